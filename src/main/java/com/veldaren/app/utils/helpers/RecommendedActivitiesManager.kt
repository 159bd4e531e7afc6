/*
 * Builds recommended-activity sections from a JSON string in the CleverTap product config, parsed
 * by Gson into section and card data classes. When the device is online, YouTube cards in each
 * section get their image, duration, heading and subheading filled from fetched video data. Cards
 * are changed in place, so the returned sections carry the fetched values.
 */
package com.veldaren.app.utils.helpers

import android.content.Context
import androidx.annotation.Keep
import com.clevertap.android.sdk.CleverTapAPI
import com.google.gson.Gson
import app.background.isOnline
import app.calllog.fetchVideoData

object RecommendedActivitiesManager {
    enum class YoutubeListLayout(val label: String){
        LIST_YOUTUBE_VIDEOS_HORIZONTAL("horizontal"),
        LIST_YOUTUBE_VIDEOS_VERTICAL("vertical")
    }
    /**
     * Giving every field a default lets Gson leave any field missing from the JSON at its empty
     * value.
     */
    @Keep
    data class RecommendedActivitySection(
       val order: Int = 0,
       val title: String = "",
       val type: String = "",
       var cards: List<RecommendedActivityCard> = emptyList()
    )

    /**
     * Heading, subheading, image and duration are var because the YouTube step overwrites them
     * after parsing.
     */
    @Keep
    data class RecommendedActivityCard(
        val activity: String = "",
        val id: String? = null,
        val applink: String = "",
        var heading: String = "",
        var subheading: String = "",
        var image: String? = null,
        var duration: String? = null
    )
    //Fetches recommended activities from clevertap and also fetches youtube information for the videos
    fun getRecommendedActivitySections(context: Context): MutableList<RecommendedActivitySection> {
        val recommendedActivitySections: MutableList<RecommendedActivitySection> = mutableListOf()
        val repo = CleverTapAPI.getDefaultInstance(context)
        if (repo != null) {
            // A missing or empty config string leaves the list empty, so the loop below does
            // nothing.
            val json = repo.productConfig().getString("Recommended Activities Sections")
            if (!json.isNullOrEmpty()) {
                recommendedActivitySections.addAll(Gson().fromJson(json, Array<RecommendedActivitySection>::class.java))
            }
        }
        recommendedActivitySections.forEach { section ->
            val youtubeActivityCards: MutableList<RecommendedActivityCard> = mutableListOf()
            section.cards.forEach { card ->
                if (card.activity.equals("youtube", ignoreCase = true)) {
                    youtubeActivityCards.add(card)
                }
            }
            // Cards without an id are dropped and repeated ids collapse, e.g. ids [a, a, null]
            // become [a].
            val youtubeVideoIdList = youtubeActivityCards.mapNotNull { they -> they.id }.distinct().toMutableList()
            // When offline, cards keep the values from the config.
            if(context.isOnline()){
                val youtubeVideoDataList = fetchVideoData(youtubeVideoIdList.toSet())
                youtubeVideoDataList.forEach { youtubeVideoData ->
                    section.cards.find { recommendedActivityCard -> recommendedActivityCard.id == youtubeVideoData.id }?.image = youtubeVideoData.snippet?.thumbnails?.high?.url
                    section.cards.find { recommendedActivityCard -> recommendedActivityCard.id == youtubeVideoData.id }?.duration = youtubeVideoData.contentDetails?.duration
                    // A null title or channel name becomes an empty string.
                    section.cards.find { recommendedActivityCard -> recommendedActivityCard.id == youtubeVideoData.id }?.heading = youtubeVideoData.snippet?.title ?: ""
                    section.cards.find { recommendedActivityCard -> recommendedActivityCard.id == youtubeVideoData.id }?.subheading = youtubeVideoData.snippet?.channelTitle ?: ""
                }
            }
        }
        return recommendedActivitySections
    }
}
