/*
 * Gathers helpers around contacts and calls. They cover permission checks that treat devices below
 * API 23 as granted, vendor detection and its permission-editor intent, store and contact intents
 * that log analytics events, and Realm query helpers. Contact lookups go through findRawContact,
 * which picks a raw contact either by the contact's name raw id or by a LIKE search over name,
 * number and data fields. getContactDisplayName and buildContactResult turn that match into a name
 * that may be highlighted; buildContactResult also attaches the contact's number metadata.
 * openContactByLookupKey opens an existing contact or falls back to the insert screen.
 */
package app.calllog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.text.style.CharacterStyle
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import app.analytics.ClevertapEventsManager
import app.analytics.EventSource

import calls.ContactDisplayParameters

import app.contacts2.buildNumberPatterns
import app.contacts2.filterByFormattedNumber
import app.contacts2.queryNumberMetadata
import app.contacts2.toWildcardPattern

import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.RawContacts
import com.veldaren.app.utils.isStagingBuild

import io.realm.Case
import io.realm.Realm
import io.realm.RealmList

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties

/**
 * Does nothing for a null number. Otherwise it opens the system insert-contact screen prefilled
 * with the number and logs the new-contact event right after startActivity, whether or not the
 * user later saves.
 */
fun startInsertContact(context: Context, number: String?, eventSource: EventSource) {
    if (number == null) return
    val insertIntent = Intent(Intent.ACTION_INSERT)
        .setType(
            ContactsContract.RawContacts.CONTENT_TYPE
        ).putExtra(ContactsContract.Intents.Insert.PHONE, number)
    context.startActivity(insertIntent)
    ClevertapEventsManager.logNewContactAdded(context, eventSource)
}

/**
 * Checks the manifest rather than runtime grants. Each permission is looked up in the package's
 * requested permissions; a missing entry or a null list drops it, and the result is true only if
 * every permission survived. With no arguments, 0 == 0 gives true.
 */
fun Context.hasDeclaredPermissions(vararg permissions: String): Boolean =
    permissions.mapNotNull { permission ->
        this.packageManager.getPackageInfo(this.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions
            ?.indexOfFirst { it == permission }
            ?.takeIf { it >= 0 }
    }.size == permissions.size

/**
 * READ_SMS must be both declared in the manifest and granted at runtime; if it is not declared,
 * the runtime check is skipped and false is returned.
 */
fun Context.hasReadSmsPermission() =
    hasDeclaredPermissions(Manifest.permission.READ_SMS) &&
            hasPermission(Manifest.permission.READ_SMS)

fun Context.hasReadCallLogPermission() = this.hasPermission(Manifest.permission.READ_CALL_LOG)

fun Context.hasReadContactsPermission() = this.hasPermission(Manifest.permission.READ_CONTACTS)

/**
 * Returns true below API 23, and an empty array also yields true through all.
 */
fun Context.hasPermissions(perms: Array<String>): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return true
    }
    return perms.all { this.hasPermission(it) }
}

fun Context.hasPermission(perm: String): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return true
    }
    return ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED
}

fun isXiaomi(): Boolean = Build.MANUFACTURER == "Xiaomi"

/**
 * Looks for any of three vendor UI version properties in the system build.prop. Other
 * manufacturers return false before the file is touched, and an unreadable file is logged and
 * treated as false.
 */
fun isMiui(): Boolean {
    if (!isXiaomi()) {
        return false
    }
    return try {
        @Suppress("LocalVariableName") val MIUI_OPTIMIZATION =
            "ro.miui.ui.version.code"
        @Suppress("LocalVariableName") val MIUI_NAME =
            "ro.miui.ui.version.name"
        @Suppress("LocalVariableName") val MIUI_INTERNAL_STORAGE =
            "ro.miui.internal.storage"
        val prop = Properties()
        FileInputStream(File(Environment.getRootDirectory(), "build.prop"))
            .use { prop.load(it) }
        prop.getProperty(MIUI_OPTIMIZATION, null) != null
                || prop.getProperty(MIUI_NAME, null) != null
                || prop.getProperty(MIUI_INTERNAL_STORAGE, null) != null
    } catch (@Suppress("SwallowedException") e: IOException) {
        e.printStackTrace()
        false
    }
}

/**
 * Targets the vendor security app's permission editor for this package. It returns false when the
 * manufacturer does not match or no exported activity handles the intent; otherwise it starts the
 * editor for a result and returns true. The context is cast to Activity, so callers must pass an
 * Activity.
 */
fun openMiuiPermissionEditor(context: Context): Boolean {
    if (!isXiaomi()) {
        return false
    }
    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
    intent.setClassName(
        "com.miui.securitycenter",
        "com.miui.permcenter.permissions.PermissionsEditorActivity"
    )
    intent.putExtra("extra_pkgname", context.packageName)
    if (!context.canResolveExported(intent)) {
        return false
    }
    (context as Activity).startActivityForResult(
        intent,
        5678
    )
    return true
}

/**
 * Checks that [intent] resolves to an exported activity, so that it can be started from this app.
 */
fun Context?.canResolveExported(intent: Intent): Boolean {
    if (this == null) {
        return false
    }
    // A null context, a failed resolution and a non-exported activity all give false.
    return (intent.resolveActivityInfo(
        packageManager,
        intent.flags
    )?.exported) ?: false
}

fun setLightMode() {
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
}

/**
 * Joins names with dots into a Realm field path and writes a separator only after something has
 * been appended; for example, "contactMetaData", "name" gives "contactMetaData.name".
 */
fun joinColumns(vararg columns: String) = StringBuilder().apply {
    for (column in columns) {
        if (!isEmpty()) append('.')
        append(column)
    }
}.toString()

/**
 * List form used by findRawContact, whose callers strip null path segments with listOfNotNull
 * before passing the list.
 */
fun joinColumns(columns: List<String>) = buildString {
    columns.forEach { column ->
        if (this.isNotEmpty()) append('.')
        append(column)
    }
}

/**
 * Builds a placeholder group with one "?" per element; three elements give "(?, ?, ?)" and an
 * empty array gives "()".
 */
val <T> Array<out T>.placeholderList: String
    get() =
        Array(this.size) { StringBuilder("?").toString() }.joinToString(separator = ", ", "(", ")")


/**
 * A null context returns silently. Staging builds use a fixed package id instead of their own
 * package name. The flags open the listing in a separate task that is kept out of history, and
 * when nothing can handle the link a retry toast is shown instead.
 */
fun openPlayStoreListing(context: Context?) {
    context ?: return
    val uri = Uri.parse("https://play.google.com/store/apps/details").buildUpon()
        .appendQueryParameter(
            "id",
            if (isStagingBuild()) "com.veldaren.app" else context.packageName
        )
        .build()

    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
        addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
    }

    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        Toast.makeText(context, context.getText(R.string.label_error_try_again), Toast.LENGTH_SHORT)
            .show()
    }
}

/**
 * Prefers the matched raw contact's metadata display name, then the contact's own name, then
 * "Unknown". A non-empty query runs that name through SearchHighlighter, which gets the T9 name
 * mapping only when applySpans is set. With no matching raw contact, the contact's display name or
 * "Unknown" is returned without highlighting.
 */
fun Contacts.getContactDisplayName(
    query: String? = null,
    applySpans: Boolean = false,
    highlightSpan: CharacterStyle? = null,
): CharSequence {
    var name: CharSequence? = null
    val rawContact = this.findRawContact(query, applySpans)

    if (rawContact != null) {
        val defaultName = rawContact.contactMetaData?.name?.displayName ?: this.displayName ?: "Unknown"

        name = if (query.isNullOrEmpty()) {
            defaultName
        } else {
            SearchHighlighter.highlightSearchMatches(query, defaultName, highlightSpan, applySpans, rawContact.contactMetaData?.name?.t9NameMapping.takeIf { applySpans })
        }
    }

    return name ?: this.displayName ?: "Unknown"
}

/**
 * Resolves the name the same way as getContactDisplayName, then loads every number metadata row
 * for this contactId and copies them into a new RealmList; the third parameter is always null.
 */
fun Contacts.buildContactResult(
    contactsRealm: Realm,
    query: String? = null,
    applySpans: Boolean = false,
    highlightSpan: CharacterStyle? = null,
): ContactDisplayParameters {
    var name: CharSequence = "Unknown"
    val rawContact = this.findRawContact(query, applySpans)

    if (rawContact != null) {
        val defaultName = rawContact.contactMetaData?.name?.displayName ?: this.displayName ?: "Unknown"

        name = if (query.isNullOrEmpty()) {
            defaultName
        } else {
            SearchHighlighter.highlightSearchMatches(query, defaultName, highlightSpan, applySpans, rawContact.contactMetaData?.name?.t9NameMapping.takeIf { applySpans })
        }
    } else {
        this.displayName?.let { name = it }
    }
    // Runs even when no raw contact matched, so numbers come back for any contact.
    val numberMetadataList = contactsRealm.queryNumberMetadata(this.contactId).findAll()

    return ContactDisplayParameters(name, RealmList(*numberMetadataList.toTypedArray()), null)
}

/**
 * Uses one of three query modes. With no query, it picks the raw contact whose id is
 * nameRawContactId. With applySpans, it matches T9 name mappings and formatted numbers against
 * patterns built from the query. Otherwise, it matches one wildcard pattern against display name,
 * formatted number and data fields. It returns the first match, or null.
 */
fun Contacts.findRawContact(query: String? = null, applySpans: Boolean = false): RawContacts? {
    val contactsRealmQuery = when {
        query.isNullOrEmpty() -> rawContactList.where()
            .equalTo("rawContactId", this.nameRawContactId)
        applySpans -> {
            // Falls back when a part of the triple is null: the second part falls back to the raw
            // query, and the third to that parsed value, so both LIKE patterns always get a value.
            val numberPatterns = query.buildNumberPatterns()
            var parsedNumber = numberPatterns.second

            if (parsedNumber == null) {
                parsedNumber = query
            }

            var numberT9Mapping = numberPatterns.third
            if (numberT9Mapping == null) {
                numberT9Mapping = parsedNumber
            }
            val isContactsCallback = RawContacts::class.java.simpleName ==
                    Contacts::class.java.simpleName
            // beginGroup and endGroup bracket the OR chain so its alternatives form a single
            // condition.
            rawContactList.where()
                .beginGroup().run {
                    if (isContactsCallback) {
                        equalTo("hasPhoneNumber", true)
                    } else {
                        this
                    }
                }
                .like(
                    joinColumns(
                        listOfNotNull(
                            if (isContactsCallback) "rawContactList" else null,
                            "contactMetaData",
                            "name",
                            "t9NameMapping",
                        ),
                    ),
                    parsedNumber,
                    Case.INSENSITIVE,
                )
                .or()
                .like(
                    joinColumns(
                        listOfNotNull(
                            if (isContactsCallback) "rawContactList" else null,
                            "numberMetadataList",
                            "number",
                            "formattedNumber",
                        ),
                    ),
                    numberT9Mapping,
                    Case.INSENSITIVE,
                ).let {
                    if (isContactsCallback) {
                        it.or()
                            .like(
                                joinColumns(
                                    listOfNotNull(
                                        if (isContactsCallback) "rawContactList" else null,
                                        "contactMetaData",
                                        "dataList",
                                        "data",
                                    ),
                                ),
                                parsedNumber,
                                Case.INSENSITIVE,
                            )
                    } else {
                        it
                    }
                }
                .endGroup()
        }
        else -> {
            // Converts the query once with toWildcardPattern and reuses it for every field, unlike
            // the applySpans branch, which uses separate name and number patterns.
            val parsedNumber = query.toWildcardPattern()
            val isContactsCallback = RawContacts::class.java.simpleName ==
                    Contacts::class.java.simpleName
            rawContactList.where()
                .beginGroup().run {
                    if (isContactsCallback) {
                        equalTo("hasPhoneNumber", true)
                    } else {
                        this
                    }
                }
                .like(
                    joinColumns(
                        listOfNotNull(
                            if (isContactsCallback) "rawContactList" else null,
                            "contactMetaData",
                            "name",
                            "displayName",
                        ),
                    ),
                    parsedNumber,
                    Case.INSENSITIVE,
                )
                .or()
                .like(
                    joinColumns(
                        listOfNotNull(
                            if (isContactsCallback) "rawContactList" else null,
                            "numberMetadataList",
                            "number",
                            "formattedNumber",
                        ),
                    ),
                    parsedNumber,
                    Case.INSENSITIVE,
                )
                .or()
                .like(
                    joinColumns(
                        listOfNotNull(
                            if (isContactsCallback) "rawContactList" else null,
                            "contactMetaData",
                            "dataList",
                            "data",
                        ),
                    ),
                    parsedNumber,
                    Case.INSENSITIVE,
                )
                .endGroup()
        }
    }

    // findFirst yields null when nothing matches, which the callers above treat as no raw contact.
    return contactsRealmQuery.findFirst()
}

/**
 * Matches lookupKey against formatted numbers. A null key does nothing, a match opens that
 * contact's details, and no match opens the insert screen prefilled with the key.
 */
fun openContactByLookupKey(
    contactsRealm: Realm,
    context: Context,
    lookupKey: String?,
    eventSource: EventSource,
) {
    lookupKey?.let {
        var contact = contactsRealm.filterByFormattedNumber(it).findFirst()
        // Only Contacts or Boolean results are supported for this lookup.
        val simpleName = Contacts::class.java.simpleName
        val isBooleanType = simpleName == Boolean::class.javaObjectType.simpleName ||
                simpleName == Boolean::class.javaPrimitiveType?.simpleName
        if (isBooleanType) {
            contact = (contact != null) as Contacts
        } else if (simpleName != Contacts::class.java.simpleName) {
            throw IllegalArgumentException("Unsupported class type " + Contacts::class.java.simpleName)
        }
        if (contact != null) {
            openContactDetails(contact.contactId, contact.lookupKey, context, eventSource)
        } else {
            startInsertContact(context, it, eventSource)
        }
    }
}

/**
 * Builds a lookup URI from the id and key and opens it for viewing, or for editing when editMode
 * is set. If no activity resolves, nothing is started or logged; otherwise one of two analytics
 * events is pushed, chosen by fromProfileOpen, with the event source attached.
 */
fun openContactDetails(
    contactId: Long,
    lookupKey: String?,
    context: Context,
    eventSource: EventSource,
    editMode: Boolean = false,
    fromProfileOpen: Boolean = false,
) {
    val uri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey)
    val intent = Intent(if (editMode) Intent.ACTION_EDIT else Intent.ACTION_VIEW, uri)
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
        if (!fromProfileOpen) {
            ClevertapEventsManager.pushCustomEvent(
                context,
                "Contact Opened External",
                mapOf(ClevertapEventsManager.buildSourcePair(eventSource))
            )
        } else {
            ClevertapEventsManager.pushCustomEvent(
                context,
                "Profile Tapped",
                mapOf(ClevertapEventsManager.buildSourcePair(eventSource))
            )
        }
    }
}
