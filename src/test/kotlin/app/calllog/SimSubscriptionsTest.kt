package app.calllog

import android.Manifest
import android.content.Intent
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import app.data.realm.ContactsRealm
import com.veldaren.app.services.SubscriptionManagerJobIntentService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class SimSubscriptionsTest {

    @Test
    fun activeSimsAreStoredAndNamedBySlot() {
        val app = DeviceTables.freshApp(Manifest.permission.READ_PHONE_STATE)
        val sims = listOf<SubscriptionInfo>(
            SubscriptionInfoBuilder.newBuilder().setId(3).setSimSlotIndex(0).setDisplayName("Work").setIccId("8901").buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).setDisplayName("Home").setIccId("8902").buildSubscriptionInfo()
        )
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(sims)

        DeviceTables.handleWork(SubscriptionManagerJobIntentService::class.java, Intent())

        ContactsRealm.realm.use { realm ->
            assertEquals("2" to "Home", CallLogUtils.getSimInfo("7", realm))
            assertEquals("1" to "Work", CallLogUtils.getSimInfo("8901", realm))
            assertEquals("?" to "Unknown", CallLogUtils.getSimInfo("9", realm))
        }
    }
}
