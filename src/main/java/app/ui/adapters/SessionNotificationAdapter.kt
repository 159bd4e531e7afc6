/*
 * Renders a list of session messages as notification rows, choosing a layout from each message's
 * type string and wiring row buttons to a SessionActionListener. getItemViewType maps the type to
 * a number, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills username,
 * text and avatar for that number. Holders register their click listeners once, when created, and
 * look up the message by adapter position at click time, so one holder serves whichever message it
 * is rebound to. Activity rows also read activity details from the call state exposed by the
 * hosting context.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.call.CallScreenView
import app.call.CallStateProvider
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.SessionMessage
import com.veldaren.app.networking.SessionMessageType
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView

class SessionNotificationAdapter(
    val messages: List<SessionMessage>,
    private val eventsListener: SessionActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callbacks for row actions; the adapter only forwards the values it has and carries out none
     * of these itself.
     */
    interface SessionActionListener {
        fun respondToJoinRequest(username: String, response: JoinRequestResponseType)
        fun onJoinActivity(join: Boolean, activityId: String)
        fun onReviewRequests(position: Int)
        fun onInviteParticipants()
    }

    /**
     * Applied to the chat and invite text views only in onCreateViewHolder, so it must be set
     * before rows are created; holders made earlier keep the old width.
     */
    private var maxWidth = 0

    fun setMaxWidth(maxWidth: Int) {
        this.maxWidth = maxWidth
    }

    /**
     * Returns the call state only when the Context implements CallStateProvider; any other context
     * gives null, which leaves activity rows unfilled.
     */
    private fun getSessionHost(context: Context): CallScreenView? {
        return if (context is CallStateProvider) {
            context.getCallState()
        } else null
    }

    private fun loadAvatar(
        url: String?,
        imageView: AppCompatImageView
    ) {
        // The let result is the Glide target, which is non-null, so the fallback runs only for a
        // null url. It cancels any pending load into this reused view and shows the default
        // avatar.
        if (url?.let {
            Glide.with(imageView)
                .load(it)
                .into(imageView)
        } == null) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.drawable.ic_avatar_default)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Matches the message's type against enum names, and any type not listed here becomes 1,
        // which is shown as a user who left. For example, CHAT_MESSAGE gives 3, which
        // onCreateViewHolder sends to its else branch.
        return when (messages[position].type) {
            SessionMessageType.JOIN_REQUEST.name -> {
                2
            }
            SessionMessageType.PARTICIPANT_JOINED_ACK.name -> {
                0
            }
            SessionMessageType.CHAT_MESSAGE.name -> {
                3
            }
            SessionMessageType.ACTIVITY_START.name -> {
                4
            }
            SessionMessageType.INVITE_PARTICIPANT.name -> {
                VIEW_TYPE_INVITE
            }
            else -> {
                1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            // Join and leave rows share one layout; onBindViewHolder tells them apart only by the
            // title string.
            0, 1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_fab_notification_user_join_left, parent, false)
                viewHolder = JoinLeftHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_fab_notification_user_join_request, parent, false)

                viewHolder = JoinRequestHolder(view)
            }
            VIEW_TYPE_INVITE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_fab_notification_invite, parent, false)

                viewHolder = InviteHolder(view)
                view.findViewById<QTextView>(R.id.textviewInviteMessage).maxWidth = maxWidth
            }
            4 -> {
                viewHolder = ActivityHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_fab_notification_activity, parent, false)
                )
            }
            else -> {
                // Type 3, and any number not handled above, is inflated as a chat bubble here.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_fab_bubble_notification_chat, parent, false)
                viewHolder = ChatHolder(view)

                viewHolder.itemView.findViewById<QTextView>(R.id.textviewMessage).maxWidth =
                    maxWidth
            }
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        // Recomputes the type from the same position, so each cast below matches the holder built
        // for that type. Type 5 has no branch: invite rows keep their inflated content and respond
        // only through InviteHolder's click.
        when (getItemViewType(position)) {
            0 -> {
                val view = (holder as JoinLeftHolder).itemView
                view.findViewById<QTextView>(R.id.actionTitle).text =
                    view.context.getString(R.string.label_joined_session)
                view.findViewById<QTextView>(R.id.textViewUser).text = message.username
                loadAvatar(message.avatar, view.findViewById(R.id.imageBubbleUserAvatar))
            }
            1 -> {
                val view = (holder as JoinLeftHolder).itemView
                view.findViewById<QTextView>(R.id.actionTitle).text =
                    view.context.getString(R.string.label_left_session)
                view.findViewById<QTextView>(R.id.textViewUser).text = message.username

                loadAvatar(message.avatar, view.findViewById(R.id.imageBubbleUserAvatar))
            }
            2 -> {
                val view = (holder as JoinRequestHolder).itemView
                view.findViewById<QTextView>(R.id.actionTitle).text =
                    view.context.getString(R.string.label_wants_to_join_session)
                loadAvatar(message.avatar, view.findViewById(R.id.imageBubbleUserAvatar))
                view.findViewById<QTextView>(R.id.textViewUser).text = message.username
            }
            3 -> {
                val view = (holder as ChatHolder).itemView
                view.findViewById<QTextView>(R.id.textViewChatUser).text = message.username
                view.findViewById<QTextView>(R.id.textviewMessage).text = message.text

                loadAvatar(message.avatar, view.findViewById(R.id.imageUserAvatar))
            }
            4 -> {
                val view = (holder as ActivityHolder).itemView

                val context = view.context

                // Fills the row only when the host context gives a call and that call has an
                // activity for the message's id; otherwise icon and name are left untouched. This
                // path requires a non-null activityId.
                val call = getSessionHost(context)?.callDetails
                if (call != null) {
                    val activity = call.getActivity(message.activityId!!)
                    if (activity != null) {
                        // The icon goes through loadAvatar, so a missing realTimeActivityDetails
                        // or icon URL shows the default avatar image.
                        val iconUrl = activity.realTimeActivityDetails?.iconUrl
                        loadAvatar(
                            iconUrl,
                            view.findViewById<RoundedCornersView>(R.id.imageGameIcon)
                        )
                        view.findViewById<QTextView>(R.id.textviewActivityName).text =
                            activity.realTimeActivityDetails?.name
                    }
                }
            }
        }
    }

    inner class JoinLeftHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class JoinRequestHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        /**
         * Listeners are set once per holder, and the holder itself dispatches clicks by view id.
         */
        init {
            itemView.findViewById<QTextView>(R.id.buttonAcceptUser).setOnClickListener(this)
            itemView.findViewById<AppCompatImageView>(R.id.buttonRejectUser)
                .setOnClickListener(this)
            itemView.findViewById<QTextView>(R.id.buttonReviewMultiRequests)
                .setOnClickListener(this)
        }

        /**
         * Reads absoluteAdapterPosition at click time, so the sender comes from whichever message
         * the holder currently shows. Accept and reject pass that sender with the matching
         * response; the review button passes only the position.
         */
        override fun onClick(view: View?) {

            when (view?.id) {
                R.id.buttonAcceptUser -> {
                    eventsListener.respondToJoinRequest(
                        messages[absoluteAdapterPosition].sender,
                        JoinRequestResponseType.ACCEPTED
                    )
                }
                R.id.buttonRejectUser -> {
                    eventsListener.respondToJoinRequest(
                        messages[absoluteAdapterPosition].sender,
                        JoinRequestResponseType.REJECTED
                    )
                }
                R.id.buttonReviewMultiRequests -> {
                    eventsListener.onReviewRequests(absoluteAdapterPosition)
                }
            }
        }

    }

    inner class ChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Invite rows need no message data; the button only signals the listener.
     */
    inner class InviteHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<QTextView>(R.id.buttonInviteParticipants).setOnClickListener {
                eventsListener.onInviteParticipants()
            }
        }
    }

    inner class ActivityHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            itemView.findViewById<QTextView>(R.id.buttonJoinSessionNow).setOnClickListener(this)
            itemView.findViewById<AppCompatImageView>(R.id.buttonClose).setOnClickListener(this)
        }

        /**
         * Both buttons report the same activity id. join is true only for the join button, so the
         * close button yields false. A message without an activityId triggers no callback.
         */
        override fun onClick(view: View?) {
            val activityId = messages[absoluteAdapterPosition].activityId
            if (activityId != null) {
                eventsListener.onJoinActivity(
                    view?.id == R.id.buttonJoinSessionNow,
                    activityId
                )
            }
        }

    }

    companion object {
        /**
         * Lies outside the numbers 0 to 4 used for the other row types, so the invite layout
         * cannot collide with them.
         */
        const val VIEW_TYPE_INVITE = 5
    }
}
