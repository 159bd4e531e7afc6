/*
 * Shows the displayable contacts in a selectable RecyclerView list and narrows it with a wildcard
 * search across names, numbers and contact data. A call to filter stores the search text and
 * rebuilds the Realm query, and its sorted results go through updateData, which notifies the list
 * of size and content changes. The stored search text is shared with binding, which highlights
 * matches in each name. The fast scroller popup shows each row's initial, and tapping a row
 * toggles its selection.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import app.calllog.getContactDisplayName
import app.calllog.joinColumns
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.ui.views.ContactItemView
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.setAvatarFromAssets
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import java.util.Locale
import app.ui.search.ContactFilterable
import app.contacts2.hasLinkedUserInfo
import app.contacts2.queryDisplayableContacts
import app.contacts2.sortByFrequency
import app.contacts2.toWildcardPattern

/**
 * Adaptador para la lista de todos los contactos.
 * Soporta búsqueda con wildcards y selección de contactos.
 */
class AllContactsAdapter(
    private val context: Context,
    data: OrderedRealmCollection<Contacts>,
    private val realm: Realm
) : SelectableRealmAdapter<Contacts, AllContactsAdapter.ContactViewHolder, Contacts>(data, true),
    RecyclerViewFastScroller.OnPopupTextUpdate,
    ContactFilterable {

    /**
     * Created lazily on first use, so the color is resolved once and the same span serves every
     * highlighted name.
     */
    private val highlightSpan: BackgroundColorSpan by lazy {
        BackgroundColorSpan(ContextCompat.getColor(context, R.color.colorHighlightBackground))
    }
    /**
     * Null or empty means no filter; otherwise it drives both the query in updateQuery and the
     * highlighting in onBindViewHolder.
     */
    private var searchText: String? = null

    init {
        // Ids come from getItemId, which lets the list track rows across data swaps.
        setHasStableIds(true)
    }

    private fun updateQuery() {
        val query = realm.queryDisplayableContacts()

        // Without search text, the query returns all displayable contacts unfiltered.
        if (!searchText.isNullOrEmpty()) {
            val pattern = searchText!!.toWildcardPattern()
            val hasPhone = Contacts::class.java.simpleName == Contacts::class.java.simpleName
            // The grouped conditions hold three case-insensitive LIKE matches, joined by OR:
            // display name, formatted number and data fields.
            query.beginGroup().apply {
                // Solo contactos con número, para evitar duplicados en los resultados
                if (hasPhone) equalTo("hasPhoneNumber", true)
                like(joinColumns(listOfNotNull(if (hasPhone) "rawContactList" else null, "contactMetaData", "name", "displayName")), pattern, Case.INSENSITIVE)
                    .or()
                    .like(joinColumns(listOfNotNull(if (hasPhone) "rawContactList" else null, "numberMetadataList", "number", "formattedNumber")), pattern, Case.INSENSITIVE)
                or()
                like(joinColumns(listOfNotNull(if (hasPhone) "rawContactList" else null, "contactMetaData", "dataList", "data")), pattern, Case.INSENSITIVE)
                endGroup()
            }
        }

        // The sorted results replace the shown data through updateData, which also notifies the
        // list.
        updateData(query.sortByFrequency().findAll())
    }

    override fun updateData(collection: OrderedRealmCollection<Contacts>?) {
        // The old collection is kept so the size change can be notified. Going from 10 to 14 rows
        // inserts rows 10 to 13 and marks rows 0 to 9 changed. Going from 14 to 10 removes rows 10
        // to 13 and marks rows 0 to 9 changed.
        val previous = data
        super.updateData(collection)
        collection?.let { newData ->
            previous?.let {
                val diff = newData.size - it.size
                if (diff > 0) notifyItemRangeInserted(it.size, diff)
                else if (diff < 0) notifyItemRangeRemoved(newData.size, -diff)
                // Rows present in both lists are refreshed because their contact or highlighting
                // may differ.
                notifyItemRangeChanged(0, minOf(newData.size, it.size))
            }
        }
    }

    override suspend fun filter(text: CharSequence?) {
        // The text is stored before querying so later binds highlight the new search.
        searchText = text?.toString()
        updateQuery()
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = getItem(position) ?: return
        val v = holder.itemView

        v.findViewById<ContactItemView>(R.id.contactItemView).apply {
            setName(contact.getContactDisplayName(searchText, highlightSpan = highlightSpan))
            setQuserIcon(contact.hasLinkedUserInfo(realm))
            setAvatarFromAssets(contact.contactAvatarAsset, findViewById<QAvatarView>(R.id.contactAvatar).roundedCornersView)
        }
        // The checkbox state is always set from isSelected, so a recycled row never keeps the
        // previous row's check.
        v.findViewById<CheckBox>(R.id.contactCheckBox).setViewVisibility(true)
        v.findViewById<CheckBox>(R.id.contactCheckBox).isChecked = isSelected(contact)
    }

    @SuppressLint("DefaultLocale")
    override fun onChange(position: Int): CharSequence = when (position) {
        // Position 0 shows an ellipsis. Other rows show the upper-cased first character of the
        // display name, so "maria" gives "M", or an empty string if the name is missing.
        0 -> "..."
        else -> getItem(position)?.displayName?.take(1)?.uppercase(Locale.getDefault()) ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContactViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_all_contacts, parent, false))

    /**
     * A position whose item can't be loaded falls back to id 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.contactId ?: 0L

    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // A tap redraws just this row, and only when toggleSelection reports a change.
            itemView.setOnClickListener { handleItemClick(this, this@AllContactsAdapter, it) { contact ->
                if (toggleSelection(contact)) notifyItemChanged(adapterPosition)
            }}
        }

        private inline fun handleItemClick(holder: ContactViewHolder, adapter: AllContactsAdapter, view: View, onClick: (Contacts) -> Unit) {
            // A negative position means the holder is no longer bound to a row, so the click is
            // ignored.
            if (holder.adapterPosition < 0) return
            adapter.getItem(holder.adapterPosition)?.let(onClick)
        }
    }
}
