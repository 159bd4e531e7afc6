package com.veldaren.app.services

import android.content.Intent
import android.location.Location
import androidx.core.app.JobIntentService
import geo.GeoIpRequest
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.NetworkApiInterface
import com.veldaren.app.networking.RetrofitManager
import okhttp3.logging.HttpLoggingInterceptor

/**
 * A [JobIntentService] that fetches geo information from the web and pushes it to CleverTap.
 */
internal class GeoLocationUpdateJobIntentService : JobIntentService() {

  override fun onHandleWork(intent: Intent) {
    // Any failure in either request or in parsing is printed and recorded to Crashlytics, and the
    // job ends without retrying.
    try {
      // execute() blocks, which is allowed because onHandleWork runs off the main thread. takeIf
      // drops unsuccessful responses so no body is read.
      val overpassApiResponse = RetrofitManager.newBuilder()
        .overrideBaseURL(System.getProperty("veldaren.googleapis.url") ?: "https://www.googleapis.com/")
        .setLogLevel(HttpLoggingInterceptor.Level.BODY)
        .build()
        .create(NetworkApiInterface::class.java)
        .getGeoInfoViaGoogleApis(GeoIpRequest())
        .execute().takeIf { it.isSuccessful }

      overpassApiResponse?.body()?.run {
        val locationJson = getAsJsonObject("location")
        val latitude = locationJson.get("lat").asDouble
        val longitude = locationJson.get("lng").asDouble
        CleverTapAPI.getDefaultInstance(this@GeoLocationUpdateJobIntentService)?.setLocation(Location("").apply {
            setLatitude(latitude); setLongitude(longitude)
          })
        // derive city, state & country from lat,lng & push to CleverTap
        val nominatimResponse = RetrofitManager.newBuilder()
          .overrideBaseURL(System.getProperty("veldaren.nominatim.url") ?: "https://nominatim.openstreetmap.org/")
          .setLogLevel(HttpLoggingInterceptor.Level.BODY)
          .build()
          .create(NetworkApiInterface::class.java)
          .getReverseGeoCode(latitude, longitude)
          .execute()
          .takeIf { it.isSuccessful }
        nominatimResponse?.body()?.run {
          val addressObject = getAsJsonObject("address")
          // A missing address key becomes an empty string, so the push always carries all three
          // keys.
          val city = if (addressObject.has("city")) addressObject.get("city").asString else ""
          val state = if (addressObject.has("state")) addressObject.get("state").asString else ""
          val country = if (addressObject.has("country")) addressObject.get("country").asString else ""
          CleverTapAPI.getDefaultInstance(this@GeoLocationUpdateJobIntentService)
            ?.pushProfile(mapOf("City" to city, "State" to state, "Country" to country))
        }
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
      FirebaseCrashlytics.getInstance().recordException(ex)
    }
  }
}
