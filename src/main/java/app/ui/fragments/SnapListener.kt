package app.ui.fragments

interface SnapListener {
    fun onSelectionChanged(isSelectionInitiated: Boolean) {}

    fun onEditingChanged(editing: Boolean) {}

    fun resetList() {}

    fun onShowChanged(showing: Boolean) {}

    fun onUserVisibilityChanged(isVisible: Boolean) {}

    fun refreshContacts() {}

    fun onContactsLoadingProgress(forced: Boolean) {}

    fun onContactsLoadingFinished(forced: Boolean) {}

    fun onFrequentContactSyncDone(isInitialSync: Boolean) {}

    fun onContactsSyncStateChanged(qt_pick_mode: Boolean) {}
}
