package app.calllog

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventOrigin
import app.data.realm.CallsRealm
import calls.CustomCallLogInfo
import calls.FormattedNumberParameters
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.ui.activity.TransparentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialNumberTest {

    private fun android.content.Context.handles(intent: Intent) = shadowOf(packageManager).addResolveInfoForIntent(
        intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" } }
    )

    @Test
    fun aNumberIsDialledWithItsCallLogRowAndTheDefaultDialerRoleIsChecked() {
        val app = DeviceTables.freshApp(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        val activity = Robolectric.setupActivity(Activity::class.java)
        app.handles(Intent(Intent.ACTION_CALL, Uri.parse("tel:+14155550101")))
        app.handles(Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER))

        dialNumber(activity, FormattedNumberParameters("4155550101", "US", "+1", "+1 415-555-0101"), CustomCallLogInfo(EventOrigin.CALL_LOGS))

        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+14155550101", call.dataString)
        val callLogId = call.getBundleExtra(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS)!!.getLong("callLogId")
        CallsRealm.realm.use {
            assertEquals("4155550101", it.where(CallLogs::class.java).equalTo("id", callLogId).findFirst()!!.number)
        }

        dialUssd(activity, "*123#")
        assertEquals("*123#", shadowOf(activity).nextStartedActivity.data!!.schemeSpecificPart)

        val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
        assertFalse(app.isDefaultDialer())
        assertNotNull(app.getDefaultDialerIntent())
        for (link in listOf("veldaren://show_default_dialer_popup", "veldaren://dialog/defaultDialerDialog")) {
            val open = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            assertEquals(TransparentActivity::class.java.name, app.packageManager.resolveActivity(open, 0)?.activityInfo?.name)
            val prompt = Robolectric.buildActivity(TransparentActivity::class.java, open).setup().get()
            assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, shadowOf(prompt).nextStartedActivityForResult.intent.action)
        }
        telecom.setDefaultDialerPackage(app.packageName)
        assertTrue(app.isDefaultDialer())
        assertNull(app.getDefaultDialerIntent())

        val sims = listOf("sim-1", "sim-2").map { PhoneAccountHandle(ComponentName(app, "Sim"), it) }
        sims.forEach { app.getSystemService(TelecomManager::class.java).registerPhoneAccount(PhoneAccount.builder(it, it.id).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build()) }
        dialNumber(activity, FormattedNumberParameters("4155550101", "US", "+1", "+1 415-555-0101"), CustomCallLogInfo(EventOrigin.CALL_LOGS))
        shadowOf(Looper.getMainLooper()).idle()
        val secondSim = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.selectorRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("2", secondSim.findViewById<TextView>(R.id.simView).text.toString())
        secondSim.performClick()
        assertEquals(sims[1], shadowOf(activity).nextStartedActivity.getParcelableExtra<PhoneAccountHandle>(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE))
    }

    @Test
    fun aCallShortcutWhoseCallPermissionIsDeniedClosesItsInvisibleScreen() {
        val app = DeviceTables.freshApp()
        val shortcut = Intent(app, TransparentActivity::class.java).putExtra("task", "callContact").putExtra("number", "4155550101")
        val screen = Robolectric.buildActivity(TransparentActivity::class.java, shortcut).setup().get()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(screen.isFinishing)
    }
}
