/*
 * Finds a contact's number metadata, preferring numbers from phone-type accounts and falling back
 * to all accounts when there are none. Both queries sort by verification status, then by frequency
 * weight, highest first, and by default keep one entry per raw number.
 */
package app.contacts2

import app.calllog.joinColumns
import com.veldaren.app.data.db.NumberMetadata
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort

/**
 * count() evaluates the phone-type query. An empty result leads to a second query without that
 * filter, for example for a contact known only from non-phone accounts.
 */
fun Realm.queryNumberMetadata(contactId: Long, distinctRawNumber: Boolean = true): RealmQuery<NumberMetadata> {
    val primaryNumbers = queryNumberMetadataByContact(contactId, distinctRawNumber, true)
    return if (primaryNumbers.count() > 0) primaryNumbers else queryNumberMetadataByContact(contactId, distinctRawNumber, false)
}

private fun Realm.queryNumberMetadataByContact(contactId: Long, distinctRawNumber: Boolean, checkIsPhoneType: Boolean): RealmQuery<NumberMetadata> {
    val q = where(NumberMetadata::class.java)
            .apply {
                if (checkIsPhoneType) equalTo(joinColumns(
                        "rawContacts", "account", "isPhoneType"), true)
            }
            .equalTo(joinColumns(
                    "rawContacts", "linkedContact", "contactId"), contactId)
            .sort(
                    joinColumns(
                            listOfNotNull(
                                    if (NumberMetadata::class.java.simpleName == NumberMetadata::class.java.simpleName) "number" else null,
                                    "verificationStatus")),
                    Sort.DESCENDING,
                    joinColumns(
                            listOfNotNull(
                                    if (NumberMetadata::class.java.simpleName == NumberMetadata::class.java.simpleName) "number" else null,
                                    "frequencyWeight")),
                    Sort.DESCENDING)
    // distinct keeps one row per rawNumber, so repeated entries for the same raw number collapse
    // into one.
    return if (distinctRawNumber) q.distinct("rawNumber") else q
}
