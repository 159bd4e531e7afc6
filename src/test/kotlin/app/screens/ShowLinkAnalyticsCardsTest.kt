package app.screens

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.collage.CollageAnalyticsFragment
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaren.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowLinkAnalyticsCardsTest {
    @Before
    fun remoteConfigDefaults() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("veldaren").setApiKey("key").build())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }

    @Test
    fun analyticsSectionsComeFromTheRemoteConfigDefaults() {
        val viewModel = LinkAnalyticsViewModel()
        viewModel.loadAnalytics()

        val screen = viewModel.getScreenModel().value!!
        assertEquals(listOf("Link analytics"), screen.sections.map { it.title })
        assertEquals(listOf("opens"), screen.sections.single().cards.map { it.id })
    }

    @Test
    fun theAnalyticsPageShowsItsCardWithAHeightAndItsPicture() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CollageAnalyticsFragment.newInstance("collage-1")).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        activity.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }

        val card = activity.findViewById<ImageView>(R.id.image_reward_card)
        assertTrue(card.height > 0)
        val deadline = System.currentTimeMillis() + 10_000
        while (card.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(card.drawable.intrinsicWidth > 0)
    }
}
