package com.veldaren.app.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.realm.ContactsRealm
import app.data.realm.wipeRealms
import com.veldaren.app.R
import com.veldaren.app.data.db.SimSubscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun settingsListsTheCategoriesOfItsDataFile() {
        wipeRealms()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.settingsView)
        waitFor { list.adapter?.itemCount == 9 }
        assertEquals(9, list.adapter?.itemCount)
    }

    @Test
    fun anActiveSimsCallForwardingRowCanBeTappedInCalls() {
        wipeRealms()
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(SimSubscription(subscriptionId = 1, simSlot = 0, displayName = "Carrier One", status = 1)) }
        }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.settingsView)
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.settings_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val simRow = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.callForwardSim1)
        assertEquals(View.VISIBLE, simRow.visibility)
        simRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("pstn_call_permission_dialog"))
    }

    @Test
    fun aDeniedCallPermissionForCallForwardingIsNotAskedAgain() {
        wipeRealms()
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(SimSubscription(subscriptionId = 1, simSlot = 0, displayName = "Carrier One", status = 1)) }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.settingsView)
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.settings_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.callForwardSim1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(100, request.requestCode)

        activity.onRequestPermissionsResult(100, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(request, shadowOf(activity).lastRequestedPermission)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        activity.onRequestPermissionsResult(100, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("forwarding_fragment"))
    }

    @Test
    fun moreOpensTheInviteScreen() {
        wipeRealms()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.settingsView)
        waitFor { list.adapter?.itemCount == 9 }
        list.scrollToPosition(8)
        waitFor { list.findViewHolderForAdapterPosition(8) != null }
        list.findViewHolderForAdapterPosition(8)!!.itemView.findViewById<View>(R.id.settings_toggle).performClick()
        list.findViewHolderForAdapterPosition(8)!!.itemView.findViewById<View>(R.id.openInviteActivity).performClick()
        assertEquals(InviteContactsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
