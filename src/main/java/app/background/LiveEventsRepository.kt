/*
 * Reads the remote-config string "live_events" as a JSON array of LiveEvents and finds an entry by
 * eventId.
 */
package app.background

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.networking.LiveEvents

object LiveEventsRepository {

  fun getLiveEvents(): List<LiveEvents>? {
    // An empty string becomes null, so an unset key yields null rather than an empty list.
    FirebaseRemoteConfig.getInstance()?.getString("live_events")?.ifEmpty { null }?.let {
      return Gson().fromJson(it, Array<LiveEvents>::class.java).toList()
    }
    return null
  }

  fun getLiveEvent(eventId: String): LiveEvents? {
    return getLiveEvents()?.firstOrNull { it.eventId == eventId }
  }
}
