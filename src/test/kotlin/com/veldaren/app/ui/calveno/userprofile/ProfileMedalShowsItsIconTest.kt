package com.veldaren.app.ui.calveno.userprofile

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.background.AppConfig
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.wipeRealms
import app.youtube.reactions.startWorkManager
import backend.signIn
import backend.startBackend
import com.veldaren.app.R
import com.veldaren.app.ui.calveno.CalveNoActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileMedalShowsItsIconTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        server.close()
    }

    @Test
    fun theProfilesMedalTileShowsTheMedalsIcon() {
        startWorkManager(app)
        server.signIn(app, "+91", 9000000061)
        AuxiliaryRealm.realm.use { setIntSetting(it, 37, 1); setIntSetting(it, 66, AppConfig.latestVersion()) }
        val activity = Robolectric.buildActivity(CalveNoActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tab_profile).performClick()

        val deadline = System.currentTimeMillis() + 10_000
        while (activity.findViewById<ImageView>(R.id.image_medal)?.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.findViewById<ImageView>(R.id.image_medal).drawable.intrinsicWidth > 0)
    }
}
