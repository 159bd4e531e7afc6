package app.analytics

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.provider.Settings
import app.calllog.DeviceTables
import com.appsflyer.AppsFlyerLib
import com.clevertap.android.sdk.CleverTapAPI
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.mparticle.MParticle
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.services.UserAnalyticsJobIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsReachEachSdkTest {

    private fun waitFor(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
        return check()
    }

    @Test
    fun userAttributesAndEventsReachCleverTapMixpanelAppsFlyerAndMParticle() {
        val app = DeviceTables.freshApp()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        AppsFlyerLib.getInstance().setDebugLog(true)

        DeviceTables.handleWork(UserAnalyticsJobIntentService::class.java, Intent().putExtra("onDemandRun", true))
        AppsFlyerAnalytics.pushCustomEvent(app, "Default Dialer Access Granted")

        val cleverTap = CleverTapAPI.getDefaultInstance(app)!!
        assertTrue(waitFor { cleverTap.getUserEventLogCount("CT User Properties Updated") == 1 })
        assertEquals(400202064, cleverTap.getProperty("VeldaRen Version Code"))

        val mixpanel = MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN", true)
        assertEquals(400202064, mixpanel.superProperties.getInt("VeldaRen Version Code"))
        assertTrue(waitFor {
            app.getDatabasePath("mixpanel").exists() &&
                SQLiteDatabase.openDatabase(app.getDatabasePath("mixpanel").path, null, SQLiteDatabase.OPEN_READONLY).use {
                    it.rawQuery("SELECT data FROM events", null).use { rows ->
                        generateSequence { if (rows.moveToNext()) rows.getString(0) else null }
                            .any { data -> "On Demand Run" in data && "CT User Properties Updated" in data }
                    }
                }
        })

        val particle = MParticle.getInstance()!!
        assertTrue(particle.loggedEvents.any { it.eventName == "CT User Properties Updated" && it.customAttributeStrings["Type"] == "On Demand Run" })
        assertEquals(400202064, particle.Identity().currentUser!!.userAttributes["VeldaRen Version Code"])

        assertTrue(waitFor { ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && "sendTrackingWithEvent: Default Dialer Access Granted" in it.msg } })
    }

    @Test
    fun aPstnCallLoggedWhileNotTheDefaultDialerReachesAppsFlyer() {
        val app = DeviceTables.freshApp()
        AppsFlyerLib.getInstance().setDebugLog(true)
        AppsFlyerAnalytics.logCallEvents(app, CallLogs().apply { isPreInstall = false })
        assertTrue(waitFor { ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && "sendTrackingWithEvent: New Pstn Call Non Default Dialer" in it.msg } })
    }
}
