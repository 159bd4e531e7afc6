package app.background

import api.ApiResult
import api.ShareBannerLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigContentTest {
    @After
    fun clear() = RemoteConfigBackend.clear()

    @Test
    fun activatedContentFillsShareBannersLiveEventsAndGames() {
        RemoteConfigBackend.publish(
            mapOf(
                "share_screen_carousel" to """{"version":3,"cards":["https://cdn.example/a.png","https://cdn.example/b.png"]}""",
                "live_events" to """[{"eventId":"e1","eventName":"Quiz night"},{"eventId":"e2","eventName":"Karaoke"}]""",
                "in_call_games" to """[{"name":"Chess","gameUrl":"https://games.example/chess"},{"name":"Beta","gameUrl":"https://games.example/beta","isTesting":true}]"""
            )
        )
        FirebaseRemoteConfig.getInstance().fetchAndActivate()

        assertEquals(listOf("https://cdn.example/a.png", "https://cdn.example/b.png"), (ShareBannerLoader().loadShareBanner() as ApiResult.Success).data.cards)
        assertEquals("Karaoke", LiveEventsRepository.getLiveEvent("e2")!!.eventName)
        assertNull(LiveEventsRepository.getLiveEvent("e3"))
        val games = InCallGames.getGames()
        assertEquals(listOf("Chess"), games.map { it.name })
        assertEquals(InCallGames.GameType.REMOTE.name, games.single().type)
    }
}
