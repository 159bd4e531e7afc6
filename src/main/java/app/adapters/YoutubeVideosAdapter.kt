/*
 * Lists session YouTube videos in a RecyclerView, where each row shows a thumbnail loaded by
 * Glide, the video and channel names, and a formatted duration. A tap on the row layout passes
 * that item's id to the callback set through setCallback.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.calllog.formatDuration
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.networking.SessionYoutubeVideosInfo
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView

class YoutubeVideosAdapter(
    private val listSessionYoutubeVideosInfo: List<SessionYoutubeVideosInfo>
) : RecyclerView.Adapter<YoutubeVideosAdapter.YoutubeVideoViewHolder>() {

    private var callback : YoutubeVideoCallback? = null

    /**
     * Only one callback is held: a later call replaces the earlier one, and taps made before any
     * call are ignored.
     */
    fun setCallback(competitionYoutubeVideosAdapterCallback: YoutubeVideoCallback) {
        callback = competitionYoutubeVideosAdapterCallback
    }

    inner class YoutubeVideoViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){

        init {
            itemView.findViewById<ConstraintLayout>(R.id.layout_video_item).setOnClickListener {
                onItemClicked(it)
            }
        }

        private fun onItemClicked(v : View){
            // Looks the item up by the holder's current adapter position and passes its id as is,
            // which may be null.
            callback?.onVideoSelected(listSessionYoutubeVideosInfo[bindingAdapterPosition].id)
        }

    }

    interface YoutubeVideoCallback{
        fun onVideoSelected(videoId: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubeVideoViewHolder {
        return YoutubeVideoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_competition_youtube_videos,parent,false)
        )
    }

    override fun onBindViewHolder(holder: YoutubeVideoViewHolder, position: Int) {
        val videoInfo = listSessionYoutubeVideosInfo[position]

        Glide.with(holder.itemView.findViewById<RoundedCornersView>(R.id.image_video_thumbnail)).load(videoInfo.thumbnail)
            .into(holder.itemView.findViewById<RoundedCornersView>(R.id.image_video_thumbnail))

        holder.itemView.findViewById<QTextView>(R.id.text_video_name).text = videoInfo.videoName
        holder.itemView.findViewById<QTextView>(R.id.text_channel_name).text = videoInfo.channelName
        // duration must be non-null for every item, because the !! throws before formatDuration is
        // reached.
        holder.itemView.findViewById<QTextView>(R.id.text_video_duration).text = formatDuration(videoInfo.duration!!)
    }

    override fun getItemCount(): Int = listSessionYoutubeVideosInfo.size
}
