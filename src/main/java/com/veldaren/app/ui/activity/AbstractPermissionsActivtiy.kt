/*
 * Backs a permission screen: it records how long the user stays, handles the default-dialer and
 * runtime permission results, then routes onward or simply finishes. On success, both result paths
 * start ContentObserverService and register the initial-sync receiver before calling
 * finishOrMoveToNextActivity, and the default-dialer path also continues on refusal. Routing
 * applies only after setPermissionScreenType was given ON_BOARDING. Finishing waits for a
 * coroutine that first pushes device info to CleverTap.
 */
package com.veldaren.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.analytics.UserAttributeReporter
import app.auth2.AuthRepository
import app.background.AppConfig
import app.background.ScreenLevel
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.initialsync.InitialSyncLauncher
import com.clevertap.android.sdk.CleverTapAPI
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.services.ContentObserverService
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import io.realm.Realm
import kotlinx.coroutines.launch
import app.calllog.hasPermission

abstract class AbstractPermissionsActivtiy : AbstractQActivity() {
    /**
     * Stays -1 until onCreate. "Time Spent" is the current time minus this value.
     */
    private var startTimeMillis = -1L

    /**
     * Screen type with which screen was started
     */
    private var permissionScreenType: EventSource? = null

    /**
     * Holds the receiver returned by registerReceiver, replaced on each successful result.
     */
    private var contentObserverHandle: BroadcastReceiver? = null

    /**
     * Opened on first use. Because onDestroy calls close, a screen that never used it opens the
     * realm at that point.
     */
    protected val realm: Realm by lazy {
        AuxiliaryRealm.realm
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_DEFAULT_APP) {
            ClevertapEventsManager.pushCustomEvent(this, "Set as Default Dialer",
                    mapOf("Success" to (resultCode == Activity.RESULT_OK)))
            // Setting 24 is set to 1 whether the user accepted or declined.
            setIntSetting(realm, 24, 1)
            if (resultCode == Activity.RESULT_OK) {
                //Default dialer access granted.
                AppsFlyerAnalytics.pushCustomEvent(this, "Default Dialer Access Granted")
                startService(Intent(this, ContentObserverService::class.java))
                contentObserverHandle = InitialSyncLauncher(this, null, null).registerReceiver(true)
                // Both outcomes continue through the same routing, so a refusal does not keep the
                // user on this screen.
                finishOrMoveToNextActivity()
            } else {
                finishOrMoveToNextActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    protected fun finishOrMoveToNextActivity() {
        ClevertapEventsManager.pushCustomEvent(this, "Permission Screen Completed", mapOf("Time Spent" to (System.currentTimeMillis() - startTimeMillis)))
        // Routing happens only for ON_BOARDING screens, in the same order as home: onboarding
        // flag, migration, auth, then CalveNo. Other types just finish.
        if (permissionScreenType == EventSource.ON_BOARDING) {
            // Read only on the ON_BOARDING path, where migration routing needs it.
            val currentVersionCode = AppConfig.getStoredVersion(realm)
            if (getIntSetting(37) != 1) {
                this@AbstractPermissionsActivtiy.startActivity(Intent(this@AbstractPermissionsActivtiy, UserOnBoardingActivity::class.java))
            } else if (currentVersionCode < AppConfig.latestVersion()) {
                //Migration should be handled.
                val migration = AppConfig.Screen.values().find { it.level == ScreenLevel(currentVersionCode + 1) }
                if (migration != null) {
                    val migrationActivity = VeldaRenApplication::class.java
                            .classLoader?.loadClass(migration.className)
                    if (migrationActivity != null) {
                        val intent = Intent(this@AbstractPermissionsActivtiy, migrationActivity)
                        intent.putExtra("source", EventSource.ON_BOARDING)
                        startActivity(intent)
                    }
                }
            } else if (!AuthRepository().hasAuthTokens()) {
                startActivity(Intent(this@AbstractPermissionsActivtiy, AuthActivity::class.java))
            } else {
                startActivity(Intent(this@AbstractPermissionsActivtiy, CalveNoActivity::class.java))
            }
        }
        // finish waits for this coroutine. A null CleverTap instance, or null or empty device
        // info, skips the profile push but still finishes.
        scope.launch {
            CleverTapAPI.getDefaultInstance(this@AbstractPermissionsActivtiy)?.let { cleverTapAPI ->
                UserAttributeReporter.collectDeviceInfo(this@AbstractPermissionsActivtiy)?.takeIf { it.isNotEmpty() }?.let { cleverTapAPI.pushProfile(it) }
            }
            finish()
        }
    }

    /**
     * Must be called before finishOrMoveToNextActivity for routing to happen. Left null, the
     * screen only finishes.
     */
    fun setPermissionScreenType(permissionScreenType: EventSource) {
        this.permissionScreenType = permissionScreenType
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //Permissions result
        when (requestCode) {
            RC_PERMISSION_REQUEST_CODE -> {
                // all() is true for an empty array, so an empty result is excluded first.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    //start the background service for listening to the content observer
                    startService(Intent(this, ContentObserverService::class.java))
                    contentObserverHandle = InitialSyncLauncher(this, null, null).registerReceiver(true)
                    finishOrMoveToNextActivity()
                    // AnalyticsEvent - do we want to promote?
                    AppsFlyerAnalytics.pushCustomEvent(this, "Calls Permission Granted")
                    AppsFlyerAnalytics.pushCustomEvent(this, "Contacts Permission Granted")
                }
                // Both events are sent on every result for this code, granted or not, each
                // carrying the current state of its permission.
                ClevertapEventsManager.pushCustomEvent(this, "Basic Permissions Request",
                        mapOf("CALLS" to hasPermission(Manifest.permission.READ_CALL_LOG)))
                ClevertapEventsManager.pushCustomEvent(this, "Basic Permissions Request",
                        mapOf("CONTACTS" to hasPermission(Manifest.permission.READ_CONTACTS)))
            }
        }
    }

    companion object {
        private const val RC_DEFAULT_APP = 9723
        private const val RC_PERMISSION_REQUEST_CODE = 9014
    }
}
