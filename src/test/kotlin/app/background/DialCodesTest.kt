package app.background

import android.app.Activity
import android.provider.Settings
import com.veldaren.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialCodesTest {
    @Test
    fun specialCodesAreHandledInsteadOfDialled() {
        val activity = Robolectric.setupActivity(Activity::class.java)

        assertTrue(DialCodeHandler.handleDialString(activity, "*#0 6#"))
        assertEquals(activity.getString(R.string.imei_error_text), ShadowToast.getTextOfLatestToast())

        assertTrue(DialCodeHandler.handleDialString(activity, "*#07#"))
        assertEquals(Settings.ACTION_SHOW_REGULATORY_INFO, shadowOf(activity).nextStartedActivity.action)

        assertFalse(DialCodeHandler.handleDialString(activity, "*#*#4636#*#*"))
        assertFalse(DialCodeHandler.handleDialString(activity, "+14155550101"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
