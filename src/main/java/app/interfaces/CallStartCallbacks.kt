package app.interfaces

interface CallStartCallbacks {
    fun onCallStartCancelled()
}
