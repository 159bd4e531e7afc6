package app.contacts2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.ApiResult
import app.calllog.ScratchCardHelper
import app.data.realm.ReactionsRealm
import app.rewards2.RewardsRepository
import backend.signIn
import backend.startBackend
import app.data.realm.wipeRealms
import com.veldaren.app.data.db.CollageOGMetaData
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.networking.OGMetadata
import com.veldaren.app.networking.ReactionsCollageModel
import com.veldaren.app.networking.Responses
import com.veldaren.app.networking.ScratchCardModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreCollagesAndScratchCardsTest {

    private fun collage(openCount: Long, card: ScratchCardModel?) = ReactionsCollageModel(
        "c1", "u1", null, true, 0L, 100L, null, "https://m/1", null, null, null, "https://c/1",
        openCount, 2L, "p", card, null, 5L
    )

    @Test
    fun aCollageAnswerIsStoredWithItsMetadataAndScratchCard() {
        wipeRealms()
        ReactionsRealm.realm.use { realm ->
            val card = ScratchCardModel("s1", "c1", "2024-01-02T03:04:05Z", "2024-02-01T00:00:00Z", 50, "LOCKED", "T", 1, 3)
            realm.executeTransaction {
                realm.upsertScratchCard(card)
                saveCollageResponse(it, null, Responses.GetCollageResponse(collage(1L, null), null, OGMetadata(title = "Title")), false)
            }
            val stored = realm.where(ReactionCollages::class.java).equalTo("collageId", "c1").findFirst()!!
            assertEquals("Title", stored.ogMetaData!!.title)
            assertEquals(true, stored.isLocked)
            realm.executeTransaction {
                saveCollageResponse(it, stored, Responses.GetCollageResponse(collage(9L, card), null, OGMetadata(title = "New")), true)
            }
            assertEquals(9L, stored.openCount)
            assertEquals("New", stored.ogMetaData!!.title)
            assertEquals(1L, realm.where(CollageOGMetaData::class.java).count())
            val scratchCard = stored.telvoRioList.single()
            assertEquals(50, scratchCard.reward)
            assertEquals(1704164645000L, scratchCard.createdAt)
            assertEquals("c1", scratchCard.linkedCollage!!.first().collageId)
        }
    }

    @Test
    fun aNewCollagesScratchCardIsStoredWithItsRewardStateAndOneOfTheCardImages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startBackend(app).use { server ->
            wipeRealms()
            server.signIn(app, "+91", 9000000021)
            val repository = RewardsRepository()
            val created = repository.fetchReactionsCollage("https://shop.example/deal", app) as ApiResult.Success
            val again = repository.fetchReactionsCollage("https://shop.example/deal", app) as ApiResult.Success
            assertEquals(listOf(201, 200), listOf(created.statusCode, again.statusCode))
            assertEquals(created.data.collageId, again.data.collageId)

            ReactionsRealm.realm.use { realm ->
                val card = realm.where(ReactionCollages::class.java).equalTo("collageId", created.data.collageId).findFirst()!!.telvoRioList.first()
                assertEquals(created.data.scratchCardData!!.reward to "LOCKED", card.reward to card.state)
                assertEquals(
                    ScratchCardHelper.getCardImageNames()[card.scratchCardDrawableIndex],
                    app.resources.getResourceEntryName(ScratchCardHelper.getCardImage(card.scratchCardDrawableIndex, app))
                )
            }
        }
    }
}
