package app.calllog

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import android.app.Application
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.data.realm.wipeRealms
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The device's call log and contacts providers as tables in an in-memory SQLite database,
 * registered under their real authorities.
 */
open class DeviceTables : ContentProvider() {
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, duration INTEGER, date INTEGER, type INTEGER, is_read INTEGER DEFAULT 0, new INTEGER DEFAULT 1, geocoded_location TEXT, features INTEGER DEFAULT 0, subscription_component_name TEXT, subscription_id TEXT)")
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, lookup TEXT, photo_uri TEXT, contact_last_updated_timestamp INTEGER, starred INTEGER DEFAULT 0, has_phone_number INTEGER DEFAULT 0, name_raw_contact_id INTEGER, display_name_source INTEGER DEFAULT 40)")
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_name TEXT, account_type TEXT, deleted INTEGER DEFAULT 0)")
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT)")
        db.execSQL("CREATE VIEW phones AS SELECT * FROM data WHERE mimetype = '${ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}'")
        return true
    }

    private fun table(uri: Uri) = if (uri.pathSegments.getOrNull(1) == "phones") "phones" else uri.pathSegments[0]

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.withAppendedPath(uri, db.insert(table(uri), null, values).toString())

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(table(uri), values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete(table(uri), selection, selectionArgs)

    override fun getType(uri: Uri): String? = null

    companion object {
        fun freshApp(vararg permissions: String): Application {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app).grantPermissions(*permissions)
            wipeRealms()
            return app
        }

        fun workManager(app: Application): WorkManager =
            WorkManagerImpl(app, Configuration.Builder().build()).also { WorkManagerImpl.setDelegate(it) }

        fun <T : JobIntentService> handleWork(service: Class<T>, intent: Intent) {
            val started = Robolectric.buildService(service).create().get()
            JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }
                .invoke(started, intent)
        }

        fun callLog(): DeviceTables = Robolectric.setupContentProvider(DeviceTables::class.java, CallLog.AUTHORITY)

        fun contacts(): DeviceTables = Robolectric.setupContentProvider(DeviceTables::class.java, ContactsContract.AUTHORITY)
    }

    fun addCall(id: Long, number: String, date: Long, duration: Long, type: Int) =
        db.insert("calls", null, ContentValues().apply {
            put("_id", id); put("number", number); put("date", date); put("duration", duration); put("type", type)
        })

    fun addContact(contactId: Long, name: String, number: String, updatedAt: Long = 1L, accountType: String = "com.google") {
        db.insert("contacts", null, ContentValues().apply {
            put("_id", contactId); put("display_name", name); put("lookup", "lookup$contactId")
            put("contact_last_updated_timestamp", updatedAt); put("has_phone_number", 1); put("name_raw_contact_id", contactId)
        })
        db.insert("raw_contacts", null, ContentValues().apply {
            put("_id", contactId); put("contact_id", contactId); put("account_name", "user@$accountType"); put("account_type", accountType)
        })
        db.insert("data", null, ContentValues().apply {
            put("raw_contact_id", contactId); put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE); put("data1", name)
        })
        db.insert("data", null, ContentValues().apply {
            put("raw_contact_id", contactId); put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE); put("data1", number); put("data2", "2")
        })
    }
}
