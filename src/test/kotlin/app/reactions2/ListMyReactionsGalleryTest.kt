package app.reactions2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.veldaren.app.networking.AvatarAssets
import com.veldaren.app.networking.CollageReactionEntries
import com.veldaren.app.networking.ReactionsCollageModel
import com.veldaren.app.networking.Responses
import com.veldaren.app.networking.UserDetails
import com.veldaren.app.networking.UserReaction
import com.veldaren.app.ui.activity.DebugOnlyFragmentHolderActivity
import go.CollageListAdapter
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

    @Test
    fun aCollageWithFourReactorsNamesTwoAndCountsTheOthers() {
        val entries = listOf("Asha", "Bilal", "Chen", "Dana").map { name ->
            CollageReactionEntries(name, name, listOf(UserReaction(width = 1, height = 1, fromTimeMillis = 0, durationMillis = 1,
                userDetails = UserDetails(AvatarAssets(name, ""), userName = name))))
        }
        val now = System.currentTimeMillis()
        val collage = ReactionsCollageModel("c1", "me", null, false, now, now, entries, null, null, null, null, null,
            contentIdPrefix = null, scratchCardData = null, info = null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        ReactionsRealm.realm.use { realm ->
            list.adapter = CollageListAdapter(listOf(Responses.GetCollageResponse(collage)), realm)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            assertEquals("Asha, Bilal & 2 others reacted",
                list.getChildAt(0).findViewById<TextView>(R.id.text_reacted_users).text.toString())
        }
    }
}
