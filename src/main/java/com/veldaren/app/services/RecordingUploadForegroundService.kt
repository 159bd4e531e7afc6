/*
 * Keeps a foreground service alive until a matching network appears, then starts call recording
 * uploads, and stops the service once they finish. onCreate puts the service in the foreground
 * with a silent notification. Each onStartCommand stores the request's start time and optional
 * recording id, picks Wi-Fi-only or any transport, and re-registers one network callback. On a
 * usable network the callback calls CallRecordingBackup.uploadRecordings with this service as the
 * callback receiver. onUploadFinished logs analytics and stops the service when the finished batch
 * matches the latest request. onSkipped stops it directly.
 */
package com.veldaren.app.services

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.analytics.ClevertapEventsManager
import app.background.BaseCallService
import app.background.CallRecordingBackup
import app.background.queryLinkedUnuploaded
import callbacks.RecordingDownloadCallbacks
import com.veldaren.app.R
import com.veldaren.app.data.db.CallRecordings
import io.realm.Realm
import app.contacts2.getIntSetting
import app.calllog.formatFileSize

class RecordingUploadForegroundService(private val serviceId : Int=3) : BaseCallService(), RecordingDownloadCallbacks {
    /**
     * Assigned in onCreate and used by onDestroy, so both depend on onCreate having run first.
     */
    private lateinit  var connectivityManager : ConnectivityManager
    /**
     * Null until the first start; kept so the next start or onDestroy can unregister it.
     */
    private var networkCallback : ConnectivityManager.NetworkCallback? = null
    /**
     * Set on every start; read both when the network request is built and inside onAvailable.
     */
    private var wifiOnly = false
    /**
     * Also passed negated as the last argument of uploadRecordings.
     */
    private var backupOverAny = false
    /**
     * Reset on every start, so later uploads and pending checks are measured from the newest
     * request.
     */
    private var startTimeMillis : Long = -1
    /**
     * Changes only when a start intent carries callRecordingId; an intent without it keeps the
     * previous id.
     */
    private var recordingId : Long = -1
    /**
     * Built on first access in onCreate and reused after that, so channel setup runs once per
     * service instance.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        createNotificationBuilder()
    }
    /**
     * On API 26+ the channel is created only if it is missing, because the builder's channel id
     * must exist before the notification is posted.
     */
    private fun  createNotificationBuilder() : NotificationCompat.Builder {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = notificationManager.getNotificationChannel("internals/recordings")
            if(serviceChannel==null) {
                val channel = NotificationChannel("internals/recordings",
                        "Call Recording Alerts", NotificationManager.IMPORTANCE_LOW)
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.createNotificationChannelGroup(
                    NotificationChannelGroup("veldaren/internals",
                            "System Alerts"))
        }
        val builder = NotificationCompat.Builder(this, "internals/recordings")
        builder.setAutoCancel(true)
        // Ongoing, silent and alert-once, so repeated builds do not disturb the user.
        builder.setOngoing(true)
        builder.setContentTitle(getString(R.string.title_recording_upload_notification))
        builder.setVibrate(null)
        builder.setSound(null)
        builder.setLocalOnly(true)
        builder.setOnlyAlertOnce(true)
        builder.setSilent(true)
        builder.setColor(ContextCompat.getColor(this, R.color.colorNotificationIcon))
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.drawable.ic_notification)

        return builder
    }
    override fun getServiceId() = serviceId

    override fun onCreate() {
        super.onCreate()
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Runs before any onStartCommand, so the service is already in the foreground when its
        // first start arrives.
        startForeground(9182, notificationBuilder.build())
    }

    override fun onDestroy() {
        // Unregisters first so no callback reaches a service that is being torn down.
        unregisterNetworkCallback()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startTimeMillis = System.currentTimeMillis()
        if (intent!=null && intent.hasExtra("callRecordingId")) {
            recordingId = intent.getLongExtra("callRecordingId", -1)
        }
        // A null intent gives false here, so wifiOnly then comes from setting 56.
        backupOverAny = intent?.getBooleanExtra("backupOverAny", false) ?: false
        // With backupOverAny set, wifiOnly is turned off. Setting 56
        // defaults to 1, which means Wi-Fi only.
        if (!backupOverAny) {
            wifiOnly=getIntSetting(56, 1)== 1
        } else {
            wifiOnly = false
        }
        // Called after wifiOnly is chosen, because the request's transports depend on it.
        registerNetworkCallback()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun unregisterNetworkCallback() {
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
        }
    }

    private fun registerNetworkCallback() {
        // Drops any earlier callback first, so a repeated start replaces the callback instead of
        // adding a second one.
        unregisterNetworkCallback()
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // The callback can fire for each matching network, so each one can start an upload.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                if(wifiOnly) {
                    val nc : NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)
                    // skip networks whose capabilities are unknown
                    nc?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: return
                }
                // Passes the service as both context and RecordingDownloadCallbacks, so
                // onUploadFinished or onSkipped comes back here.
                CallRecordingBackup.uploadRecordings(this@RecordingUploadForegroundService, startTimeMillis, recordingId, this@RecordingUploadForegroundService, !backupOverAny)
            }
        }
        // Requires internet access, and on API 23+ also a validated connection.
        val builder = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Wi-Fi is always accepted. Cellular is added only when wifiOnly is false, so wifiOnly =
        // true limits the request to Wi-Fi.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if(!wifiOnly)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        val request = builder.build()
        connectivityManager.registerNetworkCallback(request, networkCallback!!)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * On failure nothing happens, and the service stays in the foreground with its callback still
     * registered.
     */
    override fun onUploadFinished(callsRealm: Realm, success: Boolean, startTimeMillis: Long, recordingId: Long) {
        if (success) {
            // Counts recordings whose uploadedTimestamp is at or after the finished batch's start,
            // and sums their sizes both formatted and raw.
            val uploadedRecordings = callsRealm.where(CallRecordings::class.java).greaterThanOrEqualTo("uploadedTimestamp", startTimeMillis)
            ClevertapEventsManager.pushCustomEvent(this, "Recording Uploaded", mapOf(
                    "Recording File Count" to uploadedRecordings.count(),
                    "Recording File Size" to formatFileSize(uploadedRecordings.sum("recordingFileSize").toLong()),
                    "Recording Raw File Size" to uploadedRecordings.sum("recordingFileSize").toLong()
            ))
            val finishedBatchPendingCount = callsRealm.queryLinkedUnuploaded(startTimeMillis, recordingId).count()
            val latestRequestPendingCount =
                    callsRealm.queryLinkedUnuploaded(this.startTimeMillis, this.recordingId).count()
            // Compares the finished batch's (start, id) pending count with the latest request's.
            // If they count 0 and 3, the service keeps running.
            if (finishedBatchPendingCount == latestRequestPendingCount) {
                // Storage usage is updated before the service stops.
                CallRecordingBackup.updateStorageUsage(this)
                stopForegroundService()
            }
        }
    }

    private fun stopForegroundService() {
        // Removes the notification; stopSelf then triggers onDestroy, which unregisters the
        // callback.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Stops without analytics or a storage update.
     */
    override fun onSkipped() {
        stopForegroundService()
    }

    override fun onFinished(enabled: Boolean, callsRealm: Realm) {
        super.onFinished(enabled, callsRealm)
    }

    override fun shouldDownload() = true

    companion object
}
