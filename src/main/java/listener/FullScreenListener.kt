package listener

interface FullScreenListener {
    fun onEnterFullScreen()
    fun onExitFullScreen()
}
