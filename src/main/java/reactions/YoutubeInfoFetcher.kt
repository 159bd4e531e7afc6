/*
 * Delegates to the top-level app.calllog fetchVideoInfo function, passing the video id straight
 * through.
 */
package reactions

import com.veldaren.app.networking.SessionYoutubeVideosInfo

class YoutubeInfoFetcher {
    fun fetchVideoInfo(videoId: String): SessionYoutubeVideosInfo? {
        return app.calllog.fetchVideoInfo(videoId)
    }
}
