/*
 * A base activity that checks the user's ban status on creation, listens on the default EventBus
 * for ban, logout and feature-flag events, and can start a sync check task and a Play in-app
 * update check. The update type comes from two comma-separated version-code lists in Firebase
 * Remote Config, and the immediate list is checked before the flexible one. The activity acts as
 * its own install-state listener. It is registered when the update manager is first created and
 * unregistered in onDestroy or when the restart action completes a download. onResume only looks
 * again at update state once that manager exists.
 */
package com.veldaren.app.ui.activity

import app.analytics.AnalyticsTracker
import app.analytics.EventSource
import app.analytics.UserAttributeReporter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.auth2.AuthRepository
import app.background.AppConfig
import app.background.SyncCheckTask
import app.background.ScreenLevel
import app.calllog.isUserBanned
import app.calllog.showToast
import app.calllog.UserLogoutUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.R
import com.veldaren.app.ui.BannedUserActivity
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import com.veldaren.app.utils.OnUserBanned
import com.veldaren.app.utils.OnUserLoggedOut
import com.veldaren.app.utils.checkAndSendDefaultDialerSwitchEvent
import com.veldaren.app.utils.helpers.OnFeatureFlagsUpdated
import app.contacts2.getIntSetting
import com.google.android.play.core.install.InstallStateUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.data.realm.AuxiliaryRealm

abstract class AbstractQActivity : AppCompatActivity(), InstallStateUpdatedListener {

    /**
     * Read only in onCreate; when true, a SyncCheckTask is executed on the activity's main-thread
     * scope.
     */
    open var runStartupTask = false
    /**
     * Gates both the first update request in onCreate and the state check in onResume.
     */
    open var checkForUpdates = true
    /**
     * Read only in onWindowFocusChanged, where it decides whether the system bars are hidden.
     */
    open val updatesEnabled = true

    /**
     * Created on the first requestUpdateInfo call; every other use checks isInitialized first.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; onDestroy cancels the
     * whole scope.
     */
    val scope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()))

    companion object {

        // Runs from the snackbar's restart action: it installs the downloaded update and stops
        // install-state callbacks to this activity.
        private fun completeFlexibleUpdate(owner: AbstractQActivity, view: View) {
            owner.appUpdateManager.completeUpdate()
            owner.appUpdateManager.unregisterListener(owner)
        }

        // Restores an update left unfinished while the activity was away: offer the restart, or
        // resume the flow as immediate.
        private fun resumeUpdateCheck(owner: AbstractQActivity, info: AppUpdateInfo) {
            when {
                // DOWNLOADED is checked first, so a finished download gets the restart prompt
                // instead of a new flow.
                info.installStatus() == InstallStatus.DOWNLOADED -> owner.showUpdateDownloadedSnackbar()
                info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> owner.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, owner, 8212)
            }
        }

        private fun startUpdateIfAvailable(owner: AbstractQActivity, activity: Activity, info: AppUpdateInfo) {
            // With UPDATE_AVAILABLE but a selected type of -1, the short-circuit skips
            // isUpdateTypeAllowed and no flow starts.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                val updateType = owner.selectUpdateType(info.availableVersionCode())
                if (updateType != -1 && info.isUpdateTypeAllowed(updateType)) {
                    owner.appUpdateManager.startUpdateFlowForResult(info, updateType, activity, 8212)
                }
            }
        }

    }

    // 1 = immediate, 0 = flexible, -1 = no update
    private fun selectUpdateType(versionCode: Int): Int {
        // The first qualifying code wins. Example: list "400300000,400100000", available
        // 400350000; 400300000 is above the threshold and not above the available code, so
        // IMMEDIATE is returned. A version that matches in both lists gets IMMEDIATE.
        readVersionCodes("immedidate_update_version_codes").forEach { code ->
            val minCode = 400202064
            if ((versionCode >= code) && (code > minCode)) return AppUpdateType.IMMEDIATE
        }

        readVersionCodes("flexible_update_version_codes").forEach { code ->
            val minCode = 400202064
            if ((versionCode >= code) && (code > minCode)) return AppUpdateType.FLEXIBLE
        }

        // Reached when neither list holds a parseable code above the threshold that is at most the
        // available version code.
        return -1
    }

    /**
     * The sequence is lazy; entries that toIntOrNull cannot parse, such as ones with spaces around
     * commas, are dropped without error.
     */
    private fun readVersionCodes(config: String): Sequence<Int> {
        val versions = FirebaseRemoteConfig
            .getInstance()
            .getString(config)
            .splitToSequence(",")

        return versions.mapNotNull { it.toIntOrNull() }
    }

    private fun hideSystemUi() {
        // Sticky immersive mode hides the status and navigation bars, and the layout flags lay
        // content out as if they were hidden, so it does not shift when they reappear.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
    }

    private fun showUpdateDownloadedSnackbar() {
        // Anchored to the first child of the content frame, so a content view must already be set;
        // LENGTH_INDEFINITE keeps it showing until the action is tapped.
        val root = findViewById<View>(android.R.id.content) as ViewGroup
        val snack = Snackbar
            .make(root.getChildAt(0), getString(R.string.flexi_update_downloaded), Snackbar.LENGTH_INDEFINITE)
            .setAction(getString(R.string.label_restart)) { view -> completeFlexibleUpdate(this, view) }

        snack.show()
    }

    private fun redirectIfBanned() {
        // finishAffinity clears this task's activities before the ban screen starts; onCreate
        // continues its own setup after this returns.
        if (isUserBanned()) {
            UserLogoutUtils.performLogoutOperations(this)
            Intent(this, BannedUserActivity::class.java)
                .also {
                    this.finishAffinity()
                    startActivity(it)
                }
        }
    }

    private fun requestUpdateInfo(activity: Activity) {
        // Creates the manager and registers the listener only once, so repeated calls reuse both.
        if (!this::appUpdateManager.isInitialized) {
            appUpdateManager = AppUpdateManagerFactory.create(this@AbstractQActivity.applicationContext)
            appUpdateManager.registerListener(this)
        }
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener { info -> startUpdateIfAvailable(this, activity, info) }
    }

    /**
     * Called as a flexible download progresses; only the DOWNLOADED state triggers the restart
     * prompt.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Runs for every activity result, whatever the request code, on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndSendDefaultDialerSwitchEvent(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        redirectIfBanned()

        // Must be balanced by the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this)

        if (runStartupTask) {
            scope.launch { SyncCheckTask(this@AbstractQActivity).execute() }
        }

        if (checkForUpdates) {
            // Dispatchers.Main queues the launch, so the request runs after onCreate returns
            // rather than inline.
            scope.launch { requestUpdateInfo(this@AbstractQActivity) }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops queued sync or update work before the listener and bus
        // registrations are removed.
        scope.coroutineContext.cancel()

        if (this::appUpdateManager.isInitialized) {
            appUpdateManager.unregisterListener(this)
        }

        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFeatureFlagsUpdated(onFeatureFlagsUpdated: OnFeatureFlagsUpdated) {
        // Both reporters use the same realm synchronously before it is closed here.
        val realm = AuxiliaryRealm.realm
        UserAttributeReporter.sendFeatureStates(applicationContext, realm)
        AnalyticsTracker.logFeatureStates(applicationContext, realm)
        realm.close()
    }

    override fun onResume() {
        super.onResume()

        if (checkForUpdates) {
            // If the launched request from onCreate has not yet created the manager, the first
            // onResume does nothing.
            if (this::appUpdateManager.isInitialized) {
                appUpdateManager
                    .appUpdateInfo
                    .addOnSuccessListener { info -> resumeUpdateCheck(this, info) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserBanned(onUserBanned: OnUserBanned) {
        redirectIfBanned()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOut(onUserLoggedOut: OnUserLoggedOut) {
        val realm = AuxiliaryRealm.realm
        // The stored version is read, and the realm closed, before the logout operations run.
        val storedVersion = AppConfig.getStoredVersion(realm)
        realm.close()

        UserLogoutUtils.performLogoutOperations(this)
        // The branches are tried in order: setting check, pending onboarding, existing tokens,
        // then sign-in.
        when {
            getIntSetting(37) != 1 -> {
                startActivity(Intent(this@AbstractQActivity, UserOnBoardingActivity::class.java))
            }
            // User has pending onboarding steps
            storedVersion < AppConfig.latestVersion() -> {
                // Finds the screen whose level is one past the stored version (stored 2 looks for
                // level 3). If there is no match, nothing starts, but the toast and finishAffinity
                // below still run.
                AppConfig.Screen.values()
                    .find { step -> step.level == ScreenLevel(storedVersion + 1) }
                    ?.let { onboardingStep ->
                        VeldaRenApplication::class
                            .java
                            .classLoader
                            ?.loadClass(onboardingStep.className)
                    }
                    ?.also { onboardingActivity ->
                        Intent(this, onboardingActivity)
                            .also { intent ->
                                intent.putExtra("source", EventSource.ON_BOARDING)
                            }
                            .also { startActivity(it) }
                    }
            }
            AuthRepository().hasAuthTokens() -> {
                startActivity(Intent(this@AbstractQActivity, CalveNoActivity::class.java))
                // The early return skips the toast and finishAffinity, so the current activities
                // stay in the back stack.
                return
            }
            else -> {
                startActivity(Intent(this@AbstractQActivity, AuthActivity::class.java))
            }
        }

        // Reached from every branch except the token branch, and it clears the task after starting
        // the next screen.
        showToast("You've been logged out. Try logging in again.", true)
        finishAffinity()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // With `and` both sides are evaluated, and the bars are hidden only when focus is gained
        // and the flag is true.
        if (hasFocus and updatesEnabled) {
            hideSystemUi()
        }
    }
}
