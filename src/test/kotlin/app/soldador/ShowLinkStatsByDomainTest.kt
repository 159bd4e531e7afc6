package app.soldador

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.background.AppConfig
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.wipeRealms
import app.reactions2.DomainTabAdapter
import app.sharescreen.ShareScreenViewModel
import app.ui.state.UploadState
import backend.signIn
import backend.startBackend
import com.veldaren.app.R
import com.veldaren.app.ui.calveno.CalveNoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowLinkStatsByDomainTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }

    @After
    fun stop() = server.close()

    @Test
    fun domainTabsCountEachSitesLinksMostSharedFirst() {
        server.signIn(app, "+91", 9000000020)
        val share = ShareScreenViewModel(app)
        for (url in listOf("https://news.example.com/a", "https://video.example.org/1", "https://www.video.example.org/2")) {
            share.onUrlProvided(url)
            val deadline = System.currentTimeMillis() + 10_000
            while (share.linkConversionStateLive.value!!.state == UploadState.CONVERTING && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        val viewModel = SoldaDorViewModel(app)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, viewModel.getCollages().value!!.size)
        assertEquals(
            listOf("Video.example.org" to 2, "News.example.com" to 1),
            viewModel.getDomainTabs().value!!.map { it.domainName to it.frequencyCount }
        )
        assertEquals(listOf("org", "com"), viewModel.getDomainTabs().value!!.map { it.tld })
    }

    @Test
    fun aLinkFromANewSiteAddsItsTabBehindTheTabsShown() {
        server.signIn(app, "+91", 9000000022)
        val share = ShareScreenViewModel(app)
        fun shareLink(url: String) {
            share.onUrlProvided(url)
            val deadline = System.currentTimeMillis() + 10_000
            while (share.linkConversionStateLive.value!!.state == UploadState.CONVERTING && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        shareLink("https://video.example.org/1")
        shareLink("https://video.example.org/2")
        val realm = AuxiliaryRealm.realm
        setIntSetting(realm, 37, 1)
        setIntSetting(realm, 66, AppConfig.latestVersion())
        realm.close()
        val activity = Robolectric.buildActivity(CalveNoActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tab_stats).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.window.decorView.allViews.filterIsInstance<RecyclerView>().first { it.adapter is DomainTabAdapter }
        fun tabNames(count: Int): List<String?> {
            val deadline = System.currentTimeMillis() + 10_000
            while (tabs.adapter!!.itemCount != count && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            tabs.layout(0, 0, 1080, 200)
            return (1 until count).map { tabs.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.text_domain)?.text?.toString() }
        }
        assertEquals(listOf("Video.example.org"), tabNames(2))

        shareLink("https://news.example.com/a")

        assertEquals(listOf("Video.example.org", "News.example.com"), tabNames(3))
    }
}
