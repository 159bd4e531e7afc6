/*
 * Renders a collection of SessionMessage values as RecyclerView rows, using one of seven view
 * types per message. getItemViewType classifies each message by comparing its type string with
 * SessionMessageType names and its sender with userId. onCreateViewHolder turns that type into a
 * layout and a holder, and onBindViewHolder fills the row for the same type. Rows for started
 * activities also read game details from the call state exposed by a context that implements
 * CallStateProvider. Holder click handlers look up their message by adapter position and report
 * activity taps and join decisions to the listener. setUserId must run before the first layout
 * pass.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldaren.app.R
import app.call.CallStateProvider
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.SessionMessage
import com.veldaren.app.networking.SessionMessageType
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView

/**
 * Messages are read with elementAt, so positions follow the collection's iteration order. For a
 * collection that is not a List, each lookup walks the elements from the start.
 */
class SessionChatAdapter(
    private val mContext: Context,
    val messages: Collection<SessionMessage>,
    private val listener: SessionEventListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType reads this for every row, so using the adapter before setUserId throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userId: String
    private val context get() = mContext

    /**
     * Callbacks raised from the holder click handlers. The adapter itself keeps no record of the
     * responses.
     */
    interface SessionEventListener {
        fun onJoinResponse(sender: String, response: JoinRequestResponseType)
        fun onActivityClick(activityId: String)
    }

    /**
     * Only stores the id. Rows already laid out keep their old sender or receiver type until the
     * caller triggers a rebind.
     */
    fun setUserId(id: String) {
        userId = id
    }

    /**
     * These holders have no fields, so onBindViewHolder finds their child views by id on every
     * bind.
     */
    inner class SentMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ChatOrJoinLeftHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ActivityAddedLeftHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        OnClickListener {

        /**
         * The click target is the layoutActivityLeft container, not the whole row.
         */
        init {
            itemView.findViewById<View>(R.id.layoutActivityLeft).setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // NO_POSITION means the row is being removed or its data changed before the next
            // layout. No message can be resolved, so the tap is dropped.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // ACTIVITY_START messages are expected to carry an activityId. A null one throws
            // NullPointerException here.
            val activityId = messages.elementAt(bindingAdapterPosition).activityId!!
            listener.onActivityClick(activityId)
        }
    }

    inner class ActivityAddedRightHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        OnClickListener {

        init {
            itemView.findViewById<View>(R.id.layoutActivityRight).setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // Uses the same position guard and activityId lookup as the left holder.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val activityId = messages.elementAt(bindingAdapterPosition).activityId!!
            listener.onActivityClick(activityId)
        }
    }

    inner class JoinRequestHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        OnClickListener {

        /**
         * All three views share one listener, and onClick tells them apart by view id.
         */
        init {
            itemView.findViewById<AppCompatImageView>(R.id.imageJoinRequestAction).setOnClickListener(this)
            itemView.findViewById<QTextView>(R.id.textJoinRequestAction).setOnClickListener(this)
            itemView.findViewById<QTextView>(R.id.buttonAllowUserJoin).setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val sender = messages.elementAt(bindingAdapterPosition).sender
            // Only buttonAllowUserJoin accepts. A tap on the action image, the action text or any
            // other id sends REJECTED for the message's sender.
            when (view?.id) {
                R.id.buttonAllowUserJoin -> {
                    listener.onJoinResponse(sender, JoinRequestResponseType.ACCEPTED)
                }
                else -> {
                    listener.onJoinResponse(sender, JoinRequestResponseType.REJECTED)
                }
            }
        }
    }

    /**
     * Own chat rows and own join or leave notices share the sent layout, and other users' chat and
     * notices share the join_left layout. Each type id still gets its own recycled pool, so
     * styling set for one type never reaches another.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SENDER, TYPE_SENDER_JOIN_LEFT -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_session_chat_message_sent, parent, false
                )
                SentMessageHolder(
                    itemView
                )
            }
            TYPE_RECEIVER_CHAT, TYPE_RECEIVER_JOIN_LEFT -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_session_chat_message_join_left, parent, false
                )
                ChatOrJoinLeftHolder(
                    itemView
                )
            }
            TYPE_JOIN_REQUEST -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_session_chat_join_request, parent, false
                )
                JoinRequestHolder(itemView)
            }
            TYPE_RECEIVER_ACTIVITY -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_session_chat_activity_added_left, parent, false
                )
                ActivityAddedLeftHolder(itemView)
            }
            TYPE_SENDER_ACTIVITY -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_session_chat_activity_added_right, parent, false
                )
                ActivityAddedRightHolder(itemView)
            }
            else -> {
                // Reached only for a type id outside the seven constants. It builds the same
                // holder as a received chat row.
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_session_chat_message_join_left, parent, false
                )
                ChatOrJoinLeftHolder(
                    itemView
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the message, so each cast below matches the holder that
        // onCreateViewHolder built for that same type.
        val message = messages.elementAt(position)

        when (getItemViewType(position)) {
            // For the user's own activity row, the fixed italic text is written first. The game
            // fields are then cleared so that a recycled row shows nothing stale if a lookup below
            // returns early.
            TYPE_SENDER_ACTIVITY -> {
                val itemView = (holder as ActivityAddedRightHolder).itemView
                itemView.findViewById<AppCompatImageView>(R.id.imageChatSelfAvatar).loadAvatar(message.avatar)
                itemView.findViewById<QTextView>(R.id.textSelfMessage).apply {
                    // Inside apply, typeface and context belong to the text view. The view's
                    // current typeface gets the italic style, and the string comes from the view's
                    // context.
                    setTypeface(typeface, Typeface.ITALIC)
                    alpha = 0.8f
                    text = context.getString(R.string.label_game_started)
                }
                clearActivityDetails(itemView)
                // If there is no call state, or no activity with this id, the row keeps the
                // cleared game fields.
                val call = callScreen?.callDetails ?: return
                val activity = call.getActivity(message.activityId!!) ?: return
                // This is null when the starter is not among the call's participants, and
                // loadAvatar then falls back to the default image.
                val sender = callScreen?.callDetails
                    ?.getParticipant(activity.startedBy)

                itemView.findViewById<AppCompatImageView>(R.id.imageIconActiveGame).loadAvatar(
                    activity.realTimeActivityDetails?.iconUrl
                )
                // loadAvatar is an AppCompatImageView extension, so the RoundedCornersView is used
                // through that type.
                itemView.findViewById<RoundedCornersView>(R.id.imageAvatarActivePlayers)
                    .loadAvatar(
                        sender?.avatar
                    )

                itemView.findViewById<QTextView>(R.id.textGameName).text =
                    activity.realTimeActivityDetails?.name
                itemView.findViewById<QTextView>(R.id.textGameMaxPlayers).text =
                    itemView.context.getString(
                        R.string.label_game_max_player,
                        activity.realTimeActivityDetails?.maxPlayers.toString()
                    )

                // A list of one or none holds only the starter, so the count badge is hidden. For
                // example, 4 participants show "+3" and the multiple-participants label with "You"
                // and "3".
                if (activity.participantInfoList.size <= 1) {
                    itemView.findViewById<QTextView>(R.id.textPlayersInCount).setViewVisibility(false)
                    itemView.findViewById<QTextView>(R.id.textGameHost).text =
                        itemView.context.getString(
                            R.string.label_game_self_host
                        )
                } else {
                    itemView.findViewById<QTextView>(R.id.textPlayersInCount).apply {
                        text = "+${activity.participantInfoList.size - 1}"
                        setViewVisibility(true)
                    }
                    itemView.findViewById<QTextView>(R.id.textGameHost).text =
                        itemView.context.getString(
                            R.string.label_game_multiple_participants,
                            "You",
                            (activity.participantInfoList.size - 1).toString()
                        )
                }
            }
            // Mirrors the own activity row, except that it also shows the sender name and the host
            // label uses the starter's username, which can be null.
            TYPE_RECEIVER_ACTIVITY -> {
                val itemView = (holder as ActivityAddedLeftHolder).itemView
                itemView.findViewById<AppCompatImageView>(R.id.imageUserAvatar).loadAvatar(message.avatar)
                itemView.findViewById<QTextView>(R.id.textSenderName).text = message.username
                itemView.findViewById<QTextView>(R.id.textMessage).apply {
                    setTypeface(typeface, Typeface.ITALIC)
                    alpha = 0.8f
                    text = context.getString(R.string.label_game_started)
                }
                clearActivityDetails(itemView)
                val call = callScreen?.callDetails ?: return
                val activity = call.getActivity(message.activityId!!) ?: return
                val sender = callScreen?.callDetails
                    ?.getParticipant(activity.startedBy)

                itemView.findViewById<AppCompatImageView>(R.id.imageIconActiveGame).loadAvatar(
                    activity.realTimeActivityDetails?.iconUrl
                )
                itemView.findViewById<RoundedCornersView>(R.id.imageAvatarActivePlayers)
                    .loadAvatar(
                        sender?.avatar
                    )

                itemView.findViewById<QTextView>(R.id.textGameName).text =
                    activity.realTimeActivityDetails?.name
                itemView.findViewById<QTextView>(R.id.textGameMaxPlayers).text =
                    itemView.context.getString(
                        R.string.label_game_max_player,
                        activity.realTimeActivityDetails?.maxPlayers.toString()
                    )

                // With 3 participants this shows "+2" and passes the starter's username and "2" to
                // the label.
                if (activity.participantInfoList.size <= 1) {
                    itemView.findViewById<QTextView>(R.id.textPlayersInCount).setViewVisibility(false)
                    itemView.findViewById<QTextView>(R.id.textGameHost).text =
                        itemView.context.getString(
                            R.string.label_game_other_host, sender?.username
                        )
                } else {
                    itemView.findViewById<QTextView>(R.id.textPlayersInCount).apply {
                        text = "+${activity.participantInfoList.size - 1}"
                        setViewVisibility(true)
                    }
                    itemView.findViewById<QTextView>(R.id.textGameHost).text =
                        itemView.context.getString(
                            R.string.label_game_multiple_participants,
                            sender?.username,
                            (activity.participantInfoList.size - 1).toString()
                        )
                }
            }
            // Only the avatar and name are bound here. Accept and reject taps are handled in
            // JoinRequestHolder.
            TYPE_JOIN_REQUEST -> {
                val itemView = (holder as JoinRequestHolder).itemView
                itemView.findViewById<AppCompatImageView>(R.id.imageUserAvatarJoinReq).loadAvatar(message.avatar)
                itemView.findViewById<QTextView>(R.id.textJoinRequestUserName).text = message.username
            }
            // Shows an italic, dimmed notice for the current user's own join or leave
            // acknowledgement.
            TYPE_SENDER_JOIN_LEFT -> {
                val itemView = (holder as SentMessageHolder).itemView
                itemView.findViewById<AppCompatImageView>(R.id.imageChatSelfAvatar).loadAvatar(message.avatar)
                itemView.findViewById<QTextView>(R.id.textSelfMessage).apply {
                    text = context.getString(R.string.label_you_joined)
                    setTypeface(typeface, Typeface.ITALIC)
                    alpha = 0.8f
                }
            }
            // Plain own chat text. No typeface or alpha is set here, which relies on this type
            // never sharing recycled holders with the italic types.
            TYPE_SENDER -> {
                val itemView = (holder as SentMessageHolder).itemView
                itemView.findViewById<AppCompatImageView>(R.id.imageChatSelfAvatar).loadAvatar(message.avatar)
                itemView.findViewById<QTextView>(R.id.textSelfMessage).text = message.text
            }
            TYPE_RECEIVER_CHAT -> {
                val itemView = (holder as ChatOrJoinLeftHolder).itemView
                itemView.findViewById<AppCompatImageView>(R.id.imageUserAvatar).loadAvatar(message.avatar)
                itemView.findViewById<QTextView>(R.id.textSenderName).text = message.username
                itemView.findViewById<QTextView>(R.id.textMessage).text = message.text
            }
            TYPE_RECEIVER_JOIN_LEFT -> {
                val itemView = (holder as ChatOrJoinLeftHolder).itemView
                itemView.findViewById<AppCompatImageView>(R.id.imageUserAvatar).loadAvatar(message.avatar)
                itemView.findViewById<QTextView>(R.id.textSenderName).text = message.username
                itemView.findViewById<QTextView>(R.id.textMessage).apply {
                    setTypeface(typeface, Typeface.ITALIC)
                    alpha = 0.8f
                    // Type strings are compared with enum names, so any message in this branch
                    // that is not PARTICIPANT_JOINED_ACK is shown as having left.
                    text = if (message.type == SessionMessageType.PARTICIPANT_JOINED_ACK.name) {
                        context.getString(R.string.label_has_joined_session)
                    } else {
                        context.getString(R.string.label_has_left_session)
                    }
                }
            }
        }
    }

    /**
     * Branches are checked in order. A CHAT_MESSAGE whose sender equals userId gives TYPE_SENDER
     * (3), and the same message from someone else gives TYPE_RECEIVER_CHAT (0). A type that
     * matches none of the listed names also falls back to TYPE_RECEIVER_CHAT.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            messages.elementAt(position).type == SessionMessageType.CHAT_MESSAGE.name -> {
                if (userId == messages.elementAt(position).sender) TYPE_SENDER else TYPE_RECEIVER_CHAT
            }
            // Join requests ignore the sender, so a request from the current user would also map
            // to TYPE_JOIN_REQUEST.
            messages.elementAt(position).type == SessionMessageType.JOIN_REQUEST.name -> {
                TYPE_JOIN_REQUEST
            }
            messages.elementAt(position).type == SessionMessageType.ACTIVITY_START.name -> {
                if (userId == messages.elementAt(position).sender) {
                    TYPE_SENDER_ACTIVITY
                } else TYPE_RECEIVER_ACTIVITY
            }
            messages.elementAt(position).type == SessionMessageType.PARTICIPANT_JOINED_ACK.name || messages.elementAt(
                position
            ).type == SessionMessageType.PARTICIPANT_LEFT_ACK.name -> {
                if (userId == messages.elementAt(position).sender) {
                    TYPE_SENDER_JOIN_LEFT
                } else {
                    TYPE_RECEIVER_JOIN_LEFT
                }
            }
            else -> TYPE_RECEIVER_CHAT
        }
    }

    /**
     * Evaluated on every access. It is null when the context does not implement CallStateProvider,
     * and activity rows then keep their cleared fields.
     */
    private val callScreen get() = (context as? CallStateProvider)?.getCallState()

    /**
     * Resets every game field that the activity binders fill, so a recycled row never shows a
     * previous activity while the current one cannot be found.
     */
    private fun clearActivityDetails(itemView: View) {
        itemView.findViewById<AppCompatImageView>(R.id.imageIconActiveGame).loadAvatar(null)
        itemView.findViewById<RoundedCornersView>(R.id.imageAvatarActivePlayers).loadAvatar(null)
        itemView.findViewById<QTextView>(R.id.textGameName).text = ""
        itemView.findViewById<QTextView>(R.id.textGameMaxPlayers).text = ""
        itemView.findViewById<QTextView>(R.id.textGameHost).text = ""
        itemView.findViewById<QTextView>(R.id.textPlayersInCount).setViewVisibility(false)
    }

    // Falls back to the default avatar when no url is given
    private fun AppCompatImageView.loadAvatar(url: String?) {
        // into returns a non-null target, so the comparison is true only when url is null. In that
        // case the default drawable is set and no load starts.
        if (url?.let { Glide.with(this).load(it).into(this) } == null) {
            setImageResource(R.drawable.ic_avatar_default)
        }
    }

    /**
     * Only distinctness matters. These private ids link getItemViewType, onCreateViewHolder and
     * onBindViewHolder inside this adapter.
     */
    companion object {
        private const val TYPE_SENDER = 3
        private const val TYPE_SENDER_JOIN_LEFT = 4
        private const val TYPE_SENDER_ACTIVITY = 6

        private const val TYPE_RECEIVER_CHAT = 0
        private const val TYPE_JOIN_REQUEST = 1
        private const val TYPE_RECEIVER_JOIN_LEFT = 2
        private const val TYPE_RECEIVER_ACTIVITY = 5

    }
}
