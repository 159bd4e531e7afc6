/*
 * Lists Realm Contacts for inviting, with search highlighting, a fast-scroll letter popup and a
 * tap callback. filter stores the query, and filterContacts rebuilds a Realm query over
 * displayable contacts. When the query is non-empty, it narrows the results with case-insensitive
 * wildcard matches on name, number or contact data, then sorts by display name and hands the
 * result to updateData. updateData swaps the collection and sends range notifications sized from
 * the old and new counts. onBindViewHolder reads the same searchText to highlight matches, and
 * taps go to the listener from setInviteContactListener, which is cleared on detach.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.annotation.SuppressLint
import android.content.Context
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import app.background.BaseContactsAdapter
import app.calllog.ContactsSync
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.ui.views.ContactItemView
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setAvatarFromAssets
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import app.ui.search.ContactFilterable
import java.util.Locale
import app.calllog.getContactDisplayName
import app.calllog.joinColumns
import app.contacts2.hasLinkedUserInfo
import app.contacts2.queryDisplayableContacts
import app.contacts2.sortByDisplayName
import app.contacts2.toWildcardPattern

class InviteContactsAdapter(
    private val context: Context,
    data: OrderedRealmCollection<Contacts>,
    private val realm: Realm
) : BaseContactsAdapter<Contacts, InviteContactsAdapter.ContactViewHolder>(data, true),
    RecyclerViewFastScroller.OnPopupTextUpdate, ContactFilterable {
    /**
     * Lazy, so the colour is resolved from context on first bind; one span instance serves every
     * row of this adapter.
     */
    private val highlightSpan by lazy {
        BackgroundColorSpan(ContextCompat.getColor(context, R.color.colorHighlightBackground))
    }

    private var inviteListener: InviteContactListener? = null

    /**
     * Null or empty means no filtering; onBindViewHolder also passes it on for highlighting.
     */
    private var searchText: String? = null

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // After detaching, taps reach no listener until setInviteContactListener is called again.
        inviteListener = null
    }

    override fun updateData(data: OrderedRealmCollection<Contacts>?) {
        // Captured before super.updateData replaces it, because the size comparison below needs
        // the old collection.
        val originalData = getData()

        super.updateData(data)

        // If either collection is null, only the base class handles the change and no range
        // notifications are sent here.
        if (data == null || originalData == null) return

        // Notify the size difference between the old and the new collection
        val diff = data.size - originalData.size
        // Example: old 10, new 14 gives diff 4, so positions 10 to 13 are inserted; old 10, new 6
        // gives diff -2... rather -4, so 4 rows are removed starting at position 6.
        if (diff > 0) {
            notifyItemRangeInserted(originalData.size, diff)
        } else if (diff < 0) {
            notifyItemRangeRemoved(data.size, -diff)
        }

        // Rows in the overlap, min(old, new), are marked changed because the same position may now
        // hold a different contact; for old 10, new 6 that is rows 0 to 5.
        notifyItemRangeChanged(0, originalData.size.coerceAtMost(data.size))
    }

    init {
        // Item ids come from getItemId, that is, the contactId.
        setHasStableIds(true)
    }

    override suspend fun filter(query: CharSequence?) {
        // Stored before rebuilding, so rows bound after the update highlight against this same
        // text.
        this.searchText = query?.toString()

        filterContacts()
    }

    private fun filterContacts() {
        // Always the base query; with no search text, every displayable contact is listed, sorted.
        val query = realm.queryDisplayableContacts()

        searchText?.let {
            if (it.isNotEmpty()) {
                val wildcardPattern = it.toWildcardPattern()
                // The class name is compared with itself, so this is true as written: every search
                // also requires hasPhoneNumber, and every path starts at rawContactList.
                val useFlattenedQuery = (Contacts::class.java.simpleName == Contacts::class.java.simpleName)

                // Matches the name, the formatted number or the contact data
                query.beginGroup()
                    .apply {
                        if (useFlattenedQuery) {
                            equalTo("hasPhoneNumber", true)
                        }

                        // listOfNotNull drops the null prefix when useFlattenedQuery is false, so
                        // the path would then begin at contactMetaData.
                        like(
                            joinColumns(
                                listOfNotNull(
                                    if (useFlattenedQuery) "rawContactList" else null,
                                    "contactMetaData",
                                    "name",
                                    "displayName"
                                )
                            ), wildcardPattern, Case.INSENSITIVE
                        ).or()

                        like(
                            joinColumns(
                                listOfNotNull(
                                    if (useFlattenedQuery) "rawContactList" else null,
                                    "numberMetadataList",
                                    "number",
                                    "formattedNumber"
                                )
                            ), wildcardPattern, Case.INSENSITIVE
                        ).or()

                        like(
                            joinColumns(
                                listOfNotNull(
                                    if (useFlattenedQuery) "rawContactList" else null,
                                    "contactMetaData",
                                    "dataList",
                                    "data"
                                )
                            ), wildcardPattern, Case.INSENSITIVE
                        )

                        endGroup()
                    }
            }
        }

        // findAll runs the query synchronously, and its result goes through updateData for the
        // size-based notifications.
        updateData(query.sortByDisplayName().findAll())
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // A null item leaves the row's views as they were.
        val contact = getItem(position)

        contact?.let {
            holder.itemView.apply {
                findViewById<ContactItemView>(R.id.contactItemView)
                    .also { itemView ->
                        itemView.setName(it.getContactDisplayName(searchText, false, highlightSpan))

                        // Shows the icon only when hasLinkedUserInfo finds linked user info in
                        // this realm.
                        itemView.setQuserIcon(it.hasLinkedUserInfo(realm))
                    }

                setAvatarFromAssets(
                    it.contactAvatarAsset,
                    findViewById<ContactItemView>(R.id.contactItemView).findViewById<QAvatarView>(R.id.avatarView).roundedCornersView
                )

                findViewById<ContactItemView>(R.id.contactItemView).findViewById<QTextView>(R.id.auxText).apply {
                    // The aux text is visible only when getWhatsAppRawContact returns a raw
                    // contact for this contact, and hidden otherwise.
                    setViewVisibility(ContactsSync.getWhatsAppRawContact(it) != null)
                }
            }
        }
    }

    fun setInviteContactListener(inviteContactItemListener: InviteContactListener) {
        this.inviteListener = inviteContactItemListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_all_contacts, parent, false)

        return ContactViewHolder(view)
    }

    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Set once per holder; the row position is resolved only at tap time.
            itemView.setOnClickListener { view ->
                handleItemClick(adapter = this@InviteContactsAdapter, holder = this, view = view)
            }
        }

        private fun handleItemClick(
            adapter: InviteContactsAdapter,
            holder: ContactViewHolder,
            view: View
        ) {
            adapter.inviteListener?.let {
                // A tap does nothing if no listener is set or if the position maps to no item.
                val contact = adapter.getItem(holder.bindingAdapterPosition) ?: return@let
                it.onContactSelected(contact)
            }
        }
    }

    // Fast scroller popup: the first letter of the display name
    @SuppressLint("DefaultLocale")
    override fun onChange(position: Int): CharSequence {
        // Position 0 always shows "..."; any other position shows the first character of
        // displayName, uppercased in the default locale, e.g. "anna" gives "A". This requires a
        // non-null item with a non-empty displayName, or the call throws.
        return when (position) {
            0 -> {
                "..."
            }

            else -> {
                val contact = getItem(position)
                contact?.displayName!!.substring(0, 1).uppercase(Locale.getDefault())
            }
        }
    }

    interface InviteContactListener {
        fun onContactSelected(contact: Contacts)
    }

    override fun getItemId(position: Int): Long {
        // A null item maps to id 0; with stable ids enabled, these ids identify rows across data
        // updates.
        val contact = getItem(position)
        return contact?.contactId ?: 0L
    }
}
