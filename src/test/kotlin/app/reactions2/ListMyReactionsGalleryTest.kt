package app.reactions2

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.contacts.SyncStatus
import app.contacts2.setLongSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ReactionsRealm
import backend.startBackend
import com.google.android.material.tabs.TabLayout
import com.veldaren.app.R
import com.veldaren.app.data.db.EmojiReactions
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.data.db.VideoReactions
import com.veldaren.app.ui.activity.DebugOnlyFragmentHolderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListMyReactionsGalleryTest {
    private fun storeReactions() = ReactionsRealm.realm.use { realm ->
        realm.executeTransaction { r ->
            r.delete(Reactions::class.java)
            r.delete(VideoReactions::class.java)
            r.delete(EmojiReactions::class.java)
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
    }

    @Test
    fun theGalleryListsReactionsWithASyncedVideoOrAnEmojiNewestFirst() {
        val viewModel = ReactionsViewModel(ApplicationProvider.getApplicationContext<Application>())
        storeReactions()
        ReactionsRealm.realm.use { realm ->
            assertEquals(
                listOf("emoji-only", "synced-video"),
                viewModel.buildReactionsQuery(realm).findAll().map { it.reactionId }
            )
        }
    }

    @Test
    fun theFeedsGalleryButtonOpensTheReactionsAndCollagesTabs() {
        val server = startBackend(ApplicationProvider.getApplicationContext())
        AuxiliaryRealm.realm.use { setLongSetting(it, 92, 1L) }
        storeReactions()
        val activity = Robolectric.buildActivity(DebugOnlyFragmentHolderActivity::class.java, Intent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.image_reactions_gallery).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val layOut = {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
        }
        layOut()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)
        val reactions = activity.findViewById<RecyclerView>(R.id.rv_reactions)
        assertEquals(2, reactions.adapter!!.itemCount)
        assertTrue(reactions.height > 0)

        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        layOut()
        assertTrue(activity.findViewById<View>(R.id.rv_collages_list).isShown)
        server.close()
    }
}
