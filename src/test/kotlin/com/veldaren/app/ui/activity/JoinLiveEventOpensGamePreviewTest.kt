package com.veldaren.app.ui.activity

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigBackend
import com.squareup.picasso.PicassoProvider
import com.veldaren.app.R
import com.veldaren.app.services.calls.PreviewCallingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JoinLiveEventOpensGamePreviewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun clear() {
        RemoteConfigBackend.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun doodlingInALiveEventStartsItsGameAndOpensThePreviewScreen() {
        wipeRealms()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
        val ends = System.currentTimeMillis() + 86_400_000L
        RemoteConfigBackend.publish(
            mapOf(
                "live_events" to """[{"eventId":"e7","eventName":"Doodle Week","endUnixTimeStamp":$ends,
                    "eventWebSiteUrl":"https://events.example/doodle","webShareText":"Doodle with me"}]"""
            )
        )
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().deviceObjectId = "device-7" } }

        val events = Robolectric.buildActivity(EventsActivity::class.java).setup().get()
        assertEquals("Doodle Week", events.findViewById<TextView>(R.id.textEventName).text.toString())
        events.findViewById<View>(R.id.textDoodle).performClick()

        val start = generateSequence { shadowOf(events).nextStartedService }
            .first { it.component?.className == PreviewCallingService::class.java.name }
        assertEquals("e7", start.getStringExtra("event_id"))
        assertTrue(start.getStringExtra("game_url")!!.startsWith("https://events.example/doodle"))

        Robolectric.buildService(PreviewCallingService::class.java, start).create().startCommand(0, 1)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(PreviewCallingActivity::class.java.name, opened.component?.className)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        assertTrue(shown.contains("Click here to get back to playing Doodle Week with your friends"))
    }
}
