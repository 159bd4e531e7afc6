/*
 * Builds Realm queries over contacts from a shared base that drops contacts with a negative flag
 * or no raw contacts. Display queries either sort by name, or keep only contacts with a positive
 * number frequency weight and sort them by weight sum. Other helpers pick a contact color by night
 * mode and check whether a contact has linked user info.
 */
package app.contacts2

import androidx.appcompat.app.AppCompatDelegate
import app.calllog.joinColumns
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort

/**
 * displayNameSource descending comes first; displayName ascending only orders contacts that share
 * the same source.
 */
internal fun RealmQuery<Contacts>.sortByDisplayName(): RealmQuery<Contacts> =
        this.sort(
                "displayNameSource", Sort.DESCENDING,
                "displayName", Sort.ASCENDING
        )

/**
 * Contacts with equal frequency sums fall back to alphabetical displayName order.
 */
internal fun RealmQuery<Contacts>.sortByFrequency(): RealmQuery<Contacts> =
        this.sort(
                "frequencyWeightSum", Sort.DESCENDING,
                "displayName", Sort.ASCENDING
        )

/**
 * The verification queries below start from all contacts instead of this base.
 */
internal fun Realm.queryDisplayableContacts(): RealmQuery<Contacts> =
        where(Contacts::class.java)
                .greaterThanOrEqualTo("flag", 0)
                .isNotEmpty("rawContactList")

internal fun Realm.filterByDataId(dataId: Long): RealmQuery<Contacts> =
        queryDisplayableContacts().equalTo(
                joinColumns("rawContactList", "numberMetadataList", "dataId"),
                dataId
        )

internal fun Realm.filterByFormattedNumber(formattedNumber: String): RealmQuery<Contacts> =
        queryDisplayableContacts().equalTo(
                joinColumns("rawContactList", "numberMetadataList", "number", "formattedNumber"),
                formattedNumber
        )

internal fun Realm.queryContactsForDisplay(isFrequentContactsLoaded: Boolean): RealmQuery<Contacts> =
        queryDisplayableContacts().apply {
            // RealmQuery methods change this query in place, so their return values inside apply
            // need not be kept.
            if (isFrequentContactsLoaded)
                greaterThan(joinColumns("rawContactList", "numberMetadataList", "number", "frequencyWeight"), 0.0)
                        .sortByFrequency()
            else
                sortByDisplayName()
        }

/**
 * Returns the top 20 contacts by frequency weight sum.
 */
internal fun Realm.queryFrequentContacts(): RealmQuery<Contacts> =
        queryContactsForDisplay(isFrequentContactsLoaded = true).limit(20)

/**
 * count() runs the frequent query once; the name-sorted list is returned only when no contact has
 * a positive frequency weight.
 */
internal fun Realm.queryFrequentOrAll(): RealmQuery<Contacts> {
    val q = queryContactsForDisplay(true)
    return if (q.count() > 0) q else queryContactsForDisplay(false)
}

// Verification status 0: not verified
internal fun Realm.queryUnverifiedContacts(): RealmQuery<Contacts> =
        where(Contacts::class.java).equalTo(joinColumns("rawContactList", "numberMetadataList", "number", "verificationStatus"), 0)

// Verification status 1: verified
internal fun Realm.queryVerifiedContacts(): RealmQuery<Contacts> =
        where(Contacts::class.java).equalTo(joinColumns("rawContactList", "numberMetadataList", "number", "verificationStatus"), 1)

// With more than one color, the second one is used in night mode.
internal fun Contacts.pickContactColor(): ContactColors? =
        when {
            // An empty list gives null, and a single color is used in both modes.
            contactColorsList.size == 0 -> null
            contactColorsList.size <= 1 -> contactColorsList[0]
            else -> contactColorsList[if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) 1 else 0]
        }

/**
 * True when at least one number linked to this contact's id has a non-null qUserInfo.
 */
fun Contacts.hasLinkedUserInfo(contactsRealm: Realm): Boolean {
    val contactId = contactId
    val countForLinkedNumber =
            contactsRealm.where(Numbers::class.java)
                    .equalTo(joinColumns(
                            listOfNotNull(
                                    if (Numbers::class.java.simpleName != NumberMetadata::class.java.simpleName) "numberMetadata" else null,
                                    "rawContacts",
                                    "linkedContact",
                                    "contactId")),
                            contactId)
                    .isNotNull("qUserInfo")
                    .count()
    return countForLinkedNumber > 0
}
