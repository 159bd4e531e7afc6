package com.veldaren.app.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.contacts2.getSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.wipeRealms
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigBackend
import com.veldaren.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnswerQuickSurveyTest {

    @After
    fun clear() {
        RemoteConfigBackend.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun answeringTheFirstQuestionAndClosingOnTheLastRemembersBoth() {
        wipeRealms()
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
        RemoteConfigBackend.publish(
            mapOf(
                "quick_survey" to """[{"questionId":11,"questionText":"How do you call?","options":[{"optionId":1,"optionText":"Phone"},{"optionId":2,"optionText":"Video"}]},
                    {"questionId":12,"questionText":"Would you recommend us?","options":[{"optionId":3,"optionText":"Yes"}]}]"""
            )
        )
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val activity = Robolectric.buildActivity(QuickSurveyActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager2>(R.id.surveyViewPager)
        val pages = pager.getChildAt(0) as RecyclerView

        assertEquals("1/2", activity.findViewById<TextView>(R.id.tvQuestionCount).text.toString())
        val firstPage = pages.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("How do you call?", firstPage.findViewById<TextView>(R.id.questionTextView).text.toString())
        val options = firstPage.findViewById<RecyclerView>(R.id.optionsRecyclerView)
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("2/2", activity.findViewById<TextView>(R.id.tvQuestionCount).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.skipButton).visibility)
        activity.findViewById<View>(R.id.cancelButton).performClick()

        assertTrue(activity.isFinishing)
        val answered = AuxiliaryRealm.realm.use { getSetting(String::class.java, 26, "", it) }.split(",").filter { it.isNotEmpty() }
        assertEquals(listOf("11", "12"), answered)
    }
}
