/*
 * Periodically deletes database records whose parent links are empty, and also deletes expired
 * banners from the auxiliary realm. Only one kind of parent is checked per type: contacts and
 * number metadata with no raw contacts, numbers with no metadata, contact metadata with no raw
 * contact, and names and data with no contact metadata. The contact steps share one transaction,
 * so each later query sees the deletions made before it. Per-kind counts collect in deletionCounts
 * during a run. They are then copied into an analytics event and cleared.
 */
package app.background

import android.content.Context
import android.util.Log
import app.analytics.ClevertapEventsManager
import app.contacts2.setLongSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.sync.BackgroundJob
import app.sync.isIntervalElapsed
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.data.db.ContactMetaData
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.DynamicBanners
import com.veldaren.app.data.db.Name
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import io.realm.Realm
import io.realm.exceptions.RealmException

class Janitor {

  /**
   * Set inside deleteOrphanedContacts and checked afterwards in cleanup to decide whether the
   * completion time is stored.
   */
  private var cleanupPerformed = false
  /**
   * Keys are analytics property names, and values are counts as strings. Entries exist only during
   * a run, because cleanup clears the map in its finally block.
   */
  private val deletionCounts: MutableMap<String, String> = mutableMapOf()

  /**
   * Runs only when the JANITOR_CLEANUP interval check on the auxiliary realm passes. Contact
   * cleanup and banner cleanup are separate transactions on different realms. A RealmException
   * from either is recorded to Crashlytics. The event is still sent, carrying whatever counts were
   * stored before the failure.
   */
  fun cleanup(context: Context) {
    Log.d("Janitor", "cleanup in progress")
    val auxRealm = AuxiliaryRealm.realm
    if (BackgroundJob.JANITOR_CLEANUP.isIntervalElapsed(auxRealm)) {
      val contactsRealm = ContactsRealm.realm
      val callsRealm = CallsRealm.realm
      var eventProperties: Map<String, String> = emptyMap()
      try {
        contactsRealm.executeTransaction { realm -> deleteOrphanedContacts(realm, context) }
        cleanExpiredBanners(auxRealm)
        if (cleanupPerformed)
          // Stores the current time as a long setting keyed by the job's request code. It is
          // skipped if an exception is thrown before this point.
          setLongSetting(auxRealm, BackgroundJob.JANITOR_CLEANUP.requestCode, System.currentTimeMillis())
      } catch (e: RealmException) {
        FirebaseCrashlytics.getInstance().recordException(e)
      } finally {
        // The map is copied before it is cleared, so the event holds only this run's counts.
        eventProperties = deletionCounts.toMap()
        deletionCounts.clear()
        contactsRealm.close()
        callsRealm.close()
      }
      ClevertapEventsManager.sendPeriodicEvent(context, "Janitor Executed", eventProperties.toMutableMap())
    }
    // The auxiliary realm is closed in both cases, because it is opened before the interval check.
    auxRealm.close()
  }

  private fun cleanExpiredBanners(realm: Realm) {
    realm.executeTransaction { transactionRealm ->
      deleteExpiredBanners(realm, transactionRealm)
    }
  }

  /**
   * The comparison is strictly less than now. A banner whose expirationTimestamp equals the
   * current millisecond is kept until a later run.
   */
  private fun deleteExpiredBanners(auxRealm: Realm, realm: Realm) {
    val expiredBanners = auxRealm.where(DynamicBanners::class.java)
      .lessThan("expirationTimestamp", System.currentTimeMillis())
      .findAll()
    expiredBanners.deleteAllFromRealm()
  }

  /**
   * Runs inside the caller's transaction on the contacts realm. Each count is stored before its
   * matching deleteAllFromRealm call.
   */
  private fun deleteOrphanedContacts(realm: Realm, context: Context) {
    val orphanedContacts = realm
      .where(Contacts::class.java)
      .isEmpty("rawContactList")
      .findAll()
    // Size is read before deleteAllFromRealm() is called on the results, so the count reflects the
    // query at that moment.
    deletionCounts["Contacts Deleted"] = orphanedContacts.size.toString()
    orphanedContacts.deleteAllFromRealm()

    val orphanedCarriedForward = realm
      .where(NumberMetadata::class.java)
      .isEmpty("rawContacts")
      .findAll()
    if (orphanedCarriedForward.size > 0) {
      cleanupPerformed = true
      orphanedCarriedForward.deleteAllFromRealm()
      // This runs only when orphaned NumberMetadata existed, and only after deleteAllFromRealm() on
      // it. Otherwise "Numbers Deleted" is absent from the event.
      val orphanedCarriedForwardNumbers =
        realm.where(Numbers::class.java).isEmpty("numberMetadata").findAll()
      deletionCounts["Numbers Deleted"] = orphanedCarriedForwardNumbers.size.toString()
      orphanedCarriedForwardNumbers.deleteAllFromRealm()
    } else {
      cleanupPerformed = true
    }

    val contactMetaDataList = realm
      .where(ContactMetaData::class.java)
      .isEmpty("rawContact")
      .findAll()

    deletionCounts["Meta Data Deleted"] = contactMetaDataList.size.toString()
    contactMetaDataList.deleteAllFromRealm()

    val names = realm
      .where(Name::class.java)
      .isEmpty("contactMetaData")
      .findAll()

    deletionCounts["Name Objects Deleted"] = names.size.toString()
    names.deleteAllFromRealm()

    val dataObjects = realm
      .where(Data::class.java)
      .isEmpty("contactMetaData")
      .findAll()

    deletionCounts["Data Objects Deleted"] = dataObjects.size.toString()
    dataObjects.deleteAllFromRealm()
  }
}
