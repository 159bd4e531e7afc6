package app.youtube

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YoutubePlayerFragment : Fragment() {

    companion object {
        fun create() = YoutubePlayerFragment()
    }

    private var playerView: YouTubePlayerView? = null
    private var container: ControlsFrame? = null
    private var pendingCallback: YoutubePlayer.PlayerInitCallback? = null

    fun initialize(apiKey: String, callback: YoutubePlayer.PlayerInitCallback) {
        if (playerView == null) pendingCallback = callback else start(callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val youTubePlayerView = YouTubePlayerView(requireContext()).apply { enableAutomaticInitialization = false }
        playerView = youTubePlayerView
        return ControlsFrame(requireContext()).apply {
            addView(youTubePlayerView)
            this@YoutubePlayerFragment.container = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pendingCallback?.let { start(it) }
        pendingCallback = null
    }

    override fun onDestroyView() {
        playerView?.release()
        playerView = null
        container = null
        super.onDestroyView()
    }

    private fun start(callback: YoutubePlayer.PlayerInitCallback) {
        val youTubePlayerView = playerView ?: return
        try {
            youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    val player = YoutubePlayer(youTubePlayerView, youTubePlayer) {
                        container?.chromeless = it == YoutubePlayer.PlayerUiMode.CHROMELESS
                    }
                    callback.onInitializationSuccess(YoutubePlayer.PlayerInitStatus.SUCCESS, player, false)
                }
            })
        } catch (e: RuntimeException) {
            callback.onInitializationError(YoutubePlayer.PlayerInitStatus.FAILURE, PlayerInitError.INTERNAL_ERROR)
        }
    }

    private class ControlsFrame(context: Context) : FrameLayout(context) {
        var chromeless = false

        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = chromeless || super.onInterceptTouchEvent(ev)
    }
}
