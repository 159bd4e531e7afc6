package com.veldaren.app.ui

import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.veldaren.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannedScreenTest {

    @Test
    fun bannedScreenShowsTheSuspensionFullScreen() {
        val activity = Robolectric.buildActivity(BannedUserActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        val text = (content.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.label_banned), text.text.toString())
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertEquals(ContextCompat.getColor(activity, R.color.colorSessionBGSecondary), activity.window.navigationBarColor)
    }
}
