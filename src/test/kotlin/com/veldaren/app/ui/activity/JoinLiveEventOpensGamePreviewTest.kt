package com.veldaren.app.ui.activity

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import com.veldaren.app.utils.helpers.calls.JSInterface
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    private fun settle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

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

    @Test
    fun aDoodleSavedAloneOffersTheEventLinkWhichStillInvitesAfterTheScreenIsRecreated() {
        wipeRealms()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
        RemoteConfigBackend.publish(
            mapOf(
                "live_events" to """[{"eventId":"e8","eventName":"Doodle Week","endUnixTimeStamp":${System.currentTimeMillis() + 86_400_000L},
                    "eventWebSiteUrl":"https://events.example/doodle","webShareText":"Doodle with me"}]"""
            )
        )
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().apply { deviceObjectId = "device-8"; mongodbObjectId = "u8" } } }
        val events = Robolectric.buildActivity(EventsActivity::class.java).setup().get()
        events.findViewById<View>(R.id.textDoodle).performClick()
        val start = generateSequence { shadowOf(events).nextStartedService }
            .first { it.component?.className == PreviewCallingService::class.java.name }
        val service = Robolectric.buildService(PreviewCallingService::class.java, start).create().startCommand(0, 1)
        val component = ComponentName(app, PreviewCallingService::class.java)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setServices(listOf(ActivityManager.RunningServiceInfo().apply { this.service = component }))
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(null))
        val screen = Robolectric.buildActivity(PreviewCallingActivity::class.java).setup()
        settle()
        val game = screen.get().window.decorView.allViews.filterIsInstance<WebView>().first { it.javaClass == WebView::class.java }
        val doodle = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        (shadowOf(game).getJavascriptInterface("VeldaRenApp") as JSInterface)
            .onBase64ImageSaved("data:image/png;base64," + Base64.encodeToString(doodle.toByteArray(), Base64.NO_WRAP))
        settle()
        assertNotNull(fragments(screen.get().supportFragmentManager).firstOrNull { it.tag == "event" })

        screen.recreate()
        settle()
        val offer = fragments(screen.get().supportFragmentManager).first { it.tag == "event" } as DialogFragment
        offer.requireDialog().findViewById<View>(R.id.textConfirm).performClick()
        settle()

        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("invite_contacts"))
    }
}
