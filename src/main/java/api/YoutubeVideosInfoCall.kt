/*
 * Looks up details for a set of video ids in one request and parses the returned JSON array with
 * Gson. Each entry is flattened into a SessionYoutubeVideosInfo holding the id, title, channel,
 * high thumbnail URL, duration and view count. Any failure yields an empty list, never null.
 */
package api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.google.gson.Gson
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.SessionYoutubeVideosInfo
import com.veldaren.app.networking.YoutubeVideoData
import retrofit2.Response

class YoutubeVideosInfoCall: ApiCall<com.google.gson.JsonArray>() {

    fun getYoutubeVideosInfo(videoIdArray: Set<String?>): MutableList<SessionYoutubeVideosInfo?>{

        val youtubeVideosList = mutableListOf<SessionYoutubeVideosInfo?>()

        try {
            val api: DatarainApiInterface? = ApiClientFactory.createApi()
            // Ids are joined with commas, so {"a", "b"} becomes "a,b". A null element appears as
            // the text "null", and an empty set sends an empty string.
            setCall(call = api?.getDataForYoutubeId(videoIdArray.joinToString(",")))

            val response: Response<com.google.gson.JsonArray>? = getCall()?.execute()

            if (response != null) {
                // Each non-null response goes to logApiError, whether it succeeded or not.
                FirebaseLogUtils.logApiError(response = response)

                if(response.isSuccessful){
                    val youtubeVideosInfoObject = response.body()

                    if(youtubeVideosInfoObject != null){
                        val youtubeVideosInfoResponseArray: Array<YoutubeVideoData> =
                            Gson().fromJson(youtubeVideosInfoObject, Array<YoutubeVideoData>::class.java)

                        // addAll runs only after map has converted every element. If any
                        // conversion throws, the catch therefore leaves the list empty rather than
                        // partly filled.
                        youtubeVideosList.addAll(youtubeVideosInfoResponseArray.map { data ->
                            SessionYoutubeVideosInfo(
                                id = data?.id,
                                videoName = data?.snippet?.title,
                                channelName = data?.snippet?.channelTitle,
                                thumbnail = data?.snippet?.thumbnails?.high?.url,
                                duration = data?.contentDetails?.duration,
                                viewCount = data?.statistics?.viewCount?.toDouble()
                            )
                        })
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }

        return youtubeVideosList
    }
}
