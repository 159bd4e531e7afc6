package com.veldaren.app.services

import android.content.Intent
import android.location.Location
import androidx.core.app.JobIntentService
import app.models.GeoInfoRequest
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
        .overrideBaseURL("https://www.googleapis.com/")
        .setLogLevel(HttpLoggingInterceptor.Level.BODY)
        .build()
        .create(NetworkApiInterface::class.java)
        .getGeoInfoViaGoogleApis(GeoInfoRequest())
        .execute().takeIf { it.isSuccessful }

      overpassApiResponse?.body()?.run {
        val locationJson = R("location")
        val latitude = locationJson.O("lat").f()
        val longitude = locationJson.O("lng").f()
        CleverTapAPI.getDefaultInstance(this@GeoLocationUpdateJobIntentService)?.setLocation(Location("").apply {
            setLatitude(latitude); setLongitude(longitude)
          })
        // derive city, state & country from lat,lng & push to CleverTap
        val nominatimResponse = RetrofitManager.newBuilder()
          .overrideBaseURL("https://nominatim.openstreetmap.org/")
          .setLogLevel(HttpLoggingInterceptor.Level.BODY)
          .build()
          .create(NetworkApiInterface::class.java)
          .getReverseGeoCode(latitude, longitude)
          .execute()
          .takeIf { it.isSuccessful }
        nominatimResponse?.body()?.run {
          val addressObject = R("address")
          // A missing address key becomes an empty string, so the push always carries all three
          // keys.
          val city = if (addressObject.T("city")) addressObject.O("city").z() else ""
          val state = if (addressObject.T("state")) addressObject.O("state").z() else ""
          val country = if (addressObject.T("country")) addressObject.O("country").z() else ""
          CleverTapAPI.getDefaultInstance(this@GeoLocationUpdateJobIntentService)
            ?.f0(mapOf("City" to city, "State" to state, "Country" to country))
        }
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
      FirebaseCrashlytics.getInstance().recordException(ex)
    }
  }
}
