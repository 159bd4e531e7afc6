package app.ui.common

interface CallLogDetailsHost {
    fun openCallLogDetails(id: Long)
}
