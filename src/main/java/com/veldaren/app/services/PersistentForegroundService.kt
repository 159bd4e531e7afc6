package com.veldaren.app.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.background.BaseCallService
import app.background.createNotificationBuilder
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import calls.ChannelInfo
import com.veldaren.app.R
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.utils.getStyledText
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class PersistentForegroundService(private val serviceId: Int = 2) : BaseCallService() {

  override fun getServiceId() = serviceId

  /**
   * SupervisorJob keeps one failed child from cancelling the others; the scope is cancelled in
   * onDestroy.
   */
  private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

  override fun onBind(intent: Intent?): IBinder? = null

  /**
   * Opened at construction on the main thread and closed in onDestroy; Realm instances are
   * thread-confined, so use it only from the main thread.
   */
  private val realm: Realm = AuxiliaryRealm.realm

  private lateinit var notificationBuilder: NotificationCompat.Builder

  private lateinit var notificationManager: NotificationManagerCompat

  companion object {
    /**
     * The same id is used for startForeground and for notify, so updates replace the foreground
     * notification.
     */
    private const val notificationId = 678

    /**
     * Default key for the stop action; onStartCommand also accepts -567, and both stop the
     * service.
     */
    private const val defaultCancelIntent = -912

    /**
     * Delivered to onStartCommand, this intent stops the service when the key is one it
     * recognises.
     */
    fun createCancelIntent(
      context: Context,
      cancellationKey: Int = defaultCancelIntent
    ): Intent {
      return Intent(context, PersistentForegroundService::class.java)
        .putExtra("cancelForegroundService", cancellationKey)
    }
  }

  private val notificationSpec: ChannelInfo = ChannelInfo().apply {
    priority = notificationId
    groupId = "veldaren/internals"
    groupName = "System Alerts"
    channelId = "internals/persistentService"
    channelName = "Foreground Services"
  }

  override fun onCreate() {
    super.onCreate()
    notificationManager = NotificationManagerCompat.from(this)
    notificationBuilder = createNotificationBuilder(notificationSpec, null, true)
    notificationBuilder.run {
      setSmallIcon(R.drawable.ic_notification)
      setColor(ContextCompat.getColor(this@PersistentForegroundService, R.color.colorNotificationIcon))
      val value = getString(R.string.general_stop_text)
      val styledStop = getStyledText(this@PersistentForegroundService, value, R.color.colorPrimary)
      // The stop action carries the default key. FLAG_UPDATE_CURRENT replaces the extras of an
      // existing PendingIntent with request code 987.
      addAction(
        0,
        styledStop,
        PendingIntent.getService(
          this@PersistentForegroundService,
          987,
          createCancelIntent(this@PersistentForegroundService),
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
      )
    }

    // Foreground status is set in onCreate, before the first onStartCommand.
    startForeground(notificationId, notificationBuilder.build())
  }

  override fun onDestroy() {
    realm.close()
    scope.coroutineContext.cancel()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val (title, text) = getString(R.string.recording_persistent_fg_title) to
        getString(R.string.recording_persistent_fg_text)
    notificationBuilder.run {
      setOngoing(false)
      setContentTitle(null)
      setStyle(NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(title))
      setContentIntent(
        PendingIntent.getActivity(
          this@PersistentForegroundService, 723,
          Intent(this@PersistentForegroundService, CalveNoActivity::class.java),
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
      )
    }
    // The notification is refreshed on every start command, including the one that then stops the
    // service.
    notificationManager.notify(notificationId, notificationBuilder.build())
    // Either cancel key sets setting 9 to 0 before stopping; any other value only refreshes the
    // notification.
    if (intent != null && intent.hasExtra("cancelForegroundService")) {
      when (intent.getIntExtra("cancelForegroundService", 0)) {
        defaultCancelIntent -> {
          setIntSetting(realm, 9, 0)
          stopForeground(true)
          stopSelf()
        }
        -567 -> {
          setIntSetting(realm, 9, 0)
          stopForeground(true)
          stopSelf()
        }
      }
    }
    // The restart mode comes from BaseCallService.
    return super.onStartCommand(intent, flags, startId)
  }
}
