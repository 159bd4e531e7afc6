package app.background

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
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
}
