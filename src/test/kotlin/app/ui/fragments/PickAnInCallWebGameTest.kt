package app.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigBackend
import com.squareup.picasso.PicassoProvider
import com.veldaren.app.R
import com.veldaren.app.services.calls.PreviewCallingService
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickAnInCallWebGameTest {
    @Before
    fun fetchWithoutThrottle() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
    }

    @After
    fun clear() {
        RemoteConfigBackend.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun startingAListedWebGameHandsItsCallUrlToThePreviewCallingService() {
        RemoteConfigBackend.publish(
            mapOf(
                "in_call_games" to """[{"name":"Chess","gameUrl":"https://games.example/chess","isWebCapable":true},{"name":"Cards","gameUrl":"https://games.example/cards"}]"""
            )
        )
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().deviceObjectId = "device-1" } }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebSharingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.gamesRecyclerView)
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(2, list.adapter!!.itemCount)
        val game = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Chess", game.findViewById<TextView>(R.id.interactionName).text.toString())
        shadowOf(activity).clearStartedServices()
        game.findViewById<View>(R.id.btnStart).performClick()

        val started = generateSequence { shadowOf(activity).nextStartedService }
            .first { it.component?.className == PreviewCallingService::class.java.name }
        assertEquals("Chess", started.getStringExtra("game_name"))
        assertTrue(started.getStringExtra("game_url")!!, started.getStringExtra("game_url")!!.startsWith("https://games.example/chess"))
    }
}
