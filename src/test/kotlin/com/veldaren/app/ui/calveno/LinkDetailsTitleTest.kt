package com.veldaren.app.ui.calveno

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.data.realm.ReactionsRealm
import com.veldaren.app.R
import com.veldaren.app.data.db.CollageOGMetaData
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.ui.calveno.linkdetailscreen.ui.LinkDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkDetailsTitleTest {

    @Test
    fun linkDetailsShowTheSharedPageTitle() {
        AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))
        val realm = ReactionsRealm.realm
        realm.executeTransaction {
            it.copyToRealmOrUpdate(ReactionCollages(collageId = "c1").apply {
                ogMetaData = CollageOGMetaData(title = "Holiday photos")
            })
        }
        realm.close()

        val intent = Intent(ApplicationProvider.getApplicationContext(), LinkDetailsActivity::class.java)
            .putExtra(LinkDetailsActivity.EXTRA_COLLAGE_ID, "c1")
        val activity = Robolectric.buildActivity(LinkDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Holiday photos", activity.findViewById<TextView>(R.id.text_link_title).text.toString())
    }
}
