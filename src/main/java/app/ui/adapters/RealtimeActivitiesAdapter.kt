/*
 * Lists the real-time activities of the current call as clickable cards, each showing a name, a
 * player-count label and an icon. The list is not stored: activities is read through the host
 * context's call state on every access, so the item count and binding follow that state. An empty
 * list is used when the context is not a CallStateProvider or has no state. Taps are passed to the
 * click listener as positions.
 */
package app.ui.adapters

import com.veldaren.app.utils.animateAlpha
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.networking.RealTimeActivity
import com.veldaren.app.networking.SessionActivityType
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.utils.setViewVisibility
import app.call.CallScreenView
import app.call.CallStateProvider

class RealtimeActivitiesAdapter(
    private val mContext: Context,
    private val realtimeActivityClickListener: RealtimeActivityClickListener,
) : RecyclerView.Adapter<RealtimeActivitiesAdapter.ActivityViewHolder>() {

    /**
     * This is recomputed on each read. It is null when mContext is not a CallStateProvider or
     * getCallState returns null.
     */
    private val realtimeSession: CallScreenView?
        get() = (mContext as? CallStateProvider)?.getCallState()

    private val activities: List<RealTimeActivity>
        get() = realtimeSession?.activities ?: emptyList()

    inner class ActivityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // The listener receives only the position and must resolve it against the same
                // activities list.
                realtimeActivityClickListener.onActivityClick(adapterPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        val item = activities[position]
        Log.d("RealtimeActivitiesAdapter", "onBindViewHolder: " + item.type + " ")
        val labelActivityName = holder.itemView.findViewById<QTextView>(R.id.labelActivityName)
        labelActivityName.text = item.name

        val labelNoOfMinMax = holder.itemView.findViewById<QTextView>(R.id.textMinMaxPlayers)
        // Equal bounds use the single-number string, so 4 and 4 pass the one argument "4".
        // Otherwise both numbers are passed, so 2 and 6 pass "2" and "6".
        labelNoOfMinMax.text = if (item.minPlayers == item.maxPlayers) {
            mContext.getString(
                R.string.label_game_min_max_equal_player,
                item.maxPlayers.toString()
            )
        } else {
            mContext.getString(
                R.string.label_game_min_max_player,
                item.minPlayers.toString(),
                item.maxPlayers.toString()
            )
        }
        // YouTube rows fade the player-count label to alpha 0, and others fade it to 1. Changing
        // alpha leaves the label's layout space in place.
        labelNoOfMinMax.animateAlpha(if (item.type != SessionActivityType.YOUTUBE.name) 1f else 0f)

        // YouTube items use a bundled thumbnail. Other items load iconUrl with Glide, or set the
        // placeholder drawable when iconUrl is null.
        if (item.type == SessionActivityType.YOUTUBE.name) {
            Glide.with(holder.itemView)
                .load(R.drawable.ic_youtube_thumbnail)
                .into(holder.itemView.findViewById<RoundedCornersView>(R.id.ivActivityIcon))
        } else {
            item.iconUrl?.let {
                Glide.with(holder.itemView)
                    .load(it)
                    .into(holder.itemView.findViewById<RoundedCornersView>(R.id.ivActivityIcon))
            } ?: run {
                holder.itemView.findViewById<RoundedCornersView>(R.id.ivActivityIcon)
                    .setImageResource(R.drawable.ic_rte_placeholder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        return ActivityViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_game_list_horizontal, parent, false)
        )
    }

    /**
     * The count comes from the live call state, so it is 0 whenever no call state is available.
     */
    override fun getItemCount(): Int {
        return activities.size
    }

    interface RealtimeActivityClickListener {
        fun onActivityClick(position: Int)
    }
}
