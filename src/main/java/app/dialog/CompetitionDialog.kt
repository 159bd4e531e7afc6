/*
 * Shows a competition screen for one competition id, offering its images and, when it has several
 * videos, a list of YouTube videos to pick from, and reports the chosen video id to a
 * CompetitionDialogCallback. onCreate sets the layout, stamps the open time and binds content; the
 * CTA button either switches to the video list or, with one video, selects it and dismisses. Open
 * and prompt timestamps feed the "Time Taken" values of the CleverTap events pushed on CTA press,
 * selection and cancel. onStop cancels pending video-info loads and drops the callback.
 */
package app.dialog

import android.content.Context
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CompetitionImagesAdapter
import app.adapters.YoutubeVideosAdapter
import app.analytics.ActivitySource
import app.analytics.ClevertapEventsManager
import app.analytics.VideoProvider
import app.calllog.fetchVideosInfo
import com.veldaren.app.R
import com.veldaren.app.ui.views.RoundedCornersTextView
import com.veldaren.app.utils.CompetitionManager
import com.veldaren.app.utils.setViewVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CompetitionDialog : Dialog, YoutubeVideosAdapter.YoutubeVideoCallback {

    /**
     * Main dispatcher so views can be touched from launched coroutines; SupervisorJob keeps one
     * failed child from cancelling the others; cancelled in onStop.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val competitionId: String
    private var callback: CompetitionDialogCallback? = null

    constructor(
        fragmentContext: Context,
        competitionId: String
    ) : super(fragmentContext) {
        this.competitionId = competitionId
    }

    /**
     * Set in onCreate; the events fall back to the current time when it is null, which makes Time
     * Taken 0.
     */
    private var openedAtMillis: Long? = null
    /**
     * Set when the CTA opens the video list; the selection and cancel events measure from here.
     */
    private var contentPromptMillis: Long? = null
    private var contentSelectionShown: Boolean = false

    /**
     * Fills the CTA, image list and video list from CompetitionManager, collecting video ids into
     * a set that the CTA click reads. If the competition is missing or has no videos, nothing is
     * bound, the set stays empty and a click just dismisses.
     */
    private fun bindCompetitionContent() {
        // Ids of the competition videos offered by the CTA
        val videos = LinkedHashSet<String>()

        // Only competitions with videos are shown
        CompetitionManager.fetchCompetition(competitionId)
            ?.takeIf { it.videos.isNotEmpty() }
            ?.let { competitionDetails ->

                // CTA button, hidden when the competition has none
                competitionDetails.cta?.let { cta ->
                    findViewById<RoundedCornersTextView>(R.id.textEnterCompetition).apply {
                        text = cta.ctaText
                        setTextColor(
                            cta.ctaButtonColor?.text?.let { Color.parseColor(it) } ?: Color.WHITE
                        )
                        setBackgroundColor(
                            cta.ctaButtonColor?.background?.let { Color.parseColor(it) } ?: Color.BLACK
                        )
                    }
                } ?: findViewById<RoundedCornersTextView>(R.id.textEnterCompetition).setViewVisibility(false)

                // Set up competition screen RecyclerView
                findViewById<RecyclerView>(R.id.recyclerCompetitionImages).apply {
                    adapter = CompetitionImagesAdapter(competitionDetails.competitionScreen)
                }

                // This branch is chosen on the list size, while the click handler checks the set
                // size; two videos with the same id give a set of one, so the CTA then selects
                // that id directly.
                if (competitionDetails.videos.size > 1) {
                    for (video in competitionDetails.videos) {
                        videos.add(video.id)
                    }

                    // Fetch video info for YouTube videos
                    scope.launch(Dispatchers.IO) {
                        // Runs off the main thread; when it returns nothing, the video list gets
                        // no adapter but the CTA still switches to it.
                        val videoInfos = fetchVideosInfo(videos)

                        if (videoInfos.isNotEmpty()) {
                            scope.launch {
                                findViewById<RecyclerView>(R.id.recyclerCompetitionYoutubeVideos).apply {
                                    adapter = YoutubeVideosAdapter(videoInfos).apply {
                                        setCallback(this@CompetitionDialog)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Index 0 exists because takeIf above rejected an empty list.
                    videos.add(competitionDetails.videos[0].id)
                }
            }

        // Set click listener for CTA button
        findViewById<RoundedCornersTextView>(R.id.textEnterCompetition).setOnClickListener { v ->

            Log.d("CompetitionDialog", "updateUi: set size: ${videos.size}")

            // Several ids: swap the image group for the video group and wait for onVideoSelected;
            // otherwise select the single id, if any, and close.
            when (videos.size > 1) {
                true -> {
                    contentPromptMillis = System.currentTimeMillis()
                    contentSelectionShown = true

                    findViewById<Group>(R.id.groupCompetitionImages).setViewVisibility(false)

                    findViewById<Group>(R.id.groupCompetitionYoutubeVideos).setViewVisibility(true)

                    ClevertapEventsManager.pushCustomEvent(
                        context,
                        "Competition Content Selection Screen Shown",
                        mapOf(
                            "Session ID" to "Null",
                            "Call Id" to "Null",
                            "Competition ID" to competitionId,
                            "Source" to ActivitySource.NOTIFICATION.label,
                            "Variant" to (CompetitionManager.fetchCompetition(competitionId)?.variant
                                ?: "Null")
                        )
                    )
                }

                else -> {
                    // Single video: select it directly
                    videos.firstOrNull()?.let { callback?.onContentSelected(it) }
                    // Dismissing stops the dialog, which nulls the callback, so the selection is
                    // delivered first.
                    dismiss()
                }
            }

            // Pushed for both branches; Time Taken here is a Long in milliseconds since onCreate,
            // e.g. opened at 1000 and pressed at 4500 gives 3500.
            ClevertapEventsManager.pushCustomEvent(
                context,
                "Competition CTA Pressed",
                mapOf(
                    "Session ID" to "Null",
                    "Call Id" to "Null",
                    "Competition ID" to competitionId,
                    "Time Taken" to System.currentTimeMillis()
                        .minus(openedAtMillis ?: System.currentTimeMillis()),
                    "Variant" to (CompetitionManager.fetchCompetition(competitionId)?.variant
                        ?: "Null")
                )
            )
        }
    }

    /**
     * Called by YoutubeVideosAdapter; a null id is ignored, and after onStop the callback is null
     * so only the event is pushed.
     */
    override fun onVideoSelected(videoId: String?) {
        if (videoId != null) {
            callback?.onContentSelected(videoId)

            ClevertapEventsManager.pushCustomEvent(
                context,
                "Competition Content Selected",
                mapOf(
                    "Session ID" to "Null",
                    "Call Id" to "Null",
                    "Competition ID" to competitionId,
                    "Time Taken" to System.currentTimeMillis()
                        .minus(contentPromptMillis ?: System.currentTimeMillis()),
                    "Content Type" to VideoProvider.YOUTUBE.label,
                    "Content Id" to videoId,
                    "Variant" to (CompetitionManager.fetchCompetition(competitionId)?.variant
                        ?: "Null")
                )
            )
        }
    }

    fun setCallback(competitionDialogCallback: CompetitionDialogCallback) {
        this.callback = competitionDialogCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            R.layout.dialog_competition
        )

        openedAtMillis = System.currentTimeMillis()

        bindCompetitionContent()

        // Fires on a back press or other cancel but not on a plain dismiss, so the single-video
        // CTA path sends no close event.
        setOnCancelListener { _ ->

            val eventName = when (contentSelectionShown) {
                true -> "Competition Content Selection Screen Closed"
                false -> "Competition Screen Closed"
            }

            ClevertapEventsManager.pushCustomEvent(
                context,
                eventName,
                mutableMapOf(
                    "Session ID" to "Null",
                    "Call Id" to "Null",
                    "Competition ID" to competitionId,
                    "Variant" to (CompetitionManager.fetchCompetition(competitionId)?.variant
                        ?: "Null")
                ).apply {
                    // Unlike the CTA event, Time Taken is sent as a string, measured from the
                    // video prompt if it was shown, else from opening.
                    put(
                        "Time Taken",
                        when (contentSelectionShown) {
                            true -> System.currentTimeMillis()
                                .minus(contentPromptMillis ?: System.currentTimeMillis())

                            false -> System.currentTimeMillis()
                                .minus(openedAtMillis ?: System.currentTimeMillis())
                        }.toString()
                    )
                }
            )
        }
    }

    override fun onStop() {
        Log.d("CompetitionDialog", "onStop: ")

        // Cancelling the SupervisorJob stops an in-flight video fetch; the scope is not renewed,
        // so later launches on it won't run.
        scope.coroutineContext.cancel()
        callback = null

        super.onStop()
    }

    interface CompetitionDialogCallback {
        fun onContentSelected(videoId: String)
    }
}
