/*
 * Shows a contact list for inviting people into a session, with one or three leading header rows
 * before the contact rows. Contacts come from Realm queries, either in reloadContacts (sorted by
 * frequency) or in filter (sorted by display name), and both end in updateData. Tapping a row's
 * add button goes through onContactClick, which toggles ContactHolder.state, adds or removes the
 * contact in selectedContacts, notifies the listener and may push an analytics event. When
 * showVeldaRenUsers is true, a nested AddQFriendAdapter is built inside the users row; selection,
 * filtering and participant events are forwarded to it only once that row has been created.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.BaseContactsAdapter
import app.calllog.joinColumns
import app.call.CallScreenView
import app.call.CallStateProvider
import app.contacts2.queryUnverifiedContacts
import app.contacts2.sortByDisplayName
import app.contacts2.sortByFrequency
import app.contacts2.toWildcardPattern
import app.analytics.ClevertapEventsManager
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
import io.realm.kotlin.where
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.LinkedHashSet
import kotlin.math.min
import app.calllog.getMetadataDisplayNumber

/**
 * showVeldaRenUsers fixes the header layout: three rows when true, one when false. qContacts is
 * only handed on to the nested AddQFriendAdapter. The ids in sessionParticipants are read again on
 * every isParticipant call.
 */
class AddFriendAdapter(
    private var context: Context,
    contacts: OrderedRealmCollection<Contacts>,
    private var qContacts: OrderedRealmCollection<Contacts>,
    private var showVeldaRenUsers: Boolean,
    private val contactsRealm: Realm,
    private val sessionParticipants: Collection<SessionParticipant>,
    private val addFriendItemClickListener: AddFriendItemClickListener
) : BaseContactsAdapter<Contacts, RecyclerView.ViewHolder>(contacts, true), ContactFilterable {

    /**
     * Called after every accepted add or remove tap, once selectedContacts has already been
     * updated, so getAllSelectedContacts inside the callback sees the new selection.
     */
    interface AddFriendItemClickListener {
        fun onItemClick()
    }

    companion object {
    }

    init {
        // Header rows get their position as id and contact rows get their contactId (see
        // getItemId).
        setHasStableIds(true)
    }

    /**
     * View type codes used by getItemViewType and onCreateViewHolder; contactItemType is also the
     * only type that onBindViewHolder binds.
     */
    private val veldaRenLabelType = 1
    private val veldaRenUsersType = 2
    private val recentLabelType = 3
    private val contactItemType = 4

    /**
     * Null until a VeldaRenUsersHolder is created; a later holder creation replaces it with a new
     * instance.
     */
    private var searchAdapter: AddQFriendAdapter? = null

    /**
     * Holds the contacts picked in this list only; the nested list keeps its own set, and the two
     * are merged in getAllSelectedContacts.
     */
    private val selectedContacts = LinkedHashSet<Contacts>()

    /**
     * Runs on the main dispatcher with a SupervisorJob, so a failing analytics launch does not
     * cancel later launches from this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Returns null when the hosting context is not a CallStateProvider; in that case
     * onContactClick sends no analytics event.
     */
    private fun resolveSessionListener(): CallScreenView? {
        return (context as? CallStateProvider)?.getCallState()
    }

    /**
     * Runs a Realm count on every call: it matches contacts with this contactId whose path
     * rawContactList, numberMetadataList, number, qUserInfo, mongodbObjectId (joined by
     * joinColumns) has a value among the participants' ids. It is called per bound row and per row
     * in refreshParticipantItems.
     */
    private fun isParticipant(contactId: Long): Boolean {
        return contactsRealm.where<Contacts>()
            .equalTo("contactId", contactId)
            .`in`(
                joinColumns(
                    "rawContactList",
                    "numberMetadataList",
                    "number",
                    "qUserInfo",
                    "mongodbObjectId"
                ), sessionParticipants.map { it.id }.toTypedArray()
            )
            .count() > 0
    }

    // Rebinds the rows of contacts that are now session participants
    private fun refreshParticipantItems() {
        // Does nothing while data is null. The index passed on is the position within data.
        data?.forEachIndexed { index, item ->
            if (isParticipant(item.contactId)) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Replaces the list with every unverified contact ordered by frequency, then asks the nested
     * list to reload its own contacts.
     */
    fun reloadContacts() {
        updateData(
            contactsRealm.queryUnverifiedContacts()
                .sortByFrequency()
                .findAll()
        )
        searchAdapter?.loadContacts()
    }

    /**
     * Sends range notifications instead of notifyDataSetChanged. For example, going from 5 to 8
     * items inserts 3 at 5 and then marks 0 to 4 as changed; going from 8 to 5 removes 3 at 5 and
     * marks 0 to 4 as changed.
     */
    override fun updateData(data: OrderedRealmCollection<Contacts>?) {
        val oldItems = this.data
        super.updateData(data)
        // When either the old or the new collection is null, only the base class update runs and
        // no range notification is sent here.
        if (data != null && oldItems != null) {
            val countDiff = data.size - oldItems.size
            if (countDiff > 0) {
                notifyItemRangeInserted(oldItems.size, countDiff)
            } else if (countDiff < 0) {
                notifyItemRangeRemoved(data.size, -countDiff)
            }
            notifyItemRangeChanged(0, min(data.size, oldItems.size))
        }
    }

    /**
     * An empty query keeps the plain unverified-contacts query, so every unverified contact is
     * shown, sorted by display name.
     */
    override suspend fun filter(query: CharSequence?) {
        val searchString = query.toString()
        var staticQuery = contactsRealm.queryUnverifiedContacts()
        if (searchString.isNotEmpty()) {
            // A non-empty query requires hasPhoneNumber and a case-insensitive wildcard match on
            // any one of three paths: the display name, the formatted number, or a contact data
            // entry.
            val wildCardQuery = searchString.toWildcardPattern()
            val isContact = Contacts::class.java.simpleName == Contacts::class.java.simpleName

            staticQuery = staticQuery.beginGroup()
                .run { if (isContact) equalTo("hasPhoneNumber", true) else this }
                .beginGroup()
                .like(
                    joinColumns(
                        listOfNotNull(
                            if (isContact) "rawContactList" else null,
                            "contactMetaData",
                            "name",
                            "displayName"
                        )
                    ),
                    wildCardQuery, Case.INSENSITIVE
                )
                .or()
                .like(
                    joinColumns(
                        listOfNotNull(
                            if (isContact) "rawContactList" else null,
                            "numberMetadataList",
                            "number",
                            "formattedNumber"
                        )
                    ),
                    wildCardQuery, Case.INSENSITIVE
                )
                .or()
                .run {
                    like(
                        joinColumns(
                            listOfNotNull(
                                if (isContact) "rawContactList" else null,
                                "contactMetaData",
                                "dataList",
                                "data"
                            )
                        ), wildCardQuery, Case.INSENSITIVE
                    )
                }
                .endGroup()
                .endGroup()
        }

        // The result is sorted by display name, unlike reloadContacts, which sorts by frequency.
        updateData(
            staticQuery
                .sortByDisplayName()
                .findAll()
        )
        // Does nothing until the VeldaRen users row has been created, because searchAdapter is only
        // set in VeldaRenUsersHolder.
        searchAdapter?.filter(query)
    }

    override fun getItemCount(): Int {
        return if (showVeldaRenUsers) {
            // With VeldaRen users shown there are three leading rows: VeldaRen label, VeldaRen users list,
            // recent label. Otherwise there is only the recent label.
            super.getItemCount() + 3
        } else {
            super.getItemCount() + 1
        }
    }

    /**
     * Both lists are fully rebound so that every visible add button returns to its unselected
     * look.
     */
    fun clearSelection() {
        selectedContacts.clear()
        notifyDataSetChanged()
        searchAdapter?.selectedContacts?.clear()
        searchAdapter?.notifyDataSetChanged()
    }

    /**
     * With headers shown, positions 0, 1 and 2 get ids 0, 1 and 2, and position 5 gets that
     * contact's contactId. A position with no item falls back to 0.
     */
    override fun getItemId(position: Int): Long {
        val contactId = if (showVeldaRenUsers) {
            if (position > 2) {
                getItem(position)?.contactId ?: 0L
            } else {
                position.toLong()
            }
        } else {
            if (position != 0) {
                getItem(position)?.contactId ?: 0L
            } else {
                position.toLong()
            }
        }
        return contactId
    }

    /**
     * Must agree with getItemCount: with showVeldaRenUsers, positions 0 to 2 are headers;
     * otherwise only position 0 is.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showVeldaRenUsers) {
            when (position) {
                0 -> veldaRenLabelType
                1 -> veldaRenUsersType
                2 -> recentLabelType
                else -> contactItemType
            }
        } else {
            if (position == 0) recentLabelType else contactItemType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows are not bound here; their content is set once, when their holder is created.
        if (holder.itemViewType == contactItemType) {
            getItem(position)?.run {
                holder.itemView.findViewById<QTextView>(R.id.contactName).text =
                    displayName

                setAvatarFromAssets(contactAvatarAsset,
                    holder.itemView.findViewById<RoundedCornersView>(R.id.contactAvatar)
                )

                (holder as ContactHolder).state =
                    if (isParticipant(contactId)) {
                        3
                    } else if (selectedContacts.contains(this)) {
                        2
                    } else {
                        1
                    }
            }
        }
    }

    /**
     * Label rows share one layout and are told apart by the viewType passed to LabelHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            veldaRenLabelType -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_contacts_rv_label, parent, false)
                LabelHolder(view, viewType)
            }
            veldaRenUsersType -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_q_contacts_rv, parent, false)
                VeldaRenUsersHolder(view)
            }
            recentLabelType -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_contacts_rv_label, parent, false)
                LabelHolder(view, viewType)
            }
            else -> {
                // Contact rows inflate with the parent's context, while the other rows use the
                // adapter's context.
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_add_friend, parent, false)
                return ContactHolder(view)
            }
        }
    }

    /**
     * Union of the selections in this list and in the VeldaRen users list; the set drops duplicates.
     */
    fun getAllSelectedContacts() = mutableSetOf<Contacts?>().apply {
        searchAdapter?.selectedContacts?.let {
            addAll(it)
        }
        addAll(selectedContacts)
    }

    /**
     * The nested VeldaRen list is updated first, then participant rows in this list are rebound.
     */
    fun onSessionParticipantAdded(sessionParticipant: OnSessionParticipantAdded) {
        searchAdapter?.onSessionParticipantAdded(sessionParticipant)
        refreshParticipantItems()
    }

    fun onSessionParticipantRemoved(sessionParticipant: OnSessionParticipantRemoved) {
        searchAdapter?.onSessionParticipantRemoved(sessionParticipant)
        // Rebinds every contact row after the headers, not just the current participants.
        // refreshParticipantItems only finds rows that still match, so a contact that just left
        // the session would otherwise keep its state 3 look.
        notifyItemRangeChanged(if (showVeldaRenUsers) 3 else 1, super.getItemCount())
    }

    /**
     * Toggles one contact's selection. It returns early for rows without a position and for
     * participants (state 3), so neither can be selected.
     */
    private fun onContactClick(contactHolder: ContactHolder, adapter: AddFriendAdapter, view: View) {
        if (contactHolder.adapterPosition == RecyclerView.NO_POSITION ||
            contactHolder.state == 3
        ) return

        // Flips between 1 and 2. The selection set below is changed by checking whether the item
        // is already in it, not by looking at the new state.
        contactHolder.state = if (contactHolder.state == 1) 2 else 1
        val isSelected = adapter.selectedContacts
            .contains(adapter.getItem(contactHolder.adapterPosition))
        if (isSelected) {
            adapter.selectedContacts.remove(
                adapter.getItem(contactHolder.adapterPosition)
            )
        } else {
            adapter.getItem(contactHolder.adapterPosition)?.run {
                adapter.selectedContacts.add(this)
            }
        }
        // The listener is notified on both select and deselect, before any analytics work.
        addFriendItemClickListener.onItemClick()
        // Analytics run only when a contact is being added and the host provides call state with
        // non-null callDetails.
        if (contactHolder.state == 2) {
            resolveSessionListener()?.run {
                callDetails?.let { callDetails ->
                    val contact = adapter.getItem(contactHolder.adapterPosition).let {
                        if (it?.hasPhoneNumber == true) it else null
                    }?.let { contact ->
                        val isNumberMetadata =
                            NumberMetadata::class.java.simpleName == NumberMetadata::class.java.simpleName
                        // Takes the first NumberMetadata whose linked contact has this contactId
                        // and uses its display number as the event's contact value.
                        adapter.contactsRealm.where<NumberMetadata>()
                            .equalTo(
                                joinColumns(
                                    listOfNotNull(
                                        if (!isNumberMetadata) "numberMetadata" else null,
                                        "rawContacts",
                                        "linkedContact",
                                        "contactId"
                                    )
                                ), contact.contactId
                            )
                            .findFirst()
                            ?.run {
                                this.getMetadataDisplayNumber()
                            }
                    }
                    // The event is pushed from the adapter's main-dispatcher scope, so
                    // onContactClick returns without waiting for it.
                    adapter.coroutineScope.launch {
                        ClevertapEventsManager.pushCustomEvent(
                            adapter.context,
                            "Contact Added To Invite",
                            mapOf(
                                "Session ID" to callDetails.sessionId,
                                "Call Id" to callDetails.sessionCallId,
                                "Contact" to (contact ?: "Null"),
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Each time this holder is created, a new AddQFriendAdapter is built and stored in
     * searchAdapter, which from then on receives forwarded filter, selection and participant
     * calls.
     */
    inner class VeldaRenUsersHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            view.findViewById<RecyclerView>(R.id.qContactsList).layoutManager =
                LinearLayoutManager(context)
            // Turns off item animations in the nested list, so its row changes show without
            // animation.
            view.findViewById<RecyclerView>(R.id.qContactsList).itemAnimator = null
            searchAdapter = AddQFriendAdapter(
                context,
                qContacts,
                contactsRealm,
                sessionParticipants,
                addFriendItemClickListener
            )
            view.findViewById<RecyclerView>(R.id.qContactsList).adapter =
                searchAdapter
        }
    }

    /**
     * The row's look is driven entirely by state; onBindViewHolder sets it on every bind and
     * onContactClick sets it on taps.
     */
    inner class ContactHolder(view: View) : RecyclerView.ViewHolder(view) {

        // 1: not added, 2: added, 3: already in the session, 4: send again
        var state = 1
            set(value) {
                // Resetting visibility first matters when a holder is recycled: a row last shown
                // in state 3 would otherwise keep its add button hidden in states 1, 2 or 4.
                field = value
                // The add button is shown and the added icon hidden first; state 3 then hides the
                // add button and shows the added icon.
                itemView.findViewById<QTextView>(R.id.addButton).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.addedIcon).visibility = View.GONE
                when (value) {
                    1 -> {
                        itemView.findViewById<QTextView>(R.id.addButton)
                            .setBackgroundResource(R.drawable.bg_stroke_white_curved_40dp)
                        itemView.findViewById<QTextView>(
                            R.id.addButton
                        ).text = itemView.context.getString(R.string.label_add_contact)
                        itemView.findViewById<QTextView>(R.id.addButton)
                            .setTextColor(Color.WHITE)
                    }
                    2 -> {
                        itemView.findViewById<QTextView>(R.id.addButton)
                            .setBackgroundResource(R.drawable.bg_yellow_curved_20dp)
                        itemView.findViewById<QTextView>(
                            R.id.addButton
                        ).text = itemView.context.getString(R.string.label_added)
                        itemView.findViewById<QTextView>(R.id.addButton)
                            .setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.colorSessionBGSecondary
                                )
                            )
                    }
                    3 -> {
                        itemView.findViewById<QTextView>(R.id.addButton)
                            .visibility = View.GONE
                        itemView.findViewById<AppCompatImageView>(R.id.addedIcon)
                            .visibility = View.VISIBLE
                    }
                    4 -> {
                        itemView.findViewById<QTextView>(R.id.addButton)
                            .setBackgroundResource(R.drawable.bg_stroke_white_curved_40dp)
                        itemView.findViewById<QTextView>(
                            R.id.addButton
                        ).text = itemView.context.getString(R.string.label_send_again)
                    }
                }
            }

        /**
         * The listener is attached once per holder and passes the holder itself, so onContactClick
         * reads its current adapterPosition and state at tap time.
         */
        init {
            itemView.findViewById<QTextView>(R.id.addButton)
                .setOnClickListener {
                    onContactClick(this, this@AddFriendAdapter, it)
                }
        }
    }

    /**
     * The label text is chosen once, from viewType, when the holder is created; label rows are
     * never rebound.
     */
    inner class LabelHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {

        init {
            if (viewType == veldaRenLabelType) {
                view.findViewById<QTextView>(R.id.labelText).text =
                    context.getString(R.string.label_veldaren_users)
            } else {
                view.findViewById<QTextView>(R.id.labelText).text =
                    context.getString(R.string.label_recent_contacts)
            }
        }
    }
}
