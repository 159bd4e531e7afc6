package com.veldaren.app.ui.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import backend.signIn
import backend.startBackend
import com.google.gson.JsonObject
import com.veldaren.app.R
import com.veldaren.app.data.db.AvatarAssets
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickAnAvatarTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }

    @After
    fun stop() = server.close()

    @Test
    fun tappingAnAvatarMakesItMine() {
        val userId = server.signIn(app, "+91", 9000000031)
        val category = JsonObject().apply { addProperty("id", "animals") }
        ContactsRealm.realm.let { realm ->
            realm.executeTransaction {
                for (id in listOf("cat", "owl")) {
                    server.addAvatar(category, JsonObject().apply { addProperty("id", id) })
                    it.copyToRealmOrUpdate(AvatarAssets(id = id, localAsset = "ic_avatar_default"))
                }
            }
            realm.close()
        }
        val intent = Intent(app, AvatarSelectorActivity::class.java).putExtra("chooserMode", AvatarSelectorActivity.MODE_MANAGE_TOP_USERS)
        val activity = Robolectric.buildActivity(AvatarSelectorActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvAvatarGrid)

        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.imageItemAvatarIcon).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (server.user(userId)!!.avatarId == "default" && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("owl", server.user(userId)!!.avatarId)
        assertEquals("owl", ProfileRealm.realm.getOrCreateUserProfile().userAvatarAssetId)
    }
}
