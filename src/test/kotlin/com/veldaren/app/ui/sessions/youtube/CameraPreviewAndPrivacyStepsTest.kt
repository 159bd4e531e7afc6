package com.veldaren.app.ui.sessions.youtube

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.background.AppConfig
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.wipeRealms
import com.veldaren.app.R
import com.veldaren.app.ui.activity.PrivacyPolicyActivity
import com.veldaren.app.ui.auth.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraPreviewAndPrivacyStepsTest {

    @Before
    fun emptyDatabases() {
        wipeRealms()
    }

    @Test
    fun cameraPreviewContinueFinishesOnboardingAndOpensSignIn() {
        val activity = Robolectric.buildActivity(CameraPreviewActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.text_lets_go).performClick()

        assertEquals(1, getIntSetting(37))
        assertEquals(AppConfig.Screen.PHONESCREEN_HOME.level.value, getIntSetting(66))
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun acceptingThePrivacyPolicyMovesOnToSignIn() {
        AuxiliaryRealm.realm.let {
            setIntSetting(it, 37, 1)
            setIntSetting(it, 66, AppConfig.latestVersion())
            it.close()
        }
        val activity = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.tvPrivacyDesc).text.contains("Privacy Policy and Terms of Service"))

        activity.findViewById<View>(R.id.btnAccept).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
