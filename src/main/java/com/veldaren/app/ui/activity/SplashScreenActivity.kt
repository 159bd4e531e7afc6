/*
 * Routes an app launch. It may first start a deep link from the "deeplink" extra. Unless
 * termination_flag is "1", it then picks the next screen from setting 37, the stored version
 * against the latest version, and whether auth tokens exist. Afterwards it resets setting 86, sets
 * setting 34 to 1 if it was 0, closes the settings realm and finishes.
 */
package com.veldaren.app.ui.activity

import app.analytics.EventSource
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.auth2.AuthRepository
import app.background.AppConfig
import app.background.ScreenLevel
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import app.data.realm.AuxiliaryRealm
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.contactsync.SyncScheduler

class SplashScreenActivity : AbstractQActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both flags are set before super.onCreate, so they already hold these values while the
        // base onCreate runs.
        runStartupTask = true
        checkForUpdates = false
        super.onCreate(savedInstanceState)

        // The deep link starts only when the extra is non-empty and some activity resolves it.
        // Routing below still runs afterwards, so the deep link and the routed screen can both be
        // started.
        if (intent.hasExtra("deeplink")) {
            val deeplinkString = intent.getStringExtra("deeplink");
            if (!deeplinkString.isNullOrEmpty()) {
                val deeplinkIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(intent.getStringExtra("deeplink"))
                )
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                if (deeplinkIntent.resolveActivity(packageManager) != null) {
                    startActivity(deeplinkIntent)
                }
            }
        }
        // A termination_flag of "1" finishes at once, skipping the sync cancellation, routing and
        // setting writes.
        if (intent.hasExtra("termination_flag") && intent.getStringExtra("termination_flag") == "1") {
           finish();
        } else {
            SyncScheduler.cancelChangeSyncWork(this)

            val realm = AuxiliaryRealm.realm
            val lastVersionCode = AppConfig.getStoredVersion(realm)

            // Any value of setting 37 other than 1 leads to UserOnBoardingActivity. Otherwise the
            // stored version decides.
            if (getIntSetting(37) == 1) {
                // With stored version 4 and latest 6, it looks for the Screen whose level is
                // ScreenLevel(5), loads its className and starts it with source ON_BOARDING. If no
                // screen matches, nothing starts but the activity still finishes.
                if (lastVersionCode < AppConfig.latestVersion()) {
                    // show the upgrade screen meant for the next version after the stored one
                    val screenToShow = AppConfig.Screen.values()
                        .find { t -> t.level == ScreenLevel(lastVersionCode + 1) }
                    if (screenToShow != null) {
                        val screenClass = VeldaRenApplication::class.java.classLoader?.loadClass(
                            screenToShow.className
                        )
                        if (screenClass != null) {
                            val startActivityIntent = Intent(this, screenClass)
                            startActivityIntent.putExtra("source", EventSource.ON_BOARDING)
                            startActivity(startActivityIntent)
                        }
                    }
                } else {
                    // With the version up to date, holders of auth tokens go to CalveNoActivity
                    // and everyone else to AuthActivity.
                    if (!AuthRepository().hasAuthTokens()) {
                        val goingToSocialLogin = Intent(this, AuthActivity::class.java)
                        startActivity(goingToSocialLogin)
                    } else {
                        val goingToCalveNo = Intent(this, CalveNoActivity::class.java)
                        startActivity(goingToCalveNo)
                    }
                }
            } else {
                val onBoardingIntent = Intent(this, UserOnBoardingActivity::class.java)
                startActivity(onBoardingIntent)
            }
            // Runs on every non-terminating path, whichever screen was started.
            setIntSetting(realm, 86, 0)

            if (getIntSetting(34, 0, realm) == 0) {
                setIntSetting(realm, 34, 1)
            }

            realm.close()
            finish()
        }

    }
}
