package listeners

interface CategorySelectionListener {
    fun onBottomSheetDismissed(dismissedWithSelection: Boolean)
}
