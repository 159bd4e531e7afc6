package app.reactions2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.contacts.SyncStatus
import app.data.realm.ReactionsRealm
import com.veldaren.app.data.db.EmojiReactions
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.data.db.VideoReactions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListMyReactionsGalleryTest {
    @Test
    fun theGalleryListsReactionsWithASyncedVideoOrAnEmojiNewestFirst() {
        val viewModel = ReactionsViewModel(ApplicationProvider.getApplicationContext<Application>())
        ReactionsRealm.realm.use { realm ->
            realm.executeTransaction { r ->
                r.delete(Reactions::class.java)
                r.createObject(Reactions::class.java, "synced-video").apply {
                    updatedAt = 1
                    videoReactionsList.add(r.createObject(VideoReactions::class.java, "v1").apply {
                        serverSyncStatus = SyncStatus.SYNCED.code
                    })
                }
                r.createObject(Reactions::class.java, "emoji-only").apply {
                    updatedAt = 2
                    emojiReactionsList.add(r.createObject(EmojiReactions::class.java, "e1").apply { unicode = "1F600" })
                }
                r.createObject(Reactions::class.java, "unsynced-video").apply {
                    updatedAt = 3
                    videoReactionsList.add(r.createObject(VideoReactions::class.java, "v2"))
                }
            }
            assertEquals(
                listOf("emoji-only", "synced-video"),
                viewModel.buildReactionsQuery(realm).findAll().map { it.reactionId }
            )
        }
    }
}
