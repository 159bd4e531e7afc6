package app.telvorio

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.ApiResult
import app.background.ApiClientFactory
import app.calllog.ScratchCardHelper
import app.rewards2.RewardsRepository
import backend.signIn
import backend.startBackend
import com.clock.scratch.ScratchView
import com.veldaren.app.R
import com.veldaren.app.networking.Open
import com.veldaren.app.ui.calveno.telvoRio.TelvoRioActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClaimAScratchCardTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun scratchingAnUnlockedCardClaimsItsReward() {
        server.signIn(app, "+91", 9000000071)
        val collage = (RewardsRepository().fetchReactionsCollage("https://news.example.com/a", app) as ApiResult.Success).data
        val api = ApiClientFactory.createApi()!!
        listOf("friend-1", "friend-2", "friend-3").forEach { api.open(Open(collageId = collage.collageId, uuid = it)).execute() }
        ScratchCardHelper.syncTelvoRio(app)
        val activity = Robolectric.buildActivity(TelvoRioActivity::class.java).setup().get()
        val cards = activity.findViewById<RecyclerView>(R.id.rv_scratch_cards)
        waitFor { (cards.adapter?.itemCount ?: 0) > 0 }

        activity.findViewById<View>(R.id.image_explainer).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("badge_scratch_card_explainer_dialog") != null }
        val explainer = activity.supportFragmentManager.findFragmentByTag("badge_scratch_card_explainer_dialog") as CardDialog
        explainer.requireDialog().window!!.decorView.layOut()
        explainer.requireView().findViewById<View>(R.id.layer_close).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("badge_scratch_card_explainer_dialog") == null }

        activity.window.decorView.layOut()
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("badge_scratch_card_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("badge_scratch_card_dialog") as ScratchCardDialog
        dialog.requireDialog().window!!.decorView.layOut()
        val reward = api.getUserTelvoRio().execute().body()!!.single().reward
        assertEquals(reward.toString(), dialog.requireView().findViewById<TextView>(R.id.text_currency_won).text.toString())

        val scratch = dialog.requireView().findViewById<ScratchView>(R.id.scratch_view)
        for (y in 0 until scratch.height step 10) for (x in 0 until scratch.width step 10) {
            scratch.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x.toFloat(), y.toFloat(), 0))
        }
        scratch.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitFor { api.getUserTelvoRio().execute().body()!!.single().state == "CLAIMED" }
        assertEquals("CLAIMED", api.getUserTelvoRio().execute().body()!!.single().state)
    }
}
