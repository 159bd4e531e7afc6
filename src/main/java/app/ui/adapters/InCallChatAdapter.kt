/*
 * Shows the chat of an ongoing call as a RecyclerView of RTDBMessage rows of three kinds: messages
 * from the current participant, messages from others, and invitations that can be accepted or
 * rejected. getItemViewType compares each sender with the current user's callId before checking
 * for the INVITE type, and onCreateViewHolder and onBindViewHolder follow the resulting code.
 * Accept and reject send an ACK or NACK call event through the current user, mark the invitation
 * responded so the rebound row hides its buttons, and push an analytics event. While offline they
 * show an internet failure sheet instead. Both classification and sending depend on
 * setCurrentUser.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import app.background.MessageType
import app.background.RtdbKeys
import app.background.isOnline
import app.call.CallEventTarget
import app.call.invite.InCallInviteSheet
import app.call.invite.InviteReason
import app.contacts2.CallType
import com.veldaren.app.R
import com.veldaren.app.networking.InteractableCallEventInvitation
import com.veldaren.app.networking.RTDBMessage
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.ui.host.CallFragmentHost
import java.util.Calendar
import app.calllog.timeFormat

/**
 * data is a public var, and assigning a new list does not refresh the view by itself. Rows read
 * data by position on every bind and click.
 */
class InCallChatAdapter(private val context: Context, var data: List<RTDBMessage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This participant's callId marks messages as sent, and it sends the ACK and NACK events. It
     * stays null until setCurrentUser is called.
     */
    private var currentUser: CallEventTarget? = null

    inner class SentChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class ReceivedChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class InviteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<ImageView>(R.id.chatAcceptInvite).setOnClickListener {
                if (context.isOnline()) {
                    // Clicks that arrive while the holder has no adapter position, for example
                    // during removal, are dropped before indexing into data.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The cast holds for rows built as InviteViewHolder, which getItemViewType
                    // assigns to INVITE messages not sent by the current user.
                    val currentMessage = data[adapterPosition].message as InteractableCallEventInvitation
                    val interactionAcknowledgement = currentMessage.copy()
                    // When currentUser is null, the safe call skips the send, and the callId!!
                    // argument is never evaluated.
                    currentUser?.sendCallEvent(
                        RtdbKeys.messagesNode,
                        RTDBMessage(
                            interactionAcknowledgement.apply {
                                this.text = "Accepted the invitation"
                            },
                            MessageType.ACK.name,
                            currentUser?.callId!!,
                        )
                    )
                    // This marks the message held in data, not the acknowledgement that was sent,
                    // so the rebind hides both buttons.
                    setInviteResponded(adapterPosition)

                    // Call Type falls back to PSTN, and Applet and Call Id fall back to empty
                    // strings, when those values are missing.
                    ClevertapEventsManager.pushCustomEvent(
                        context,
                        "Live Interaction Invite Responded",
                        mapOf(
                            "Call Type" to (currentUser?.callDirection ?: CallType.PSTN).toDisplayName,
                            "Applet" to (interactionAcknowledgement.subType ?: ""),
                            "Call Id" to (currentUser?.rtdbDocumentKey ?: ""),
                            "Response" to "Accepted"
                        )
                    )
                } else {
                    (context as CallFragmentHost?)?.getCallFragmentManager()?.let {
                        // Offline taps open the internet failure sheet through the host's call
                        // fragment manager. If that manager is null, nothing is shown.
                        InCallInviteSheet.newInstance(InviteReason.INTERNET_FAILURE)
                            .show(it, "in_call_error_bottom_sheet")
                    }
                }
            }

            itemView.findViewById<ImageView>(R.id.chatRejectInvite).setOnClickListener {
                if (context.isOnline()) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val currentMessage = data[adapterPosition].message as InteractableCallEventInvitation
                    // This mirrors the accept path, differing only in the NACK type, the rejection
                    // text, the Response value and the sheet tag used when offline.
                    currentUser?.sendCallEvent(
                        RtdbKeys.messagesNode,
                        RTDBMessage(
                            currentMessage.copy().apply {
                                this.text = "Rejected the invitation"
                            },
                            MessageType.NACK.name,
                            currentUser?.callId!!,
                        )
                    )
                    setInviteResponded(adapterPosition)

                    ClevertapEventsManager.pushCustomEvent(
                        context,
                        "Live Interaction Invite Responded",
                        mapOf(
                            "Call Type" to (currentUser?.callDirection ?: CallType.PSTN).toDisplayName,
                            "Applet" to (currentMessage.subType ?: ""),
                            "Call Id" to (currentUser?.rtdbDocumentKey ?: ""),
                            "Response" to "Rejected"
                        )
                    )
                } else {
                    (context as CallFragmentHost?)?.getCallFragmentManager()?.let {
                        InCallInviteSheet.newInstance(InviteReason.INTERNET_FAILURE)
                            .show(it, "network_failure_bottomsheet")
                    }
                }
            }
        }
    }

    /**
     * One Calendar is shared by all binds. It is overwritten for each row, so it carries nothing
     * from one row to the next.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Sets the responded flag on the invitation held in data and asks for a rebind of that row.
     * Messages with other payload types are left untouched.
     */
    private fun setInviteResponded(position: Int) {
        val invite = data[position].message
        if (invite is InteractableCallEventInvitation) {
            invite.responded = true
            notifyItemChanged(position)
        }
    }

    fun setCurrentUser(callEventTarget: CallEventTarget?) {
        currentUser = callEventTarget
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                SentChatViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_rv_sent_chat, parent, false)
                )
            }
            2 -> {
                ReceivedChatViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_rv_received_chat, parent, false)
                )
            }
            else -> {
                InviteViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_rv_chat_invite, parent, false)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Order matters here. The sender check runs first, so an invitation sent by the current user
     * shows as a sent bubble (1), and only other people's INVITE messages become invite rows (3).
     * Everything else is received (2).
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            data[position].sender == currentUser?.callId -> {
                1
            }
            data[position].messageType == MessageType.INVITE.name -> {
                3
            }
            else -> {
                2
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentMessage = data[position]
        // CHAT messages carry a plain String. For other types the invitation text is shown, or an
        // empty string when the payload is not an invitation.
        val text = when (currentMessage.messageType) {
            MessageType.CHAT.name -> currentMessage.message as String
            else -> {
                when (val invitePayload = currentMessage.message) {
                    is InteractableCallEventInvitation -> invitePayload.text
                    else -> ""
                }
            }
        }

        // Setting the Calendar and reading it back passes performedAt to timeFormat unchanged.
        calendar.timeInMillis = currentMessage.performedAt
        val time = timeFormat.format(calendar.timeInMillis)

        when (holder) {
            is SentChatViewHolder -> {
                holder.itemView.findViewById<QTextView>(R.id.chatTV).text = text
                holder.itemView.findViewById<QTextView>(R.id.chatTimeTv).text = time
            }

            is ReceivedChatViewHolder -> {
                holder.itemView.findViewById<QTextView>(R.id.receivedChatTv).text = text
                // The formatted time is written into the view named senderName, and invite rows do
                // the same with senderNameTv.
                holder.itemView.findViewById<QTextView>(R.id.senderName).text = time
            }

            is InviteViewHolder -> {
                holder.itemView.findViewById<QTextView>(R.id.inviteMessageTv).text = text
                holder.itemView.findViewById<QTextView>(R.id.senderNameTv).text = time
                // The accept and reject buttons stay visible until setInviteResponded sets
                // responded.
                val showActions = !(currentMessage.message as InteractableCallEventInvitation).responded
                holder.itemView.findViewById<ImageView>(R.id.chatAcceptInvite).setViewVisibility(showActions)
                holder.itemView.findViewById<ImageView>(R.id.chatRejectInvite).setViewVisibility(showActions)
            }
        }
    }
}
