package app.dialog

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.background.ApiClientFactory
import app.background.AppConfig
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import backend.signIn
import backend.startBackend
import com.veldaren.app.R
import com.veldaren.app.networking.Requests
import com.veldaren.app.ui.calveno.CalveNoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CelebrateUnlockedBadgeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun theBadgesLinkShowsTheUnlockedBadgesNameAndDescription() {
        server.signIn(app, "+91", 9000000021)
        ApiClientFactory.createApi()!!.createCollage(Requests.CreateCollageRequest(youtubeId = "vid21")).execute()
        AuxiliaryRealm.realm.use { setIntSetting(it, 37, 1); setIntSetting(it, 66, AppConfig.latestVersion()) }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/badges?badgeId=collages"))
        val controller = Robolectric.buildActivity(CalveNoActivity::class.java, link).setup()
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.supportFragmentManager.findFragmentByTag("badge_unlocked_dialog") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val dialog = activity.supportFragmentManager.findFragmentByTag("badge_unlocked_dialog") as BadgeUnlockedDialog
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals("Creator level 2", view.findViewById<TextView>(R.id.text_badge_name).text.toString())
        assertEquals("Collages made: 1", view.findViewById<TextView>(R.id.text_badge_desc).text.toString())
        dialog.requireDialog().window!!.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
        }
        assertTrue(view.findViewById<View>(R.id.lottie_dialog_bck).bottom >= view.findViewById<View>(R.id.text_badge_desc).bottom)

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("badge_unlocked_dialog") as BadgeUnlockedDialog
        assertEquals("Creator level 2", restored.requireView().findViewById<TextView>(R.id.text_badge_name).text.toString())
    }
}
