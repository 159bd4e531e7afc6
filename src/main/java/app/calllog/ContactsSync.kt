package app.calllog

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import app.contacts.ContactSyncLevel
import app.contacts2.seedDefaultGroups
import app.contactsync.SyncScheduler
import app.initialsync.InitialSyncLauncher
import calls.FormattedNumberParameters
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.data.db.Accounts
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.ContactMetaData
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.Name
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.RawContacts
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.readAssetFile
import io.realm.Realm

object ContactsSync {

    private const val REQUEST_CODE = 123
    private const val WHATSAPP_ACCOUNT_TYPE = "com.whatsapp"
    private val t9Keys = arrayOf("abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz")
    private val detailTypes = mapOf(
        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE to Data.DataType.NOTE,
        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE to Data.DataType.WEBSITE,
        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE to Data.DataType.POSTAL_ADDRESS,
        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE to Data.DataType.ORGANISATION,
        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE to Data.DataType.EMAIL
    )

    object CursorQueries {
        fun getLastUpdatedTimestamp(context: Context): Long = context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP),
            null,
            null,
            "${ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP} DESC"
        )?.use { if (it.moveToFirst()) it.getLong(0) else -1L } ?: -1L
    }

    fun parsePhoneNumber(phoneNumberUtil: PhoneNumberUtil, number: String, countryTag: String?): FormattedNumberParameters =
        try {
            val parsed = phoneNumberUtil.parse(number, countryTag)
            FormattedNumberParameters(
                phoneNumberUtil.getNationalSignificantNumber(parsed),
                phoneNumberUtil.getRegionCodeForNumber(parsed) ?: countryTag,
                "+${parsed.countryCode}",
                number
            )
        } catch (e: NumberParseException) {
            FormattedNumberParameters(PhoneNumberUtils.normalizeNumber(number), countryTag, null, number)
        }

    fun getWhatsAppRawContact(contact: Contacts): RawContacts? =
        contact.rawContactList.firstOrNull { it.account?.accountType == WHATSAPP_ACCOUNT_TYPE }

    fun findWhatsAppNumber(contact: Contacts): NumberMetadata? =
        getWhatsAppRawContact(contact)?.numberMetadataList?.firstOrNull { it.formattedNumber != null }

    fun fetchContactDetails(context: Context, contactsRealm: Realm, contractType: SyncScheduler.ContractType): Boolean =
        syncContactsWithResult(context, contactsRealm, contractType, null)

    fun completeContactSync(context: Context, contactsRealm: Realm, contractType: SyncScheduler.ContractType) =
        syncContacts(context, contactsRealm, contractType)

    /**
     * Basic pass: contacts, their raw contacts, accounts and phone numbers. Returns false when the
     * contacts provider cannot be read.
     */
    fun syncContactsWithResult(
        context: Context,
        contactsRealm: Realm,
        contractType: SyncScheduler.ContractType,
        contractorCountListener: InitialSyncLauncher.ContractorCountListener?
    ): Boolean {
        if (!context.hasReadContactsPermission()) return false
        val resolver = context.contentResolver
        val since = if (contractType == SyncScheduler.ContractType.INITIAL_SYNC) -1L
        else contactsRealm.where(Contacts::class.java).max("lastUpdatedTimestamp")?.toLong() ?: -1L
        val contactsCursor = resolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.PHOTO_URI,
                ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP,
                ContactsContract.Contacts.STARRED,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ContactsContract.Contacts.NAME_RAW_CONTACT_ID,
                ContactsContract.Contacts.DISPLAY_NAME_SOURCE
            ),
            "${ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP} > ?",
            arrayOf(since.toString()),
            null
        ) ?: return false
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val countryTag = getDeviceCountryCode(context)
        val existingIds = providerContactIds(context)
        contactsCursor.use { cursor ->
            contractorCountListener?.onBasicUpdate(REQUEST_CODE, cursor.count)
            contactsRealm.executeTransaction { realm ->
                while (cursor.moveToNext()) {
                    val contactId = cursor.long(ContactsContract.Contacts._ID)
                    val contact = realm.where(Contacts::class.java).equalTo("contactId", contactId).findFirst()
                        ?: realm.createObject(Contacts::class.java, contactId).apply { createdAt = System.currentTimeMillis() }
                    contact.displayName = cursor.string(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY)
                    contact.lookupKey = cursor.string(ContactsContract.Contacts.LOOKUP_KEY)
                    contact.profilePictureUri = cursor.string(ContactsContract.Contacts.PHOTO_URI)
                    contact.lastUpdatedTimestamp = cursor.long(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)
                    contact.starred = cursor.long(ContactsContract.Contacts.STARRED).toInt()
                    contact.hasPhoneNumber = cursor.long(ContactsContract.Contacts.HAS_PHONE_NUMBER) > 0
                    contact.nameRawContactId = cursor.long(ContactsContract.Contacts.NAME_RAW_CONTACT_ID)
                    contact.displayNameSource = cursor.long(ContactsContract.Contacts.DISPLAY_NAME_SOURCE).toInt()
                    syncRawContacts(context, realm, contact, phoneNumberUtil, countryTag)
                    contact.syncStatus = ContactSyncLevel.BASIC_SYNCED.code
                    contractorCountListener?.onCompleteUpdate(REQUEST_CODE, cursor.position + 1)
                }
                realm.where(Contacts::class.java).findAll()
                    .filter { it.contactId !in existingIds }
                    .forEach { deleteLocalContact(it) }
            }
        }
        return true
    }

    private fun syncRawContacts(context: Context, realm: Realm, contact: Contacts, phoneNumberUtil: PhoneNumberUtil, countryTag: String) {
        context.contentResolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(
                ContactsContract.RawContacts._ID,
                ContactsContract.RawContacts.ACCOUNT_NAME,
                ContactsContract.RawContacts.ACCOUNT_TYPE
            ),
            "${ContactsContract.RawContacts.CONTACT_ID} = ? AND ${ContactsContract.RawContacts.DELETED} = 0",
            arrayOf(contact.contactId.toString()),
            null
        )?.use { cursor ->
            val rawContactIds = mutableListOf<Long>()
            while (cursor.moveToNext()) {
                val rawContactId = cursor.long(ContactsContract.RawContacts._ID)
                rawContactIds += rawContactId
                val rawContact = realm.where(RawContacts::class.java).equalTo("rawContactId", rawContactId).findFirst()
                    ?: realm.createObject(RawContacts::class.java, rawContactId)
                val accountName = cursor.string(ContactsContract.RawContacts.ACCOUNT_NAME)
                val accountType = cursor.string(ContactsContract.RawContacts.ACCOUNT_TYPE)
                rawContact.account = (accountName ?: accountType)?.let { name ->
                    (realm.where(Accounts::class.java).equalTo("accountName", name).findFirst()
                        ?: realm.createObject(Accounts::class.java, name)).apply {
                        this.accountType = accountType
                        isPhoneType = accountType == null || accountType in app.contacts.AccountType.allAccountNames
                    }
                }
                if (!contact.rawContactList.contains(rawContact)) contact.rawContactList.add(rawContact)
                syncPhoneNumbers(context, realm, rawContact, phoneNumberUtil, countryTag)
                rawContact.syncStatus = ContactSyncLevel.BASIC_SYNCED.code
            }
            contact.rawContactList.filter { it.rawContactId !in rawContactIds }.forEach {
                contact.rawContactList.remove(it)
                it.numberMetadataList.deleteAllFromRealm()
                it.contactMetaData?.let { metaData ->
                    metaData.dataList.deleteAllFromRealm()
                    metaData.name?.deleteFromRealm()
                    metaData.deleteFromRealm()
                }
                it.deleteFromRealm()
            }
        }
    }

    private fun syncPhoneNumbers(context: Context, realm: Realm, rawContact: RawContacts, phoneNumberUtil: PhoneNumberUtil, countryTag: String) {
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
            ),
            "${ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID} = ?",
            arrayOf(rawContact.rawContactId.toString()),
            null
        )?.use { cursor ->
            val dataIds = mutableListOf<Long>()
            while (cursor.moveToNext()) {
                val rawNumber = cursor.string(ContactsContract.CommonDataKinds.Phone.NUMBER) ?: continue
                val dataId = cursor.long(ContactsContract.CommonDataKinds.Phone._ID)
                dataIds += dataId
                val parsed = parsePhoneNumber(phoneNumberUtil, rawNumber, countryTag)
                val number = realm.where(Numbers::class.java).equalTo("formattedNumber", parsed.formattedNumber).findFirst()
                    ?: realm.createObject(Numbers::class.java, parsed.formattedNumber)
                number.countryCode = parsed.countryCode
                number.countryTag = parsed.countryTag
                number.lastUpdatedAt = System.currentTimeMillis()
                val metadata = realm.where(NumberMetadata::class.java).equalTo("dataId", dataId).findFirst()
                    ?: realm.createObject(NumberMetadata::class.java, dataId)
                metadata.rawNumber = rawNumber
                metadata.formattedNumber = parsed.formattedNumber
                metadata.type = cursor.string(ContactsContract.CommonDataKinds.Phone.TYPE)
                metadata.number = number
                if (!rawContact.numberMetadataList.contains(metadata)) rawContact.numberMetadataList.add(metadata)
            }
            rawContact.numberMetadataList.filter { it.dataId !in dataIds }.forEach {
                rawContact.numberMetadataList.remove(it)
                it.deleteFromRealm()
            }
        }
    }

    /**
     * Complete pass: names with their T9 mapping, nicknames and the other details of every contact
     * that the basic pass left at BASIC_SYNCED.
     */
    fun syncContacts(
        context: Context,
        contactsRealm: Realm,
        contractType: SyncScheduler.ContractType,
        contractorCountListener: InitialSyncLauncher.ContractorCountListener? = null
    ) {
        if (!context.hasReadContactsPermission()) return
        val contacts = contactsRealm.where(Contacts::class.java)
            .equalTo("syncStatus", ContactSyncLevel.BASIC_SYNCED.code)
            .findAll()
        contractorCountListener?.onBasicUpdate(REQUEST_CODE, contacts.size)
        contactsRealm.executeTransaction {
            contacts.toList().forEachIndexed { index, contact ->
                contact.rawContactList.forEach { rawContact -> syncMetaData(context, contactsRealm, rawContact) }
                contact.syncStatus = ContactSyncLevel.COMPLETE_SYNCED.code
                contractorCountListener?.onCompleteUpdate(REQUEST_CODE, index + 1)
            }
        }
    }

    private fun syncMetaData(context: Context, realm: Realm, rawContact: RawContacts) {
        val metaData = rawContact.contactMetaData
            ?: realm.where(ContactMetaData::class.java).equalTo("rawContactId", rawContact.rawContactId).findFirst()
            ?: realm.createObject(ContactMetaData::class.java, rawContact.rawContactId)
        context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5,
                ContactsContract.Data.DATA6
            ),
            "${ContactsContract.Data.RAW_CONTACT_ID} = ?",
            arrayOf(rawContact.rawContactId.toString()),
            null
        )?.use { cursor ->
            metaData.dataList.deleteAllFromRealm()
            while (cursor.moveToNext()) {
                val dataId = cursor.long(ContactsContract.Data._ID)
                val mimeType = cursor.string(ContactsContract.Data.MIMETYPE)
                when (mimeType) {
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                        val name = realm.where(Name::class.java).equalTo("dataId", dataId).findFirst()
                            ?: realm.createObject(Name::class.java, dataId)
                        name.displayName = cursor.string(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)
                        name.givenName = cursor.string(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)
                        name.familyName = cursor.string(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)
                        name.prefix = cursor.string(ContactsContract.CommonDataKinds.StructuredName.PREFIX)
                        name.middleName = cursor.string(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)
                        name.suffix = cursor.string(ContactsContract.CommonDataKinds.StructuredName.SUFFIX)
                        name.t9NameMapping = name.displayName?.toT9()
                        metaData.name = name
                    }
                    ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE ->
                        metaData.nickname = cursor.string(ContactsContract.CommonDataKinds.Nickname.NAME)
                    else -> detailTypes[mimeType]?.let { dataType ->
                        metaData.dataList.add(realm.createObject(Data::class.java, dataId).apply {
                            this.mimeType = mimeType
                            mimeTypeFlag = dataType.typeId
                            data = cursor.string(ContactsContract.Data.DATA1)
                            type = cursor.string(ContactsContract.Data.DATA2)
                        })
                    }
                }
            }
        }
        rawContact.contactMetaData = metaData
        rawContact.syncStatus = ContactSyncLevel.COMPLETE_SYNCED.code
    }

    fun deleteContact(contactId: Long, context: Context) {
        context.contentResolver.delete(
            ContactsContract.RawContacts.CONTENT_URI,
            "${ContactsContract.RawContacts.CONTACT_ID} = ?",
            arrayOf(contactId.toString())
        )
        val contactsRealm = app.data.realm.ContactsRealm.realm
        contactsRealm.executeTransaction { realm ->
            realm.where(Contacts::class.java).equalTo("contactId", contactId).findFirst()?.let { deleteLocalContact(it) }
        }
        contactsRealm.close()
    }

    private fun deleteLocalContact(contact: Contacts) {
        contact.rawContactList.toList().forEach { rawContact ->
            rawContact.numberMetadataList.deleteAllFromRealm()
            rawContact.contactMetaData?.let { metaData ->
                metaData.dataList.deleteAllFromRealm()
                metaData.name?.deleteFromRealm()
                metaData.deleteFromRealm()
            }
            rawContact.deleteFromRealm()
        }
        contact.deleteFromRealm()
    }

    fun importContactColors(context: Context, contactsRealm: Realm, auxRealm: Realm? = null) {
        val json = readAssetFile(context, "contactColors.json") ?: return
        contactsRealm.executeTransaction { it.copyToRealmOrUpdate(Gson().fromJson(json, Array<ContactColors>::class.java).toList()) }
    }

    fun importDefaultData(context: Context, contactsRealm: Realm) {
        contactsRealm.seedDefaultGroups()
        if (contactsRealm.where(ContactColors::class.java).count() == 0L) importContactColors(context, contactsRealm)
    }

    fun linkAvatarAssets(contactsRealm: Realm) {
        val avatars = contactsRealm.where(AvatarAssets::class.java).equalTo("isActive", true).findAll()
        if (avatars.isEmpty()) return
        contactsRealm.executeTransaction { realm ->
            realm.where(Contacts::class.java).isNull("contactAvatarAsset").findAll().forEach {
                it.contactAvatarAsset = avatars.random()
            }
        }
    }

    private fun providerContactIds(context: Context): Set<Long> = context.contentResolver.query(
        ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts._ID), null, null, null
    )?.use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.getLong(0) else null }.toSet() } ?: emptySet()

    private fun String.toT9(): String = map { char ->
        when {
            char.isDigit() -> char
            char.isWhitespace() -> '0'
            else -> t9Keys.indexOfFirst { char.lowercaseChar() in it }.let { if (it < 0) '1' else '2' + it }
        }
    }.joinToString("")

    private fun Cursor.string(column: String): String? = getColumnIndex(column).takeIf { it >= 0 }?.let { getString(it) }

    private fun Cursor.long(column: String): Long = getColumnIndex(column).takeIf { it >= 0 }?.let { getLong(it) } ?: 0L
}
