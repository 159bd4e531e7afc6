package com.veldaren.app.services

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.calllog.DeviceTables
import com.clevertap.android.sdk.CleverTapAPI
import geolocation.GeoServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationJobPushesTheNearestPlaceTest {

    @Test
    fun theJobPushesThePlaceNearestToTheLocationItWasGiven() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        GeoServer().start().use { geo ->
            geo.location = 18.53 to 73.84
            DeviceTables.handleWork(GeoLocationUpdateJobIntentService::class.java, Intent())
        }

        val cleverTap = CleverTapAPI.getDefaultInstance(app)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (cleverTap.getProperty("City") == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("Pune", "Maharashtra", "India"), listOf("City", "State", "Country").map { cleverTap.getProperty(it) })
    }
}
