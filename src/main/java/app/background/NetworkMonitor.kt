/*
 * Tracks the active network's type and subtype. For a verified user, it writes them with a
 * timestamp under that user's devices node, keyed by the device id. Refreshes come from a system
 * network callback registered in init and from a daemon timer. Listeners added with addCallback
 * are told when a network becomes available or is lost. init must run before any refresh, because
 * refreshNetworkInfo reads applicationContext. close cancels only the timer.
 */
package app.background

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.veldaren.app.networking.DeviceNetworkData
import com.veldaren.app.utils.getNetworkRequest
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import java.io.Closeable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

@SuppressLint("StaticFieldLeak")
object NetworkMonitor: Closeable {

  private class RefreshTask: TimerTask() {
    override fun run() {
      refreshNetworkInfo()
    }
  }

  interface NetworkMonitorCallback {

    /**
     * Runs when connectivity is achieved.
     */
    fun onNetworkAvailable()

    /**
     * Runs when connectivity changes. This can be used to detect disconnection.
     */
    fun onConnectivityChanged(isConnected: Boolean)
  }

  private var networkType = -1
  private var subtype = 0
  private lateinit var applicationContext: Context

  private var refreshTimer: Timer? = null
  /**
   * Copy-on-write lets listeners be added or removed while a system callback thread is iterating
   * the list.
   */
  private val callbacks = CopyOnWriteArrayList<NetworkMonitorCallback>()

  /**
   * With removeExisting, an equal listener is removed first, so it is not held and notified twice.
   */
  fun addCallback(networkMonitorCallback: NetworkMonitorCallback, removeExisting: Boolean = false) {
    if (removeExisting) callbacks.remove(networkMonitorCallback)
    callbacks.add(networkMonitorCallback)
  }

  private class ConnectivityCallback: ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
      super.onAvailable(network)
      // Listeners are notified before the refresh, so they run before the realm read and the
      // database write.
      callbacks.forEach(NetworkMonitorCallback::onNetworkAvailable)
      refreshNetworkInfo()
    }

    override fun onLost(network: Network) {
      // Losing one network does not mean being offline, so current connectivity is re-checked. A
      // refresh happens only if a connection remains.
      val isConnected = applicationContext.isOnline()
      callbacks.forEach { it.onConnectivityChanged(isConnected) }
      if (isConnected)
        refreshNetworkInfo()
      super.onLost(network)
    }
  }

  /**
   * Interval is set to 5 minutes
   */
  private fun startRefreshTimer() {
    // Returns early if a timer exists, so repeated calls never create a second timer.
    refreshTimer?.let { return }
    refreshTimer = Timer("network-monitor", true).apply {
      // The first run comes 300,000 ms (five minutes) after scheduling, then repeats at that
      // period.
      schedule(RefreshTask(), 300_000L, 300_000)
    }
  }

  override fun close() {
    refreshTimer?.cancel()
  }

  /**
   * Synchronized because the timer thread and the network callback thread can both call this.
   */
  @Synchronized
  fun refreshNetworkInfo() {
    // The profile is copied out of the realm so its fields stay readable after use closes it.
    val userProfile = ProfileRealm.realm.use { it.copyFromRealm(it.getOrCreateUserProfile()) }
    // For an unverified user, even the cached type and subtype are left unchanged.
    if (!userProfile.isVerified) return
    val (_networkType, _networkSubtype) = NetworkUtils.getNetworkTypeAndSubtype(applicationContext)
    networkType = _networkType
    subtype = _networkSubtype
    val timestamp = System.currentTimeMillis()
    // If either id is missing, the cached fields are already updated, but nothing is written.
    val userId = userProfile.mongodbObjectId ?: return
    val reference = RtdbReferences.getNodeReference(
      "users",
      userId,
      RtdbKeys.devicesNode
    )
    val deviceId = userProfile.deviceObjectId ?: return
    val data = DeviceNetworkData(networkType, subtype, timestamp)
    RtdbReferences.saveValueAtReferenceWithCustomKey(
      reference,
      deviceId,
      data
    )
  }

  /**
   * Can only be called once.
   *
   * @param context the application context, the activity context will cause leak.
   */
  fun init(context: Context) {
    // A second call throws. The timer is started before the network callback is registered.
    if (::applicationContext.isInitialized) throw IllegalStateException("Cannot call init again!")
    applicationContext = context
    val callback = ConnectivityCallback()
    startRefreshTimer()
    (applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
      .registerNetworkCallback(
        getNetworkRequest(),
        callback
      )
  }

  fun removeCallback(networkMonitorCallback: NetworkMonitorCallback) {
    callbacks.remove(networkMonitorCallback)
  }
}
