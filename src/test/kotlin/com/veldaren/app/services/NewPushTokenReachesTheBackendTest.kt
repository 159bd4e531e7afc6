package com.veldaren.app.services

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import backend.signIn
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewPushTokenReachesTheBackendTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun aNewFcmTokenIsStoredOnTheSignedInUser() {
        val userId = server.signIn(app, "+91", 9000000031)
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = userId; deviceObjectId = "d1" } }
        }

        Robolectric.buildService(QFcmService::class.java).create().get().onNewToken("fcm-token-2")

        val deadline = System.currentTimeMillis() + 10_000
        while (server.user(userId)!!.userDevice == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("fcm-token-2", server.user(userId)!!.userDevice?.get("fcmToken")?.asString)
    }
}
