package com.veldaren.app.ui.sessions.youtube

import android.Manifest
import android.app.Application
import android.hardware.Camera
import android.media.CamcorderProfile
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.background.AppConfig
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.wipeRealms
import com.otaliastudios.cameraview.CameraView
import com.veldaren.app.R
import com.veldaren.app.ui.activity.PrivacyPolicyActivity
import com.veldaren.app.ui.auth.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera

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

    @Test
    fun turningTheCameraOffShowsTheCameraOffNotice() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(10, 1, 2, 2, 1_000_000, 30, 1280, 720, 3, 96_000, 44_100, 1))
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(CameraPreviewActivity::class.java).setup().get()
        val camera = activity.findViewById<CameraView>(R.id.camera_view)!!
        val notice = activity.findViewById<View>(R.id.group_camera_off)!!
        waitFor { camera.isOpened }
        assertTrue(camera.isOpened)
        assertEquals(View.GONE, notice.visibility)

        activity.findViewById<View>(R.id.image_toggle_camera).performClick()
        waitFor { !camera.isOpened }
        assertFalse(camera.isOpened)
        assertEquals(View.VISIBLE, notice.visibility)

        activity.findViewById<View>(R.id.image_toggle_camera).performClick()
        waitFor { camera.isOpened }
        assertEquals(View.GONE, notice.visibility)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
