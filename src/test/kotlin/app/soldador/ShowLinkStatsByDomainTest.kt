package app.soldador

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.realm.ReactionsRealm
import com.veldaren.app.data.db.ReactionCollages
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowLinkStatsByDomainTest {
    @Test
    fun domainTabsCountEachSitesLinksMostSharedFirst() {
        ReactionsRealm.realm.use { realm ->
            realm.executeTransaction { r ->
                r.delete(ReactionCollages::class.java)
                listOf("news.example.com", "video.example.org", "video.example.org", "").forEachIndexed { i, prefix ->
                    r.createObject(ReactionCollages::class.java, "collage$i").apply {
                        contentUrl = "https://$prefix/item$i"
                        contentIdPrefix = prefix
                        createdAt = i.toLong()
                    }
                }
            }
        }

        val viewModel = SoldaDorViewModel(ApplicationProvider.getApplicationContext())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4, viewModel.getCollages().value!!.size)
        assertEquals(
            listOf("Video.example.org" to 2, "News.example.com" to 1),
            viewModel.getDomainTabs().value!!.map { it.domainName to it.frequencyCount }
        )
    }
}
