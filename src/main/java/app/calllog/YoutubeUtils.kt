/*
 * Fetches YouTube video metadata through the app's API client, builds a category list from a
 * remote config JSON string, and keeps a playback cursor for that list in Realm settings. The int
 * setting 84 is matched against a category's order, and the int setting 85 is a video index within
 * that category. getSuggestedCategories produces the sorted list that the sync and move functions
 * take; they read the cursor from the Realm and may write an updated one back. The remaining
 * helpers format view counts and ISO 8601 duration strings, or convert those durations to
 * milliseconds.
 */
package app.calllog

import android.content.Context
import app.analytics.ClevertapEventsManager
import app.analytics.UserAttributeReporter
import app.background.ApiClientFactory
import app.contacts2.getIntSetting
import app.contacts2.getSetting
import app.contacts2.setIntSetting
import app.contacts2.setStringSetting
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.veldaren.app.networking.SessionYoutubeVideosInfo
import com.veldaren.app.networking.SuggestedYoutubeCategoriesData
import com.veldaren.app.networking.SuggestedYoutubeCategory
import com.veldaren.app.networking.YoutubeVideoData
import com.veldaren.app.utils.toSha256
import io.realm.Realm
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * Issues one batched request for all ids and maps each result into a session record, converting
 * the view count to Double; returns an empty list when the fetch fails.
 */
fun fetchVideosInfo(videoIdList: Set<String>) = mutableListOf<SessionYoutubeVideosInfo>().apply {
    addAll(fetchVideoData(videoIdList).map {
        SessionYoutubeVideosInfo(
            it.id,
            it.snippet?.title,
            it.snippet?.channelTitle,
            it.snippet?.thumbnails?.high?.url,
            it.contentDetails?.duration,
            it.statistics?.viewCount?.toDouble()
        )
    })
}

/**
 * Yields null when the fetch returns nothing for the id.
 */
fun fetchVideoInfo(videoId: String) = fetchVideoData(setOf(videoId)).firstOrNull()?.let {
    SessionYoutubeVideosInfo(
        it.id,
        it.snippet?.title,
        it.snippet?.channelTitle,
        it.snippet?.thumbnails?.high?.url,
        it.contentDetails?.duration,
        it.statistics?.viewCount?.toDouble()
    )
}

fun getSuggestedCategories(context:Context) = mutableListOf<SuggestedYoutubeCategory>().apply {

    // An absent or empty "Activity Feed" config value leaves the list empty, and no event or
    // attribute is sent.
    CleverTapAPI.getDefaultInstance(context)?.productConfig()?.getString("Activity Feed")?.ifEmpty { null }?.let { categoriesData ->
        Gson().fromJson(categoriesData, SuggestedYoutubeCategoriesData::class.java).let { suggestedCategories  ->
            addAll(suggestedCategories.videos)
            // The event carries a SHA-256 hash of the raw JSON rather than the JSON itself.
            ClevertapEventsManager.pushCustomEvent(
                context,
                "Debug Youtube Categories Fetched",
                mapOf("Hashed Value" to categoriesData.toSha256())
            )
            // A missing id in the parsed data is reported as the literal string "Null".
            UserAttributeReporter.sendInitialVideoFeed(
                context,
                suggestedCategories.id ?: "Null"
            )
        }
    }


}.onEach { category->
    category.videosInfo.forEach { info->
        info.category =category.label
    }
}.sortedBy { it.order }

/**
 * Returns -1 when no category's order equals setting 84, because indexOf(null) finds nothing in a
 * list of non-null categories.
 */
fun findCurrentCategoryIndex(auxRealm: Realm, suggestedVideosList: List<SuggestedYoutubeCategory>): Int {
    return suggestedVideosList.indexOf(
        suggestedVideosList.firstOrNull { it.order == getIntSetting(84, 0, auxRealm) }
    )

}

fun getCurrentVideoIndex(realm: Realm) = getIntSetting(85, 0, realm)

/**
 * Reads the string setting 84 as a comma-separated list; blank entries are dropped and duplicates
 * collapse in the set. A non-numeric entry makes toInt throw NumberFormatException. Returns null
 * when the setting is absent.
 */
fun getCategoryIds(realm: Realm) =
    getSetting(String::class.java, 84, null, realm)?.split(",")
        ?.filter { it != "" }?.map { it.toInt() }?.toSet()

fun getVideoIds(realm: Realm) =
    getSetting(String::class.java, 88, null, realm)?.split(",")
        ?.filter { it != "" }?.map { it.toInt() }?.toSet()

/**
 * All ids are joined with commas into a single API call.
 */
fun fetchVideoData(videoIdArray: Set<String>): MutableList<YoutubeVideoData> {
    val videoDataList = mutableListOf<YoutubeVideoData>()

    try {
        val youtubeVideosCall = ApiClientFactory.createApi()?.getDataForYoutubeId(videoIdArray.joinToString(","))
        youtubeVideosCall?.execute()?.apply {
            // Every executed response is passed to logApiError, successful or not.
            FirebaseLogUtils.logApiError(this)
            if (isSuccessful) {
                // The body is expected to be a JSON array of video objects.
                body()?.let { response ->
                    Gson().fromJson(response, Array<YoutubeVideoData>::class.java).let {
                        videoDataList.addAll(it)
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Any exception, including a JSON parse error, is recorded, and the list collected so far
        // (normally empty) is returned.
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    return videoDataList
}

fun syncPlaybackPosition(auxRealm: Realm, suggestedVideosList: List<SuggestedYoutubeCategory>) {
    val currentOrder = getIntSetting(84, 0, auxRealm)
    val cCategoryIds = getCategoryIds(auxRealm) ?: setOf()
    // Without a stored video id list, nothing is written and the cursor is left unchanged.
    val cVideoIds = getVideoIds(auxRealm) ?: return

    val newSuggestedCategory = when {
        cCategoryIds.isEmpty() -> {
            cVideoIds.firstOrNull() ?: 0
        }

        // Example: with category ids {1,2,3}, video ids in the order 1,3,5, and current order 2,
        // the loop below ends with nextOrder 5, and setting 85 is reset to 0.
        cCategoryIds.contains(currentOrder) && !cVideoIds.contains(currentOrder) -> {
            setIntSetting(auxRealm, 85, 0)
            // Last id above the current order, -1 when there is none
            var nextOrder = -1
            cVideoIds.forEach { if (it > currentOrder) nextOrder = it }
            // When no id exceeds the current order, the order of the category at position
            // count-of-video-ids is used. If that position is out of range, the first video id (or
            // 0) is used instead.
            if (nextOrder == -1) suggestedVideosList.getOrNull(cVideoIds.count())?.order ?: (cVideoIds.firstOrNull() ?: 0) else nextOrder
        }

        else -> {
            currentOrder
        }
    }

    // Afterwards, string setting 88 is copied into string setting 84, so the next call compares
    // against this snapshot.
    setIntSetting(auxRealm, 84, newSuggestedCategory)
    setStringSetting(auxRealm, 84, getSetting(String::class.java, 88, null, auxRealm))
}

fun moveToNext(auxRealm: Realm, suggestedVideosList: List<SuggestedYoutubeCategory>) {
    // Reads the video index with a default of -1, so an unset index advances to 0 on the first
    // call.
    if (auxRealm.isClosed) return
    var currentCategoryOrder = getIntSetting(84, 0, auxRealm)
    var currentVideoIndex = getIntSetting(85, -1, auxRealm)
    (suggestedVideosList.firstOrNull { it.order == currentCategoryOrder }
        ?: run {
            // An unknown category order resets both settings to 0 and falls back to the first
            // category. An empty list returns without further changes.
            setIntSetting(auxRealm, 84, 0)
            setIntSetting(auxRealm, 85, 0)
            (suggestedVideosList.getOrNull(0) ?: return)
        }).let { category ->
        when {
            // Example: in a category of 3 videos, index 1 advances to 2. Index 2 moves on to the
            // next category.
            currentVideoIndex < category.videosInfo.size - 1 -> {
                currentVideoIndex++
                setIntSetting(auxRealm, 85, currentVideoIndex)
            }

            else -> {
                // After the last category, order 0 is written. If no category has order 0, the
                // next call misses the lookup and takes the reset fallback above.
                findCurrentCategoryIndex(auxRealm, suggestedVideosList)
                    .let { currentCategoryIndex ->
                        suggestedVideosList.getOrNull(currentCategoryIndex + 1)
                            .let { nextCategory ->
                                currentCategoryOrder = nextCategory?.order ?: 0
                                currentVideoIndex = 0
                                setIntSetting(auxRealm, 84, currentCategoryOrder)
                                setIntSetting(auxRealm, 85, currentVideoIndex)
                            }
                    }

            }
        }

    }
}

fun moveToPrevious(auxRealm: Realm, suggestedVideosList: List<SuggestedYoutubeCategory>) {
    var currentCategoryOrder = getIntSetting(84, 0, auxRealm)
    var currentVideoIndex = getIntSetting(85, -1, auxRealm)
    (suggestedVideosList.firstOrNull { it.order == currentCategoryOrder } ?: run {
        setIntSetting(auxRealm, 84, currentCategoryOrder)
        setIntSetting(auxRealm, 85, currentVideoIndex)
        return
    }).let { suggestedCategory ->
        when {
            // Example: index 2 in a category of 3 videos becomes 1. Index 0 moves to the previous
            // category.
            currentVideoIndex > 0 && currentVideoIndex <= suggestedCategory.videosInfo.size - 1 -> {
                --currentVideoIndex
                setIntSetting(auxRealm, 85, currentVideoIndex)
            }
            else -> {
                findCurrentCategoryIndex(auxRealm, suggestedVideosList).minus(1).let {
                    when {

                        // At the first category, or when the current order is not found (index
                        // -1), the call returns with nothing changed.
                        it < 0 -> return
                        else -> {
                            (suggestedVideosList.getOrNull(it) ?: return).let { previousCategory ->
                                currentCategoryOrder = previousCategory.order
                                // Lands on the last video of the previous category, which is -1 if
                                // that category has no videos.
                                currentVideoIndex = previousCategory.videosInfo.size - 1
                                setIntSetting(auxRealm, 84, currentCategoryOrder)
                                setIntSetting(auxRealm, 85, currentVideoIndex)

                            }
                        }

                    }

                }

            }
        }

    }

}

/**
 * Rounds up, not to nearest. Example: 1,500 gives ceil(1.5) = "2K". 1,250,000 has remainder
 * 250,000, and ceil(2.5) = 3 gives "1.3M". 1,950,001 rounds its tenths to 10, giving "2M". Values
 * from 0 to 1000 show "1K", and negative values fall through to "100B+".
 */
fun formatViewCount(views: Long): String {
    return when {
        views in 0..1000 -> "1K"
        views in 1001..900000 -> "${ceil(views / 1000.0).toLong()}K"
        views in (900001..1000000) -> "1M"
        views in 1000001..900000000 -> {
            when (val whole = views / 1000000) {
                else -> when (views % 1000000 == 0L) {
                    true -> "${whole}M"
                    false -> ceil((views % 1000000) / 100000.0).toLong().let { tenths ->
                        when (tenths) {
                            10L -> "${whole + 1}M"
                            else -> "${whole}.${tenths}M"
                        }
                    }
                }

            }
        }

        views in 900000001..1000000000 -> "1B"
        views in 1000000001..100000000000 -> {
            when (val whole = views / 1000000000) {
                else -> when ((views % 1000000000) == 0L) {
                    true -> "${whole}B"
                    else -> ceil((views % 1000000000) / 100000000.0).toLong().let { tenths ->
                        when (tenths) {
                            10L -> "${whole + 1}B"
                            else -> "${whole}.${tenths}B"
                        }

                    }
                }

            }
        }
        else -> "100B+"
    }

}

fun String.isYoutubeLink(): Boolean {
    // Plain substring checks: the text must contain one of the two prefixes and must not contain
    // "channel" or "playlist" anywhere.
    return (contains("https://youtu.be") || contains("https://youtube.com")) && !contains("channel") && !contains("playlist")
}

/**
 * Example: "PT1H2M3S" gives "01:02:03", "PT45S" gives "0:45", and "PT5M" gives "05:00". The "-1"
 * sentinel from the extractors is two characters long, so the zero-padding leaves it intact for
 * these comparisons.
 */
fun formatDuration(duration: String): String {
    val hours = extractHours(duration)
    val minutes = extractMinutes(duration)
    val seconds = extractSeconds(duration).let { if (it == "-1") "00" else it }
    return StringBuilder().apply {
        if (hours != "-1") {
            append("$hours:")
        }

        when (minutes != "-1") {
            true -> append("$minutes:$seconds")
            false -> append("0:$seconds")
        }


    }.toString()
}

/**
 * Takes the digits between "PT" and 'H', padding single digits to two. Returns "-1" when there is
 * no 'H'.
 */
fun extractHours(duration: String): String {
    return StringBuilder(
        when (duration.contains('H')) {
            true -> duration.substring(
                startIndex = duration.indexOf("PT") + 2,
                endIndex = duration.indexOf('H')
            )
            false -> "-1"
        }
    ).apply {
        when (this.length < 2) {
            true -> this.insert(0, "0")
            false-> {}
        }
    }.toString()
}

fun extractMinutes(duration: String): String {
    return StringBuilder(
        when (duration.contains('M')) {
            // Minutes start right after 'H' when hours are present, otherwise right after "PT".
            true -> duration.substring(
                startIndex =
                when (duration.contains('H')) {
                    true -> duration.indexOf('H') + 1
                    false -> duration.indexOf("PT") + 2
                },
                endIndex = duration.indexOf('M')
            )
            false -> "-1"
        }
    ).apply {
        when (this.length < 2) {
            true -> this.insert(0, "0")
            false-> {}
        }
    }.toString()
}

fun extractSeconds(duration: String): String {
    return StringBuilder(
        when (duration.contains('S')) {
            // Seconds start after 'M', else after 'H', else after "PT".
            true -> duration.substring(
                startIndex =
                when (duration.contains('M')) {
                    true -> duration.indexOf('M') + 1
                    false -> if (duration.contains('H')) duration.indexOf('H') + 1 else duration.indexOf("PT") + 2
                },
                endIndex = duration.indexOf('S')
            )
            false -> "-1"
        }
    ).apply {
        when (this.length < 2) {
            true -> this.insert(0, "0")
            false -> {}
        }
    }.toString()
}

/**
 * Example: "PT1H2M3S" gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms. Each absent component
 * contributes 0.
 */
fun parseDurationToMillis(durationString: String): Long {
    val hours = extractHours(durationString)
    val minutes = extractMinutes(durationString)
    val seconds = extractSeconds(durationString)
    return 0L.plus(
        if (hours != "-1")
            TimeUnit.HOURS.toMillis(hours.toLong()) else {
            0
        }
    ).plus(
        when (minutes != "-1") {
            true -> TimeUnit.MINUTES.toMillis(minutes.toLong())
            false -> {
                0
            }
        }
    ).plus(
        when (seconds != "-1") {
            true -> TimeUnit.SECONDS.toMillis(seconds.toLong())
            false -> {
                0
            }
        }
    )
}
