package callbacks

interface DialogCallback {
    fun onDialogDismissed()

    fun onCancelled()
}
