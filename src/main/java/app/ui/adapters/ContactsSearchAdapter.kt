/*
 * Runs a contact search over Realm and shows the matches as contact rows, with the matched text
 * highlighted. filter turns the typed text into patterns, builds one grouped query on displayable
 * contacts that matches name-like, number and data fields, sorts the results by frequency and
 * hands them to updateData. onBindViewHolder then reads searchText to highlight each name. The
 * contacts and profile Realm instances are obtained lazily and closed when the adapter is detached
 * from its RecyclerView.
 */
package app.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventSource
import app.call.invite.ContactViewHolder
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.calllog.getContactDisplayName
import app.calllog.joinColumns
import app.ui.search.ContactFilterable
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.ui.views.ContactItemView
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.utils.setAvatarFromAssets
import io.realm.Case
import io.realm.OrderedRealmCollection
import app.contacts2.buildNumberPatterns
import app.contacts2.hasLinkedUserInfo
import app.contacts2.queryDisplayableContacts
import app.contacts2.sortByFrequency

class ContactsSearchAdapter(private val context: Context, data: OrderedRealmCollection<Contacts>?) :
    ContactsAdapter(data, true), ContactFilterable {

    private var searchText = ""

    private val foregroundSpan by lazy {
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey900))
    }
    private val contactsRealm by lazy {
        ContactsRealm.realm
    }

    val numbersRealm by lazy {
        ProfileRealm.realm
    }

    init {
        // Stable ids come from getItemId, which lets RecyclerView keep rows matched to contacts
        // when the result set is replaced.
        setHasStableIds(true)
    }

    private val searchRealm by lazy {
        CallsRealm.realm
    }

    override suspend fun filter(filter: CharSequence?) {

        // Null or empty input clears the results and the highlight text.
        if (TextUtils.isEmpty(filter)) {
            updateData(null)
            searchText = ""
        } else {
            // The parts of the returned triple serve as the highlight text, the number pattern and
            // the name pattern. If either pattern is null or empty, the list is cleared instead of
            // queried.
            val searchPattern = filter.toString().buildNumberPatterns()
            searchText = searchPattern.first ?: ""
            if (filter != null && !searchPattern.second.isNullOrEmpty() && !searchPattern.third.isNullOrEmpty()) {
                val searchString = searchPattern.third
                val numberSearchString = searchPattern.second
                val column = Contacts::class.java.simpleName == Contacts::class.java.simpleName
                // Everything sits in one beginGroup/endGroup block: a hasPhoneNumber condition,
                // then case-insensitive like matches linked by or(). The name pattern is matched
                // against the name and T9 mapping fields, the number pattern against the number
                // and formatted-number fields, and the name pattern against the contact data
                // fields. Each field path is built by joinColumns from the listed names.
                val query =
                    contactsRealm.queryDisplayableContacts().beginGroup().run {
                        // Narrow search
                        if (column)
                            equalTo("hasPhoneNumber", true)
                        else this
                    }.run {
                        joinColumns(listOfNotNull(
                            if (column) "rawContactList" else null,
                            "contactMetaData",
                            "name",
                            "t9NameMapping"
                        )).let {
                            like(it, searchString, Case.INSENSITIVE)
                        }
                    }.or().run {
                        joinColumns(listOfNotNull(
                            if (column) "rawContactList" else null,
                            "numberMetadataList",
                            "number",
                            "formattedNumber"
                        )).let {
                            like(
                                it,
                                numberSearchString ?: searchString,
                                Case.INSENSITIVE
                            )
                        }
                    }.run {
                        if (column)
                            or()
                                .like(
                                    joinColumns(listOfNotNull(
                                        if (column) "rawContactList" else null,
                                        "contactMetaData",
                                        "dataList",
                                        "data"
                                    )),
                                    searchString, Case.INSENSITIVE
                                )
                        else this
                    }.endGroup()

                // findAll runs the query synchronously, and the order shown is the one set by
                // sortByFrequency.
                val sortedResults = query.sortByFrequency().findAll()

                updateData(sortedResults)
            } else updateData(null)
        }

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Reading these lazy properties creates the Realm references if they were never used, so
        // both are obtained and then closed here before the base class handles detachment.
        contactsRealm.close()
        numbersRealm.close()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemId(position: Int): Long {
        val contact = getItem(position)
        // A position with no item gets -1 as its id.
        return contact?.contactId ?: -1L
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_all_contacts, parent, false)
        return ContactViewHolder(view, context, EventSource.NUMPAD_SEARCH)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = getItem(position)
        if (contact != null) {
            // The display name is built with searchText highlighted in the grey900 span, so it
            // reflects the most recent filter call.
            holder.itemView.findViewById<ContactItemView>(R.id.contactItemView).setName(
                contact.getContactDisplayName(
                    searchText,
                    highlightSpan = foregroundSpan
                )
            )
            holder.itemView.findViewById<ContactItemView>(R.id.contactItemView).setQuserIcon(
                contact.hasLinkedUserInfo(contactsRealm))
            setAvatarFromAssets(
                contact.contactAvatarAsset,
                holder.itemView.findViewById<ContactItemView>(R.id.contactItemView).findViewById<QAvatarView>(
                    R.id.contactAvatar).roundedCornersView
            )
        }
    }
}
