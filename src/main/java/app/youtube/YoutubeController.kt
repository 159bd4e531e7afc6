package app.youtube

interface YoutubeController {
    fun onPlayerReady()
    fun onPlayerPaused()
    fun onPlayerStopped()
    fun closeYoutube()
    fun pauseWebView()
    fun onVideoEnded() = closeYoutube()
}
