/*
 * Shows the cards of one recommended-activity section as video tiles in either a horizontal or a
 * standard layout, chosen once by the constructor's viewType rather than per item.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills image,
 * title, subtitle and duration from the card at that position. Each holder posts an
 * OnRecommendedActivityCardClick event on the default EventBus when its container is tapped. Cards
 * without a heading render as unavailable and ignore taps. The card list is read from the section
 * at every bind and click, so it must not change without the adapter being notified.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldaren.app.R
import app.calllog.formatDuration
import com.veldaren.app.networking.OnRecommendedActivityCardClick
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.helpers.RecommendedActivitiesManager
import org.greenrobot.eventbus.EventBus

class RecommendedActivitiesAdapter(
        private val viewType: Int,
        private val recommendedActivitySection: RecommendedActivitiesManager.RecommendedActivitySection
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        // 0 selects the horizontal card layout
        if (this.viewType == 0) {
            val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_youtube_suggested_videos_horizontal, parent, false)
            viewHolder = HorizontalVideoViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_youtube_suggested_videos, parent, false)
            viewHolder = VideoViewHolder(view)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = recommendedActivitySection.cards[position]

        if (this.viewType == 0) {
            // The cast holds only because onCreateViewHolder made a holder from the same viewType
            // field, so the two branches must stay in step.
            val itemView: View = (holder as HorizontalVideoViewHolder).itemView

            // With an image, Glide loads it into the view; a null image makes takeIf yield null,
            // and the fallback clears the picture with resource 0, so a recycled tile does not
            // keep an earlier image.
            itemView.findViewById<ImageView>(R.id.imageItemVideoHorizontal)
                    .takeIf { card.image != null }
                    ?.let {
                        Glide.with(itemView.findViewById<ImageView>(R.id.imageItemVideoHorizontal))
                                .load(card.image)
                                .into(itemView.findViewById(R.id.imageItemVideoHorizontal))
                    } ?: itemView.findViewById<ImageView>(R.id.imageItemVideoHorizontal).setImageResource(0)

            // A null or empty heading shows the placeholder title in grey; the same test makes the
            // tile unclickable.
            if (card.heading?.isNotEmpty() == true) {
                itemView.findViewById<QTextView>(R.id.textItemVideoTitleHorizontal).text = card.heading
                itemView.findViewById<QTextView>(R.id.textItemVideoTitleHorizontal).setTextColor(Color.WHITE)
            } else {
                itemView.findViewById<QTextView>(R.id.textItemVideoTitleHorizontal).text = "Video Unavailable"
                itemView.findViewById<QTextView>(R.id.textItemVideoTitleHorizontal).setTextColor(Color.parseColor("#898888"))
            }
            // Set on every bind, so a null subheading clears any earlier text.
            itemView.findViewById<QTextView>(R.id.textItemVideoSubtitleHorizontal).text = card.subheading

            // Visibility is set on both paths, so a recycled tile never keeps an earlier duration;
            // formatDuration turns the value into the displayed text.
            card.duration?.let {
                itemView.findViewById<QTextView>(R.id.textItemVideoDurationHorizontal).setViewVisibility(true)
                itemView.findViewById<QTextView>(R.id.textItemVideoDurationHorizontal).text = formatDuration(it)
            } ?: itemView.findViewById<QTextView>(R.id.textItemVideoDurationHorizontal).setViewVisibility(false)
        } else {
            // Same steps as the horizontal branch, using the standard layout's view ids.
            val itemView: View = (holder as VideoViewHolder).itemView

            itemView.findViewById<ImageView>(R.id.imageItemVideo)
                    .takeIf { card.image != null }
                    ?.let {
                        Glide.with(itemView.findViewById<ImageView>(R.id.imageItemVideo))
                                .load(card.image)
                                .into(itemView.findViewById(R.id.imageItemVideo))
                    } ?: itemView.findViewById<ImageView>(R.id.imageItemVideo).setImageResource(0)

            if (card.heading?.isNotEmpty() == true) {
                itemView.findViewById<QTextView>(R.id.textItemVideoTitle).text = card.heading
                itemView.findViewById<QTextView>(R.id.textItemVideoTitle).setTextColor(Color.WHITE)
            } else {
                itemView.findViewById<QTextView>(R.id.textItemVideoTitle).text = "Video Unavailable"
                itemView.findViewById<QTextView>(R.id.textItemVideoTitle).setTextColor(Color.parseColor("#898888"))
            }

            itemView.findViewById<QTextView>(R.id.textItemVideoSubtitle).text = card.subheading

            card.duration?.let {
                itemView.findViewById<QTextView>(R.id.textItemVideoDuration).setViewVisibility(true)
                itemView.findViewById<QTextView>(R.id.textItemVideoDuration).text = formatDuration(it)
            } ?: itemView.findViewById<QTextView>(R.id.textItemVideoDuration).setViewVisibility(false)
        }
    }

    override fun getItemCount(): Int {
        return recommendedActivitySection.cards.size
    }

    private inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The listener sits on the container view, so taps elsewhere in the item do nothing.
            itemView.findViewById<ConstraintLayout>(R.id.containerItemVideo).setOnClickListener { view ->
                handleCardClick(adapter = this@RecommendedActivitiesAdapter, holder = this, view = view)
            }
        }

        private fun handleCardClick(
                adapter: RecommendedActivitiesAdapter,
                holder: VideoViewHolder,
                view: View
        ) {
            // The position is read at tap time, so the card matches the row as currently bound.
            val card = adapter.recommendedActivitySection.cards[holder.bindingAdapterPosition]

            // Unavailable videos (no heading) are not clickable
            if (card.heading?.isNotEmpty() == true) {
                EventBus.getDefault().post(OnRecommendedActivityCardClick(recommendedActivitySection = adapter.recommendedActivitySection, recommendedActivityCard = card))
            }
        }
    }

    private inner class HorizontalVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Mirrors VideoViewHolder but uses the horizontal layout's container id.
            itemView.findViewById<ConstraintLayout>(R.id.containerItemVideoHorizontal).setOnClickListener { view ->
                handleCardClick(adapter = this@RecommendedActivitiesAdapter, holder = this, view = view)
            }
        }

        private fun handleCardClick(
                adapter: RecommendedActivitiesAdapter,
                holder: HorizontalVideoViewHolder,
                view: View
        ) {
            // The same lookup and heading test as VideoViewHolder.handleCardClick.
            val card = adapter.recommendedActivitySection.cards[holder.bindingAdapterPosition]

            // Unavailable videos (no heading) are not clickable
            if (card.heading?.isNotEmpty() == true) {
                EventBus.getDefault().post(OnRecommendedActivityCardClick(recommendedActivitySection = adapter.recommendedActivitySection, recommendedActivityCard = card))
            }
        }
    }
}
