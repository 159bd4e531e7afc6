/*
 * Binds the activities of the current call into a list of rows. Each count and bind reads the list
 * and the call details fresh from the hosting Context rather than keeping a copy. The Context must
 * implement CallStateProvider, or the host state is null and the list is empty. Each row shows an
 * activity icon, the starter's avatar, the activity name, a player limit and a host line that
 * depends on how many participants joined. The notify methods only tell RecyclerView what changed,
 * so callers update the call data first and then call them, and row taps are reported by position
 * to the listener.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.call.CallStateProvider
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.networking.SessionActivityType
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView

class ActiveGameAdapter(
    private val mContext: Context,
    private val sessionActivityClickListener: OnSessionActivityClickListener
) :
    RecyclerView.Adapter<ActiveGameAdapter.ActiveGameViewHolder>() {

    /**
     * This is re-read on each call, so count and bind follow the current call data, and a null
     * host or null details yields an empty list and zero rows.
     */
    private fun getSessionActivities() = hostActivity?.callDetails?.getActivityList() ?: emptyList()

    /**
     * This is a computed getter, not a stored field, so getCallState() runs again on every access,
     * including several times per bind.
     */
    private val hostActivity
        get() = if (mContext is CallStateProvider) {
            mContext.getCallState()
        } else null

    /**
     * This only notifies RecyclerView, so the item must already be gone from the call's activity
     * list, because getItemCount reads that list directly.
     */
    fun removeItemAt(position: Int) {
        notifyItemRemoved(position)
    }

    override fun onBindViewHolder(holder: ActiveGameViewHolder, position: Int) {
        // position indexes the live list, so it must agree with what getItemCount returned for
        // this layout pass.
        val sessionActivity = getSessionActivities().elementAt(position)
        val participant =
            hostActivity?.callDetails?.getParticipant(sessionActivity.startedBy)

        // YouTube activities use a bundled thumbnail and others load their icon URL. A missing URL
        // falls back to a placeholder set directly, so a recycled row does not keep an old image.
        if (sessionActivity.realTimeActivityDetails?.type == SessionActivityType.YOUTUBE.name) {
            Glide.with(holder.itemView)
                .load(R.drawable.ic_youtube_thumbnail)
                .into(
                    holder.itemView.findViewById<AppCompatImageView>(R.id.imageActivityIcon)
                )
        } else {
            sessionActivity.realTimeActivityDetails?.iconUrl?.let {
                Glide.with(holder.itemView)
                    .load(it)
                    .into(
                        holder.itemView.findViewById<AppCompatImageView>(R.id.imageActivityIcon)
                    )
            } ?: run {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageActivityIcon)
                    .setImageResource(R.drawable.ic_rte_placeholder)
            }
        }

        // The starter's avatar follows the same pattern, loaded with Glide when known and
        // otherwise set to the default drawable.
        participant?.avatar?.let {
            Glide.with(holder.itemView)
                .load(it)
                .into(holder.itemView.findViewById<RoundedCornersView>(R.id.imageHostAvatar))
        } ?: run {
            holder.itemView.findViewById<RoundedCornersView>(R.id.imageHostAvatar)
                .setImageResource(R.drawable.ic_avatar_default)
        }

        holder.itemView.findViewById<QTextView>(R.id.textActivityName).text = sessionActivity.name
        holder.itemView.findViewById<QTextView>(R.id.textMaxPlayers).text =
            mContext.getString(
                R.string.label_game_max_player,
                sessionActivity.realTimeActivityDetails?.maxPlayers.toString()
            )
        // The player limit is hidden for YouTube sessions, decided here from the activity's own
        // type field rather than from realTimeActivityDetails.
        holder.itemView.findViewById<QTextView>(R.id.textMaxPlayers)
            .setViewVisibility(sessionActivity.type != SessionActivityType.YOUTUBE.name)
        // A single participant means only the starter is in the session, so the count badge is
        // hidden and the text names just the host.
        if (sessionActivity.participantInfoList.size == 1) {
            holder.itemView.findViewById<QTextView>(R.id.textPlayersInCount)
                .setViewVisibility(false)

            holder.itemView.findViewById<QTextView>(R.id.textHostInfo).text =
                if (participant?.id == hostActivity?.callSessionId) {
                    mContext.getString(R.string.label_game_self_host)
                } else {
                    mContext.getString(
                        R.string.label_game_other_host,
                        participant?.username
                    )
                }
        } else {
            // The badge counts everyone besides the starter, so 3 entries in participantInfoList
            // read "+2".
            holder.itemView.findViewById<QTextView>(R.id.textPlayersInCount).text =
                "+" + (sessionActivity.participantInfoList.size - 1)

            holder.itemView.findViewById<QTextView>(R.id.textPlayersInCount)
                .setViewVisibility(true)

            holder.itemView.findViewById<QTextView>(R.id.textHostInfo).text =
                if (participant?.id == hostActivity?.callSessionId) {
                    mContext.getString(
                        R.string.label_game_multiple_participants,
                        "You",
                        (sessionActivity.participantInfoList.size - 1).toString()
                    )
                } else {
                    mContext.getString(
                        R.string.label_game_multiple_participants,
                        participant?.username,
                        (sessionActivity.participantInfoList.size - 1).toString()
                    )
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveGameViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_active, parent, false)

        return ActiveGameViewHolder(view)
    }

    /**
     * This rebinds every row and suits changes where the whole activity list may differ.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    override fun getItemCount() = getSessionActivities().size

    inner class ActiveGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is read at tap time, so it reflects inserts and removals made
                // since the row was bound.
                sessionActivityClickListener.onSessionActivityClick(adapterPosition)
            }
        }
    }

    interface OnSessionActivityClickListener {
        fun onSessionActivityClick(position: Int)
    }
}
