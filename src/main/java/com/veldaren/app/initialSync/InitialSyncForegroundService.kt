/*
 * Runs the first import of contacts and the call log as an Android foreground service, with each
 * import on its own HandlerThread so the two proceed in parallel. Progress markers stored as int
 * settings let a restarted service skip stages that already finished. The contacts and calls
 * passes each check the other's marker, so whichever finishes last computes frequent contacts.
 * Both workers report to one listener, which sums their maxima and progress into a single
 * notification progress bar. Local broadcasts announce each partial and full completion, and the
 * service stops itself once the stored markers are accepted.
 */
package com.veldaren.app.initialSync

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.clevertap.android.sdk.CleverTapAPI

import com.veldaren.app.R
import app.analytics.UserAttributeReporter
import app.background.BaseCallService
import app.calllog.CallLogUtils
import app.calllog.ContactsSync
import app.calllog.FrequencyCalculator
import app.contactsync.SyncScheduler
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.RawContacts
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.initialsync.InitialSyncLauncher
import app.initialsync.InitialSyncReceiver
import com.veldaren.app.utils.ProfileUtils
import com.veldaren.app.utils.isLayoutCompatible

import io.realm.Realm
import app.calllog.hasPermission
import app.calllog.hasReadCallLogPermission
import app.calllog.hasReadContactsPermission
import app.contacts2.seedDefaultGroups

// Sync state lives in int settings of the auxiliary realm: key 4 holds the contacts progress
// (11 after the basic pass, 64 when done), key 5 the call log progress (21 after the import,
// 64 once frequent contacts are computed). Module 123 is the contacts sync, 456 the call log sync.
class InitialSyncForegroundService(private val serviceId: Int = 1) : BaseCallService(), InitialSyncLauncher.ContractorCountListener {

    /**
     * Runs all call log work on a background thread, so the Realm instances opened there stay on
     * that thread.
     */
    private val callsHandler: Handler
    private val contactsHandler: Handler
    /**
     * Set only in onCreate after the permission check passes, so code that runs later must check
     * isInitialized before using it.
     */
    private lateinit var notificationManager: NotificationManager

    private lateinit var notificationCompatBuilder: NotificationCompat.Builder
    private lateinit var localBroadcastManager: LocalBroadcastManager
    // tracker data
    private var lastContactsProgress = 0
    /**
     * The last absolute progress each module reported; onCompleteUpdate adds only the difference
     * to totalProgress.
     */
    private var lastCallsProgress = 0
    /**
     * Sums over both modules; together with totalMax it drives the single notification progress
     * bar.
     */
    private var totalProgress = 0
    private var totalMax = 0
    private var contactsMax = 0
    private var callsMax = 0

    /**
     * The threads start when the service object is built, so posting work from onStartCommand
     * needs no further setup; onDestroy ends them.
     */
    init {
        val callsThread = HandlerThread("callsSyncHandler")
        callsThread.start()
        callsHandler = Handler(callsThread.looper)

        val contactsThread = HandlerThread("contactsSyncHandler")
        contactsThread.start()
        contactsHandler = Handler(contactsThread.looper)
    }

    /**
     * Both worker threads call this, and it only acts once contacts are fully done and the call
     * log import has run. For example, if contacts reach 64 while calls are still at 0, nothing
     * happens until the calls thread stores 21 and calls this again.
     */
    private fun checkCallsSyncDone(auxiliaryRealm: Realm) {
        if (getIntSetting(5, 0, auxiliaryRealm) >= 21 &&
            getIntSetting(4, 0, auxiliaryRealm) == 64
        ) {
            val callRealm = CallsRealm.realm
            val contactRealm = ContactsRealm.realm
            FrequencyCalculator.syncFrequentContacts(
                this, contactRealm, callRealm, SyncScheduler.ContractType.INITIAL_SYNC
            )
            // Marking calls as finished makes a later startCallsSync return early instead of
            // recomputing frequencies.
            setIntSetting(auxiliaryRealm, 5, 64)
            localBroadcastManager.sendBroadcast(
                InitialSyncReceiver.IntentFactory.buildContractorIntent(456)
            )
            callRealm.close()
            contactRealm.close()
            updateSyncStatus()
        }
    }

    /**
     * Opens and closes its own auxiliary realm because it is called from both handler threads, and
     * a Realm instance may only be used on the thread that opened it.
     */
    private fun updateSyncStatus() {
        val auxiliaryRealm = AuxiliaryRealm.realm
        val callLogProgress = getIntSetting(5, 0, auxiliaryRealm)
        val contactsProgress =
            getIntSetting(4, 0, auxiliaryRealm)

        // Both basic passes are done but neither full pass is, so a partial broadcast is sent; the
        // next branch sends the full one.
        if (callLogProgress == 21 && contactsProgress == 11) {
            localBroadcastManager.sendBroadcast(InitialSyncReceiver.IntentFactory.buildAllContractorsIntent(true))
        } else if (callLogProgress >= 21 && contactsProgress >= 64) {
            localBroadcastManager.sendBroadcast(InitialSyncReceiver.IntentFactory.buildAllContractorsIntent())
        }

        // When the two markers are accepted, attributes are reported, the foreground notification
        // is removed and the service stops itself.
        if (isLayoutCompatible(callLogProgress, contactsProgress)) {
            UserAttributeReporter.sendAllAttributes(this)
            stopForeground(true)
            stopSelf()
        }
        auxiliaryRealm.close()
    }

    /**
     * Runs seedDefaultGroups on the contacts realm each time a contacts pass starts.
     */
    private fun trimStaleRecords(realm: Realm) = realm.seedDefaultGroups()

    /**
     * The lock covers only the posting; the block itself runs later on the calls thread, where
     * repeated starts queue one after another.
     */
    @Synchronized
    private fun startCallsSync() {
        callsHandler.post {
            val auxiliaryRealm = AuxiliaryRealm.realm
            val callsProg = getIntSetting(5, 0, auxiliaryRealm)
            if (callsProg == 64) {
                auxiliaryRealm.close()
                return@post
            }

            // Zero or below means the import has never run: import, store 21, announce a partial
            // result, then try the frequency step. A value from 1 to 21 means only the frequency
            // step is still pending. Any other value skips both steps.
            if (callsProg <= 0) {
                val callsRealm = CallsRealm.realm
                CallLogUtils.syncCallLog(
                    this, callsRealm, auxiliaryRealm, SyncScheduler.ContractType.INITIAL_SYNC, contractorCountListener = this
                )
                setIntSetting(auxiliaryRealm, 5, 21)
                callsRealm.close()
                localBroadcastManager.sendBroadcast(InitialSyncReceiver.IntentFactory.buildContractorIntent(456, true))
                updateSyncStatus()
                checkCallsSyncDone(auxiliaryRealm)
            } else if (callsProg <= 21) {
                checkCallsSyncDone(auxiliaryRealm)
            }
            auxiliaryRealm.close()
        }
    }

    @Synchronized
    private fun startContactsSync() {
        // The marker is read once here, so a fresh run with 0 goes through the basic pass and then
        // also through the full pass below.
        contactsHandler.post {
            val auxRealm = AuxiliaryRealm.realm
            val contactsProgress = getIntSetting(4, 0, auxRealm)
            if (contactsProgress == 64) {
                auxRealm.close()
                return@post
            }

            val contactsRealm = ContactsRealm.realm
            // Colors are imported only while the table is empty; default data and
            // seedDefaultGroups run on every pass.
            if (contactsRealm.where(ContactColors::class.java).count() == 0L) {
                ContactsSync.importContactColors(this, contactsRealm, auxRealm)
            }
            ContactsSync.importDefaultData(this, contactsRealm)
            trimStaleRecords(contactsRealm)

            if (contactsProgress <= 0) {
                val profileRealm = ProfileRealm.realm
                ProfileUtils.syncProfileFromSystem(this, profileRealm)
                profileRealm.close()
                ContactsSync.syncContactsWithResult(this, contactsRealm, SyncScheduler.ContractType.INITIAL_SYNC, this)
                localBroadcastManager.sendBroadcast(InitialSyncReceiver.IntentFactory.buildContractorIntent(123, true))
                setIntSetting(auxRealm, 4, 11)
                updateSyncStatus()
            }

            if (contactsProgress <= 11) {
                // If nothing reported a contacts maximum yet, twice the raw contact count is used,
                // so 150 raw contacts give a maximum of 300.
                if (contactsMax == 0) {
                    onBasicUpdate(123, (contactsRealm.where(RawContacts::class.java).count().toInt()) * 2)
                }
                ContactsSync.syncContacts(this, contactsRealm, SyncScheduler.ContractType.INITIAL_SYNC, this)
                setIntSetting(auxRealm, 4, 64)
                if (getIntSetting(71, 0, auxRealm) == 1) {
                    Log.d("InitialSyncForegroundService", "startContactsSync: assigning avatars randomly.")
                    ContactsSync.linkAvatarAssets(contactsRealm)
                }
                // Reporting contactsMax as progress pushes the contacts share of the bar to its
                // full value.
                onCompleteUpdate(123, contactsMax)
                updateSyncStatus()
                checkCallsSyncDone(auxRealm)
            }
            // This broadcast and the status check below run on every pass that gets this far,
            // including passes that did neither stage.
            localBroadcastManager.sendBroadcast(InitialSyncReceiver.IntentFactory.buildContractorIntent(123))
            contactsRealm.close()
            auxRealm.close()
            updateSyncStatus()
        }
    }

    /**
     * Both worker threads call this, and the lock keeps the shared totals consistent.
     */
    @Synchronized
    override fun onBasicUpdate(requestCode: Int, max: Int) {
        totalMax += max
        when (requestCode) {
            123 -> contactsMax += max
            456 -> callsMax += max
        }
    }

    /**
     * Reports are absolute per module and turned into deltas. If contacts report 30 and then 50,
     * and calls report 10, the total goes 30, 50, 60.
     */
    @Synchronized
    override fun onCompleteUpdate(requestCode: Int, progress: Int) {
        when (requestCode) {
            123 -> {
                totalProgress += progress - lastContactsProgress
                lastContactsProgress = progress
            }
            456 -> {
                totalProgress += progress - lastCallsProgress
                lastCallsProgress = progress
            }
        }
        // Skipped when onCreate returned early, because the notification objects were never set
        // up.
        if (::notificationManager.isInitialized) {
            notificationManager.notify(4560, notificationCompatBuilder.setProgress(totalMax, totalProgress, false).build())
        }
    }

    override fun getServiceId(): Int = serviceId

    override fun onCreate() {
        super.onCreate()

        // The service goes on if at least one of the two permissions is granted, and stops only
        // when both are missing.
        var permissionsDenied = true
        for (perm in arrayOf(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS)) {
            if (hasPermission(perm)) {
                permissionsDenied = false
                break
            }
        }

        if (permissionsDenied) {
            stopSelf()
            return
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O onward; the channel is created once, and
        // the group call is repeated on every create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("internals/initialSyncV2") == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannel("internals/initialSyncV2", "Contact updates", NotificationManager.IMPORTANCE_LOW)
                )
            }
            notificationManager.createNotificationChannelGroup(NotificationChannelGroup("veldaren/internals", "System Alerts"))
        }

        notificationCompatBuilder = NotificationCompat.Builder(this, "internals/initialSyncV2").apply {
            setContentTitle("Loading...")
            setAutoCancel(true)
            setOngoing(true)
            setSound(null)
            setVibrate(null)
            setColor(ContextCompat.getColor(this@InitialSyncForegroundService, R.color.colorNotificationIcon))
            setLocalOnly(true)
            setOnlyAlertOnce(true)
            setShowWhen(true)
            setWhen(System.currentTimeMillis())
            setSmallIcon(R.drawable.ic_notification)
            setProgress(0, 0, false)
        }

        // Uses the same id as notify in onCompleteUpdate, so progress updates replace this
        // foreground notification.
        startForeground(4560, notificationCompatBuilder.build())
    }

    override fun onDestroy() {
        // Queued syncs are dropped first; quitSafely then lets any task already running finish
        // before its thread ends.
        callsHandler.removeCallbacksAndMessages(null)
        contactsHandler.removeCallbacksAndMessages(null)
        callsHandler.looper.quitSafely()
        contactsHandler.looper.quitSafely()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each sync needs its own permission; repeated start commands post again, but finished
        // stages return early.
        if (hasReadContactsPermission()) startContactsSync()
        if (hasReadCallLogPermission()) startCallsSync()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
