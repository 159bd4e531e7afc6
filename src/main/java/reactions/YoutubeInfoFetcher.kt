package reactions

import app.calllog.fetchVideoInfo
import com.veldaren.app.networking.SessionYoutubeVideosInfo

class YoutubeInfoFetcher {
    fun fetchVideoInfo(videoId: String): SessionYoutubeVideosInfo? {
        return fetchVideoInfo(videoId)
    }
}
