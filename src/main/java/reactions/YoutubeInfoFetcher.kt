package reactions

import app.calllog.YoutubeUtils
import com.veldaren.app.networking.SessionYoutubeVideosInfo

class YoutubeInfoFetcher {
    fun fetchVideoInfo(videoId: String): SessionYoutubeVideosInfo? {
        return YoutubeUtils.fetchVideoInfo(videoId)
    }
}
