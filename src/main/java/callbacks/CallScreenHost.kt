package callbacks

interface CallScreenHost {
    fun finishCallScreen()
}
