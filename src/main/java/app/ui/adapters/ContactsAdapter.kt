/*
 * Realm-backed contacts adapter that serves as each view holder's ContactProvider only while that
 * holder is attached to the window, answering position lookups through getItem.
 */
package app.ui.adapters

import app.background.BaseContactsAdapter
import app.call.invite.ContactProvider
import app.call.invite.ContactViewHolder

import com.veldaren.app.data.db.Contacts

import io.realm.OrderedRealmCollection

/**
 * Adapter that also acts as the [ContactProvider] for its [ContactViewHolder]s.
 */
abstract class ContactsAdapter(
    data: OrderedRealmCollection<Contacts>?,
    autoUpdate: Boolean
) : BaseContactsAdapter<Contacts, ContactViewHolder>(data, autoUpdate), ContactProvider {

    override fun onViewAttachedToWindow(holder: ContactViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.setContactProvider(this)
    }

    /**
     * The provider is cleared before the superclass call, so the holder's provider stays null from
     * detach until the next attach.
     */
    override fun onViewDetachedFromWindow(holder: ContactViewHolder) {
        holder.setContactProvider(null)
        super.onViewDetachedFromWindow(holder)
    }

    override fun findContact(position: Int) = getItem(position)
}
