package app.screens

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaren.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowLinkAnalyticsCardsTest {
    @Test
    fun analyticsSectionsComeFromTheRemoteConfigDefaults() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("veldaren").setApiKey("key").build())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)

        val viewModel = LinkAnalyticsViewModel()
        viewModel.loadAnalytics()

        val screen = viewModel.getScreenModel().value!!
        assertEquals(listOf("Link analytics"), screen.sections.map { it.title })
        assertEquals(listOf("opens"), screen.sections.single().cards.map { it.id })
    }
}
