/*
 * Looks up a contact by integer id; the result may be null.
 */
package app.call.invite

import com.veldaren.app.data.db.Contacts

interface ContactProvider {
    fun findContact(id: Int): Contacts?
}
