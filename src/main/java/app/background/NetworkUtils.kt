/*
 * Reads the active network through the deprecated NetworkInfo API. It reports the raw type and
 * subtype, or sorts them into a coarse ConnectionType.
 */
package app.background

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

object NetworkUtils {

  @Suppress("deprecation")
  fun getActiveNetworkInfo(context: Context): NetworkInfo? {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo
  }

  /**
   * Returns -1 to 0 when there is no active network or it is not connected. These match the
   * initial values of NetworkMonitor's cached fields.
   */
  fun getNetworkTypeAndSubtype(context: Context): Pair<Int, Int> {
    getActiveNetworkInfo(context)?.let {
      if (it.isConnected) {
        return it.type to it.subtype
      }
    }
    return -1 to 0
  }

  /**
   * No network or a disconnected one gives NO_INTERNET. Wi-Fi is split by whether the network is
   * metered. Every other type is classified by its telephony subtype alone. For example, a mobile
   * network with subtype NETWORK_TYPE_LTE gives MOBILE_DATA_4G. Any subtype not listed, including
   * NETWORK_TYPE_NR, gives UNKNOWN.
   */
  fun getConnectionType(context: Context): ConnectionType {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (manager.activeNetworkInfo == null) return ConnectionType.NO_INTERNET
    @Suppress("deprecation")
    if (manager.activeNetworkInfo?.isConnected == false) return ConnectionType.NO_INTERNET
    @Suppress("deprecation")
    return if (manager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI) {
      if (manager.isActiveNetworkMetered)
        ConnectionType.WIFI_METERED
      else
        ConnectionType.WIFI_UNMETERED
    } else
      when (manager.activeNetworkInfo?.subtype) {
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_IDEN,
        TelephonyManager.NETWORK_TYPE_GSM
          -> ConnectionType.MOBILE_DATA_2G
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA,
        TelephonyManager.NETWORK_TYPE_UMTS,
          -> ConnectionType.MOBILE_DATA_3G
        TelephonyManager.NETWORK_TYPE_LTE,
        TelephonyManager.NETWORK_TYPE_IWLAN
          -> ConnectionType.MOBILE_DATA_4G
        else
          -> ConnectionType.UNKNOWN
      }
  }

  enum class ConnectionType {
    NO_INTERNET,
    WIFI_METERED,
    WIFI_UNMETERED,
    MOBILE_DATA_3G,
    MOBILE_DATA_2G,
    MOBILE_DATA_4G,
    UNKNOWN
  }
}
