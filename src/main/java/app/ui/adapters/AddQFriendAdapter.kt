/*
 * Shows verified contacts from Realm in a RecyclerView and lets the user mark them for adding to
 * the current session. Rows come from loadContacts (sorted by frequency) or filter (matched by a
 * wildcard pattern, sorted by display name), and both pass their results to updateData. Each bound
 * row shows one of the companion view states: contacts that are already session participants show
 * an in-friends icon, contacts in selectedContacts show as added, and all others show an add
 * button. A tap toggles the row's state and its membership in selectedContacts, notifies the click
 * listener and, when a contact becomes added, logs an analytics event.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import app.background.BaseContactsAdapter
import app.call.CallScreenView
import app.call.CallStateProvider
import app.ui.search.ContactFilterable
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.networking.OnSessionParticipantAdded
import com.veldaren.app.networking.OnSessionParticipantRemoved
import com.veldaren.app.networking.SessionParticipant
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.utils.setAvatarFromAssets
import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.math.min
import app.calllog.getMetadataDisplayNumber
import app.calllog.joinColumns
import app.contacts2.queryVerifiedContacts
import app.contacts2.sortByDisplayName
import app.contacts2.sortByFrequency
import app.contacts2.toWildcardPattern

class AddQFriendAdapter(
    private var mContext: Context,
    qContacts: OrderedRealmCollection<Contacts>,
    private val contactsRealm: Realm,
    private val sessionParticipants: Collection<SessionParticipant>,
    private val addFriendItemClickListener: AddFriendAdapter.AddFriendItemClickListener
) : BaseContactsAdapter<Contacts, AddQFriendAdapter.ContactHolder>(qContacts, true), ContactFilterable {

    /**
     * Contacts the user has tapped to add; onBindViewHolder reads it to restore the added state
     * when a row is rebound, and the click handler adds or removes the tapped item.
     */
    val selectedContacts = mutableSetOf<Contacts>()
    /**
     * Main-thread scope used only to push analytics events; the SupervisorJob keeps one failed
     * launch from cancelling later ones.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        // Stable ids come from getItemId, which returns each contact's contactId.
        setHasStableIds(true)
    }

    /**
     * Replaces the rows with every verified contact ordered by frequency, without any text filter.
     */
    fun loadContacts() {
        var query = contactsRealm.queryVerifiedContacts()
        query = query.sortByFrequency()
        val contacts = query.findAll()
        updateData(contacts)
    }

    /**
     * Diffs only by size: with 5 old and 8 new items it inserts positions 5 to 7 and then changes
     * 0 to 4; with 8 old and 5 new it removes 5 to 7 and then changes 0 to 4. When either
     * collection is null, no notify call is made here.
     */
    override fun updateData(collection: OrderedRealmCollection<Contacts>?) {
        val oldItems = data
        super.updateData(collection)
        if (collection == null || oldItems == null) {
            return
        }
        val diff = collection.size - oldItems.size
        if (diff > 0) {
            notifyItemRangeInserted(oldItems.size, diff)
        } else if (diff < 0) {
            notifyItemRangeRemoved(collection.size, -diff)
        }
        // Rows that exist in both collections are rebound, because the items at those positions
        // may differ.
        notifyItemRangeChanged(0, min(collection.size, oldItems.size))
    }

    /**
     * An empty query skips the text conditions, so the result is every verified contact sorted by
     * display name.
     */
    override suspend fun filter(query: CharSequence?) {
        val queryString = query.toString()
        var realmQuery = contactsRealm.queryVerifiedContacts()
        if (queryString.isNotEmpty()) {
            val pattern = queryString.toWildcardPattern()
            val isControlsContacts = Contacts::class.java.simpleName == Contacts::class.java.simpleName
            realmQuery = realmQuery.beginGroup()
            // When isControlsContacts holds, each field path below starts at rawContactList.
            if (isControlsContacts) {
                // Only contacts with a phone number, to avoid duplicate search results
                realmQuery = realmQuery.equalTo("hasPhoneNumber", true)
            }

            // The pattern is matched case-insensitively against three joined paths, combined with
            // OR: the contact metadata name, the number or formatted number, and the metadata data
            // entries.
            val listOfContactFieldNames = listOfNotNull(
                if (isControlsContacts) "rawContactList" else null,
                "contactMetaData", "name", "displayName")
            val contactFieldsColumn = joinColumns(listOfContactFieldNames)
            realmQuery = realmQuery.beginGroup()
                .like(contactFieldsColumn,
                    pattern, Case.INSENSITIVE)
                .or()
                    .like(
                        joinColumns(listOfNotNull(
                            if (isControlsContacts) "rawContactList" else null,
                            "numberMetadataList", "number", "formattedNumber")
                        ), pattern,
                        Case.INSENSITIVE)
                    .or()
                        .like(
                            joinColumns(listOfNotNull(
                                if (isControlsContacts) "rawContactList" else null,
                                "contactMetaData", "dataList", "data")
                            ),
                            pattern,
                            Case.INSENSITIVE)
                .endGroup()
            // Closes the outer group, so the hasPhoneNumber condition is ANDed with the whole OR
            // group.
            realmQuery.endGroup()
        }
        realmQuery = realmQuery.sortByDisplayName()
        updateData(realmQuery.findAll())
    }

    override fun getItemId(position: Int): Long {
        // Positions without an item map to id 0.
        return getItem(position)?.contactId ?: 0
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val item = getItem(position)
        if (item == null) {
            return
        }
        holder.itemView.findViewById<QTextView>(R.id.textContactName).text = item.displayName
        setAvatarFromAssets(item.contactAvatarAsset, holder.itemView.findViewById<RoundedCornersView>(R.id.imageContactAvatar))

        // Participant status is checked first, so a participant shows as in-friends even when it
        // is also in selectedContacts.
        holder.viewState =
                when {
                    isParticipant(item.contactId) -> VIEW_STATE_IN_FRIENDS

                    selectedContacts.contains(item) -> VIEW_STATE_REQUESTED

                    else -> VIEW_STATE_INITIAL
                }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        return ContactHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_add_friend, parent, false)
        )
    }

    /**
     * Both session events only re-bind the rows of current participants; the event objects
     * themselves are not read.
     */
    fun onSessionParticipantAdded(sessionParticipant: OnSessionParticipantAdded) {
        removeParticipantItems()
    }

    fun onSessionParticipantRemoved(sessionParticipant: OnSessionParticipantRemoved) {
        removeParticipantItems()
    }

    /**
     * Runs a Realm count for the contact with this id, limited to those whose linked user object
     * id is one of the session participants' ids; it runs on every bind, so each row costs one
     * query.
     */
    private fun isParticipant(id: Long): Boolean {
        return contactsRealm.where(Contacts::class.java)
            .equalTo("contactId", id)
            .`in`(
                joinColumns("rawContactList", "numberMetadataList", "number", "qUserInfo", "mongodbObjectId"),
                sessionParticipants.map {
                    it.id
                }.toTypedArray())
            .count() > 0
    }

    /**
     * Calls notifyItemChanged for each current participant row so onBindViewHolder recomputes its
     * view state; no row is taken out of the data.
     */
    private fun removeParticipantItems() {
        val items = data ?: return
        items.forEachIndexed { index, contact ->
            if (isParticipant(contact.contactId)) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Returns null unless the adapter's context implements CallStateProvider.
     */
    private fun resolveHost(): CallScreenView? {
        return (mContext as? CallStateProvider)?.getCallState()
    }

    inner class ContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<QTextView>(R.id.tvRequestStatus).setOnClickListener {
                onItemClicked(this@ContactHolder, this@AddQFriendAdapter, it)
            }
        }

        /**
         * The setter restyles the row directly, so both onBindViewHolder and the click handler
         * change the visuals only by assigning this property.
         */
        var viewState = VIEW_STATE_INITIAL
            set(value) {
                field = value
                // Both views are reset first, because a recycled holder may still have the
                // in-friends layout with the button hidden.
                itemView.findViewById<QTextView>(R.id.tvRequestStatus).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.imageInFriends).visibility = View.GONE
                when (value) {
                    VIEW_STATE_INITIAL -> {
                        val qTextView = itemView.findViewById<QTextView>(R.id.tvRequestStatus)
                        qTextView.setBackgroundResource(R.drawable.bg_stroke_white_curved_40dp)
                        qTextView.text = itemView.context.getString(R.string.label_add_contact)
                        qTextView.setTextColor(Color.WHITE)
                    }

                    VIEW_STATE_REQUESTED -> {
                        val qTextView = itemView.findViewById<QTextView>(R.id.tvRequestStatus)
                        qTextView.setBackgroundResource(R.drawable.bg_yellow_curved_20dp)
                        qTextView.text = itemView.context.getString(R.string.label_added)
                        qTextView.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorSessionBGSecondary
                            )
                        )
                    }

                    VIEW_STATE_REQUEST_REJECTED -> {
                        val qTextView = itemView.findViewById<QTextView>(R.id.tvRequestStatus)
                        qTextView.setBackgroundResource(R.drawable.bg_stroke_white_curved_40dp)
                        qTextView.text = itemView.context.getString(R.string.label_send_again)
                    }

                    VIEW_STATE_IN_FRIENDS -> {
                        itemView.findViewById<QTextView>(R.id.tvRequestStatus).visibility = View.GONE

                        itemView.findViewById<AppCompatImageView>(R.id.imageInFriends).visibility = View.VISIBLE
                    }
                }
            }

        /**
         * Does nothing for a holder that is detached or already in-friends, so participants can't
         * be selected.
         */
        private fun onItemClicked(holder: ContactHolder, adapter: AddQFriendAdapter, view: View) {
            if (holder.adapterPosition == RecyclerView.NO_POSITION || holder.viewState == VIEW_STATE_IN_FRIENDS) {
                return
            }
            // INITIAL becomes REQUESTED; any other state, including REQUEST_REJECTED, goes back to
            // INITIAL.
            holder.viewState =
                if (holder.viewState == VIEW_STATE_INITIAL) {
                    VIEW_STATE_REQUESTED
                } else {
                    VIEW_STATE_INITIAL
                }
            // The selection is toggled on its own, separately from the view state above; a null
            // item leaves selectedContacts unchanged, but the listener is still called.
            val item = adapter.getItem(holder.adapterPosition)
            if (item != null && selectedContacts.contains(item)) {
                selectedContacts.remove(item)
            } else if (item != null) {
                selectedContacts.add(item)
            }
            addFriendItemClickListener.onItemClick()

            if (holder.viewState == VIEW_STATE_REQUESTED) {
                // Without a host call state or call details, no analytics event is sent.
                val session = resolveHost()?.callDetails ?: return
                // A number is looked up only for contacts flagged with a phone number; it comes
                // from the first NumberMetadata linked to the contact id, so otherwise the event
                // reports the text "Null".
                val clickedContact = adapter.getItem(holder.adapterPosition)?.takeIf { it.hasPhoneNumber }
                val displayNumber = clickedContact?.contactId?.let { contactId ->
                        val isNumberMetadata =
                            NumberMetadata::class.java.simpleName == NumberMetadata::class.java.simpleName
                        contactsRealm.where(NumberMetadata::class.java)
                            .equalTo(
                                joinColumns(listOfNotNull(
                                    if (!isNumberMetadata) "numberMetadata" else null,
                                    "rawContacts", "linkedContact", "contactId")
                                ), contactId)
                            .findFirst()
                    }?.let { clickedNumberMetadata ->
                        clickedNumberMetadata.getMetadataDisplayNumber()
                    }
                scope.launch {
                    ClevertapEventsManager.pushCustomEvent(mContext, "Contact Added To Invite",
                        mapOf(
                            "Session ID" to session.sessionId,
                            "Call Id" to session.sessionCallId,
                            "Contact" to (displayNumber ?: "Null")
                        ))
                }
            }
        }
    }

    companion object {
        const val VIEW_STATE_INITIAL = 1
        const val VIEW_STATE_REQUESTED = 2
        const val VIEW_STATE_IN_FRIENDS = 3
        const val VIEW_STATE_REQUEST_REJECTED = 4
    }
}
