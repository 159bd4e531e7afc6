/*
 * Lists displayable contacts for search, re-querying Realm whenever a query arrives and
 * highlighting matches in each displayed name. filter stores the query and runs updateQuery, which
 * builds a case-insensitive wildcard search across name, number and data fields, sorts the result
 * by display name and hands it to updateData. updateData compares the old and new sizes to send
 * range notifications, so visible rows rebind with the new searchString. The adapter also supplies
 * stable ids from contactId and first-letter popup text for the fast scroller.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.analytics.EventSource
import app.call.invite.ContactViewHolder
import app.calllog.getContactDisplayName
import app.calllog.joinColumns
import app.contacts2.hasLinkedUserInfo
import app.contacts2.queryDisplayableContacts
import app.contacts2.sortByDisplayName
import app.ui.search.ContactFilterable
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.ui.views.ContactItemView
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.utils.setAvatarFromAssets
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import java.util.Locale
import kotlin.math.min
import app.contacts2.toWildcardPattern

open class ContactSearchAdapter(
    private val context: Context,
    data: OrderedRealmCollection<Contacts>,
    private val realm: Realm,
) : ContactsAdapter(data, true), RecyclerViewFastScroller.OnPopupTextUpdate, ContactFilterable {

    /**
     * One span instance, built on first bind from the context's highlight colour, is shared by
     * every row's display name.
     */
    private val highlightSpan by lazy {
        BackgroundColorSpan(
            ContextCompat.getColor(context, R.color.colorHighlightBackground)
        )
    }

    /**
     * Last query passed to filter; null or empty means no filtering, and it is read both by
     * updateQuery and by every bind.
     */
    private var searchString: String? = null

    init {
        // Ids come from getItemId, so RecyclerView can match rows across the range notifications
        // sent by updateData.
        setHasStableIds(true)
    }

    override fun updateData(newData: OrderedRealmCollection<Contacts>?) {
        // The old collection must be read before super.updateData replaces it, because the size
        // difference needs both. Example: 10 old and 7 new rows remove positions 7..9 and then
        // mark 0..6 changed; 5 old and 8 new insert 5..7 and mark 0..4 changed. If either
        // collection is null, no range notifications are sent here.
        val oldData = data
        super.updateData(newData)
        if (newData != null && oldData != null) {
            val sizeChange = newData.size - oldData.size
            if (sizeChange > 0) {
                notifyItemRangeInserted(oldData.size, sizeChange)
            } else if (sizeChange < 0) {
                notifyItemRangeRemoved(newData.size, -sizeChange)
            }
            // Rows that exist in both collections are rebound even if a different contact now sits
            // there, so their names pick up the current highlight.
            notifyItemRangeChanged(0, min(newData.size, oldData.size))
        }
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contacts = getItem(position)
        if (contacts != null) {
            // The display name is built with the current searchString, so a rebind after filter
            // shows the new highlight.
            holder.itemView.findViewById<ContactItemView>(R.id.contactItemView).setName(
                contacts.getContactDisplayName(searchString, highlightSpan = highlightSpan)
            )
            holder.itemView.findViewById<ContactItemView>(R.id.contactItemView).setQuserIcon(contacts.hasLinkedUserInfo(realm))
            setAvatarFromAssets(
                contacts.contactAvatarAsset,
                holder.itemView.findViewById<ContactItemView>(R.id.contactItemView).findViewById<QAvatarView>(R.id.avatarView)
                    .roundedCornersView
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_all_contacts, parent, false)
        return ContactViewHolder(view, context, EventSource.CONTACTS_SEARCH)
    }

    @SuppressLint("DefaultLocale")
    override fun onChange(position: Int): CharSequence {
        // The first row shows an ellipsis; every other row shows the first character of
        // displayName upper-cased in the default locale, so "bravo" gives "B".
        return if (position == 0) {
            "..."
        } else {
            getItem(position)?.displayName?.substring(0, 1)?.uppercase(Locale.getDefault())!!
        }
    }

    override fun getItemId(position: Int): Long {
        // A missing row falls back to id 0.
        return getItem(position)?.contactId ?: 0
    }

    override suspend fun filter(query: CharSequence?) {
        // The query must be stored before updateQuery so that both the Realm filter and the
        // rebinds that follow use it.
        searchString = query?.toString()
        updateQuery()
    }

    private fun updateQuery() {
        var baseQuery = realm.queryDisplayableContacts()
        // A local copy lets Kotlin smart-cast the mutable property to non-null after the
        // isNullOrEmpty check.
        val searchString = searchString
        if (!searchString.isNullOrEmpty()) {
            val fuzzySearchString = searchString.toString().toWildcardPattern()
            val isContacts = Contacts::class.java.simpleName == Contacts::class.java.simpleName
            // The conditions sit in a group so that the alternatives joined with or combine as one
            // unit with the displayable-contacts base query.
            baseQuery = baseQuery.beginGroup()
            if (isContacts) {
                baseQuery = baseQuery.equalTo("hasPhoneNumber", true)
            }
            // Each like pattern runs case-insensitively against a joined field path: the name and
            // display name in contact metadata, the number and formatted number, and the data
            // entries.
            baseQuery = baseQuery.like(
                joinColumns(
                    listOfNotNull(
                        if (isContacts) "rawContactList" else null,
                        "contactMetaData",
                        "name",
                        "displayName"
                    )
                ),
                fuzzySearchString,
                Case.INSENSITIVE
            ).or().like(
                joinColumns(
                    listOfNotNull(
                        if (isContacts) "rawContactList" else null,
                        "numberMetadataList",
                        "number",
                        "formattedNumber"
                    )
                ),
                fuzzySearchString,
                Case.INSENSITIVE
            ).also { baseQuery = it }.or().like(
                joinColumns(
                    listOfNotNull(
                        if (isContacts) "rawContactList" else null,
                        "contactMetaData",
                        "dataList",
                        "data"
                    )
                ),
                fuzzySearchString,
                Case.INSENSITIVE
            ).also { baseQuery = it }
            baseQuery.endGroup()
        }
        // With no query the result is every displayable contact; either way it is sorted by
        // display name, and updateData sends the change notifications.
        val result = baseQuery.sortByDisplayName().findAll()
        updateData(result)
    }
}
