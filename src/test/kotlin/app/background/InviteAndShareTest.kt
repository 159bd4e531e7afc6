package app.background

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import app.data.realm.ContactsRealm
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteAndShareTest {
    @Test
    fun aWebLinkIsSharedToARawNumberBySms() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        Realm.init(activity)
        val sms = Intent(Intent.ACTION_VIEW, Uri.fromParts("smsto", "+14155550101", null))
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            sms, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.messaging"; name = "Compose" } }
        )

        ContactsRealm.realm.use { InviteShare.shareWebLink(activity, it, "Watch this https://vl.example/abc", null, "+14155550101") }

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("smsto:%2B14155550101", sent.dataString)
        assertEquals("Watch this https://vl.example/abc", sent.getStringExtra("sms_body"))
        assertEquals("Watch this https://vl.example/abc", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun anAppInviteCarriesTheAppsFlyerLinkOfItsCampaign() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        Realm.init(activity)

        InviteShare.shareAppInvite(activity, InviteShare.InviteSource.homeScreen, appLinkOnly = true)
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf("invite_homeScreen", "text"), listOf(link.getQueryParameter("c"), link.getQueryParameter("af_channel")))
    }
}
