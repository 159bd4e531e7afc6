package com.veldaren.app.services

import android.Manifest.permission.READ_CALL_LOG
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_SMS
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.provider.CallLog
import android.provider.ContactsContract
import app.calllog.hasPermission
import app.calllog.hasReadCallLogPermission
import app.calllog.hasReadContactsPermission
import app.contactsync.SyncScheduler
import app.sync.CallsContentObserver
import app.sync.ContactsContentObserver
import java.util.concurrent.atomic.AtomicInteger

/**
 * A service that holds the [CallsContentObserver] & [ContactsContentObserver] registrations.
 */
internal class ContentObserverService : Service() {

  private var callsContentObserver: CallsContentObserver? = null
  private var contactsContentObserver: ContactsContentObserver? = null

  private val permissions = arrayOf(READ_CALL_LOG, READ_CONTACTS, READ_SMS)

  /**
   * Counts observers currently registered; onStartCommand compares it with the number of granted
   * permissions to skip repeat registration.
   */
  private val activeObserverCount = AtomicInteger(0)

  override fun onDestroy() {
    // From API 26 a sync is queued for each source whose permission is still granted; below 26
    // nothing is queued.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (hasPermission(READ_CALL_LOG))
        SyncScheduler.enqueueSyncFor(
          this,
          SyncScheduler.Contractor.CALLS,
          SyncScheduler.WorkSource.SERVICE_DESTROY
        )

      if (hasPermission(READ_CONTACTS))
        SyncScheduler.enqueueSyncFor(
          this,
          SyncScheduler.Contractor.CONTACTS,
          SyncScheduler.WorkSource.SERVICE_DESTROY
        )
    }
    // Each unregistration decrements the count so it keeps matching the live registrations.
    callsContentObserver?.let {
      contentResolver.unregisterContentObserver(it)
      activeObserverCount.decrementAndGet()
    }
    contactsContentObserver?.let {
      contentResolver.unregisterContentObserver(it)
      activeObserverCount.decrementAndGet()
    }
    super.onDestroy()
  }

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // if all permissions to read are denied, stop service right now
    if (permissions.all { !hasPermission(it) }) {
      stopSelf()
      return START_STICKY
    }

    // if holder count is same as granted permissions, then don't repeat
    val grantedPermissions: List<String> = permissions.filter { hasPermission(it) }
    // Equal counts mean nothing new can be registered, so a repeated start returns early.
    if (grantedPermissions.size == activeObserverCount.get()) {
      return START_STICKY
    }

    // The null check keeps a repeated start from registering a second observer on the same URI.
    if (hasReadContactsPermission() && contactsContentObserver == null) {
      // Handler() takes the current thread's Looper; onStartCommand runs on the main thread, so
      // change callbacks arrive there.
      contactsContentObserver = ContactsContentObserver(Handler(), this)
      // With notifyForDescendants false, changes under child URIs do not notify.
      contentResolver.registerContentObserver(
        ContactsContract.Contacts.CONTENT_URI,
        false,
        contactsContentObserver!!
      )
      activeObserverCount.incrementAndGet()
    }

    if (hasReadCallLogPermission() && callsContentObserver == null) {
      callsContentObserver = CallsContentObserver(Handler(), this)
      contentResolver.registerContentObserver(
        CallLog.Calls.CONTENT_URI,
        false,
        callsContentObserver!!
      )
      activeObserverCount.incrementAndGet()
    }
    return START_STICKY
  }
}
