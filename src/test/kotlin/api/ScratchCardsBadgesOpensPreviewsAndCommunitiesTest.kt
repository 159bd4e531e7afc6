package api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.signIn
import backend.startBackend
import com.veldaren.app.networking.Open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class ScratchCardsBadgesOpensPreviewsAndCommunitiesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun opensUnlockTheCardAndContentServicesAnswer() {
        val userId = server.signIn(app, "+91", 9000000004)
        val collage = (CreateCollageCall().createCollage("https://site.example/post", app) as ApiResult.Success).data
        val card = (TelvoRioRequest().fetchTelvoRio(app) as ApiResult.Success).data.single()
        assertEquals("LOCKED", card.state)
        assertTrue(ClaimScratchCardCall().claimScratchCard(card.id, app) !is ApiResult.Success)

        repeat(3) { OpenRequest().sendOpen(Open(shortenedLink = collage.modifiedUrl, uuid = "visitor-$it"), app) }
        assertEquals("UNLOCKED", (TelvoRioRequest().fetchTelvoRio(app) as ApiResult.Success).data.single().state)
        assertTrue(ClaimScratchCardCall().claimScratchCard(card.id, app) is ApiResult.Success)
        assertEquals(card.reward.toLong(), server.user(userId)!!.currency)

        assertEquals(1, (BadgeInfoCall().getBadgeInfo("collages", app) as ApiResult.Success).data.progress)

        val page = server.publishPage("post.html", """<html><head><meta property="og:title" content="Monsoon diaries"></head></html>""")
        assertEquals("Monsoon diaries", UrlMetadataRequest().fetchMetadata(URLEncoder.encode(page, "UTF-8"), app)!!.title)

        server.addYoutubeVideo("yt-1", "Street food tour", "Food Channel", "PT12M", 1500)
        assertEquals("Street food tour", YoutubeVideosInfoCall().getYoutubeVideosInfo(setOf("yt-1")).single()!!.videoName)

        val communityId = server.addCommunity("Photographers", "photographers")
        assertEquals(listOf(communityId), (CommunitiesListRequest().fetchCommunities(app) as ApiResult.Success).data.map { it.id })
        assertTrue(CommunityCardsRequest().fetchCommunityCards(app, communityId) is ApiResult.Success)
    }
}
