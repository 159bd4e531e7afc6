/*
 * Routes the user from the home screen to onboarding, a migration screen or sign-in, and otherwise
 * starts a version check whose callbacks schedule background work. onCreate launches a main-thread
 * coroutine that reads the stored version and settings from the auxiliary realm. Only when
 * onboarding is done, no migration is pending and auth tokens exist does it run
 * AppVersionCheckTask with this activity as its listener. The callbacks onUpgradeStart,
 * shouldMigrate, onVersionCodeResolved and onCheckComplete then apply device config, log update
 * events, enqueue jobs and show dialogs or a survey. The AppsFlyer listener is registered in
 * onResume, and onDestroy unregisters it and cancels the coroutine scope.
 */
package com.veldaren.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.JobIntentService
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.background.AppConfig
import app.background.AppVersionCheckTask
import app.background.CallRecordingBackup
import app.background.MigrationRunner
import app.background.ScreenLevel
import app.background.isOnline
import app.sync.BackgroundJob
import app.sync.enqueue
import app.sync.isIntervalElapsed
import app.calllog.getDefaultDialerIntent
import app.calllog.isDifferentDay
import app.calllog.queryCallLogsForDisplay
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ProfileRealm
import app.contacts.VersionFormatter
import app.contacts2.getIntSetting
import app.contacts2.getLongSetting
import app.contacts2.getSetting
import app.contacts2.getOrCreateUserProfile
import app.auth2.AuthRepository
import app.call.invite.SoftUpdateDialog
import app.callrecording.engine.applyDeviceConfig
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.data.db.AppMetaDataTable
import com.veldaren.app.networking.SurveyQuestions
import com.veldaren.app.services.DailyFrequentContactsJobIntentService
import com.veldaren.app.services.GeoLocationUpdateJobIntentService
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import com.veldaren.app.utils.setMiuiStatusBarDarkMode
import com.veldaren.app.workers.SyncUserLoginWorker
import io.realm.Realm
import app.prefs.AppPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.calllog.isMiui

abstract class AbstractHomeActivity : AbstractQActivity(), AppVersionCheckTask.Listener {

    /**
     * Kept so onDestroy can detach it. It stays null when onCreate routes to another screen
     * instead of running the check.
     */
    private var appUpdateCheckTask: AppVersionCheckTask? = null

    /**
     * Stops onResume from registering the conversion listener again on every resume. onDestroy
     * resets it.
     */
    private var conversionListenerRegistered: Boolean = false

    /**
     * Runs on the main dispatcher. The SupervisorJob keeps one failing child from cancelling the
     * others, and onDestroy cancels the whole context.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Built on the first registration in onResume, and the same instance is reused for later
     * registrations.
     */
    private val conversionListener: AppsFlyerConversionListener by lazy {
        object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {}
            override fun onConversionDataFail(errorMessage: String?) {}
            override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
                // Only attribution data carrying an "af_dp" value acts. That value is parsed as a
                // URI and opened with ACTION_VIEW, and the other callbacks ignore their data.
                if (conversionData != null && conversionData["af_dp"] != null) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(conversionData["af_dp"]))
                    this@AbstractHomeActivity.startActivity(intent)
                }
            }

            override fun onAttributionFailure(errorMessage: String?) {}

        }
    }

    private lateinit var appsFlyerLib: AppsFlyerLib


    // 5. DAILY FREQUENT CONTACTS
    private fun scheduleDailyContactsSync(auxRealm: Realm) {
        // Enqueues the work only when isDifferentDay reports that setting 15 and the current time
        // fall on different days. JobIntentService expects the same job id, 1234, for every
        // enqueue of this service.
        if (isDifferentDay(getLongSetting(15, realm = auxRealm), System.currentTimeMillis())) {
            JobIntentService.enqueueWork(this, DailyFrequentContactsJobIntentService::class.java, 1234, Intent())
        }
    }

    // 6. BACKGROUND SYNC TASKS
    private fun runPendingSyncTasks(auxRealm: Realm) {
        // Enqueues each job whose interval has elapsed. Q_USER_SYNC also needs the device to be
        // online and the profile to be verified, or it is skipped until a later pass.
        for (job in BackgroundJob.values()) {
            if (job.isIntervalElapsed(auxRealm)) {
                if (job == BackgroundJob.Q_USER_SYNC) {
                    val profileRealm = ProfileRealm.realm
                    val canSync = isOnline() && profileRealm.getOrCreateUserProfile().isVerified
                    // Closed before the possible continue, so the profile realm is released
                    // whether or not the job runs.
                    profileRealm.close()
                    if (!canSync) continue
                }
                job.enqueue(this)
            }
        }
    }

    // 7. BACKUP SCHEDULE
    private fun checkBackupSchedule(auxRealm: Realm) {
        val retentionPeriod = CallRecordingBackup.getRetentionPeriod(auxRealm)
        // A retention period of -1 always starts the upload. Otherwise the upload starts only once
        // the time since setting 58 (default 0) exceeds the period; for example, with a period of
        // 86,400,000 ms and a stored value of 0, the elapsed time is the whole clock value, so it
        // uploads.
        if (retentionPeriod == -1L || System.currentTimeMillis() - getLongSetting(58, 0L, auxRealm) > retentionPeriod) {
            CallRecordingBackup.startUpload(this, scheduleIfNotAllowed = true)
        }
    }

    private fun ensureMongoUserSynced() {
        val profileRealm = ProfileRealm.realm
        // A profile without mongodbObjectId enqueues SyncUserLoginWorker. The realm is closed in
        // both cases.
        if (profileRealm.getOrCreateUserProfile().mongodbObjectId == null) {
            SyncUserLoginWorker.enqueueWork(this)
        }
        profileRealm.close()
    }

    // 9. SOFT UPDATE DIALOG
    private fun showSoftUpdateDialog(realm: Realm) {
        // Shown only when setting 18 (default 1) equals 1 and the remote flag is true.
        if (getIntSetting(18, 1, realm) == 1) {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            if (remoteConfig.getBoolean("show_soft_update_dialog")) {
                val fragmentTransaction = this.supportFragmentManager.beginTransaction()
                val previousFragment = this.supportFragmentManager
                        .findFragmentByTag("soft_update_dialog")
                // Removes an earlier dialog with the same tag so two are never stacked.
                // addToBackStack lets the back button pop the dialog.
                previousFragment?.let { fragmentTransaction.remove(it) }
                fragmentTransaction.addToBackStack(null)

                // Create and show the dialog.
                val description = remoteConfig.getString("soft_update_text")
                val newFragment: SoftUpdateDialog = SoftUpdateDialog.newInstance(description)
                newFragment.show(fragmentTransaction, "soft_update_dialog")
            }
        }
    }

    private fun showQuickSurvey(auxRealm: Realm){
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A non-empty "quick_survey" string is parsed by Gson as an array of SurveyQuestions, and
        // parsing fails if it is not valid JSON for that type.
        if (firebaseRemoteConfig.getString("quick_survey").length>0){
            //Show quick survey
            val callsRealm = CallsRealm.realm
            var excludedSurveyId = getSetting(String::class.java, 26, "", auxRealm)

            // Setting 26 holds comma-separated question ids to exclude. A question passes this
            // filter when its id string is not in that list.
            var excludeList = if(excludedSurveyId == null) null else excludedSurveyId.split(",", ignoreCase = true)

            var questionList = ArrayList<SurveyQuestions>()
            for(t in Gson().fromJson(firebaseRemoteConfig.getString("quick_survey"), Array<SurveyQuestions>::class.java).asList()){
                if(excludeList == null || excludeList.isEmpty() || t.questionId.toString() !in excludeList)
                {
                    // Keeps a question only when the count strictly exceeds minVoipCallsPerformed,
                    // so a minimum of 3 needs 4 call logs. The query runs again for each question.
                    if(callsRealm.queryCallLogsForDisplay().count()>t.minVoipCallsPerformed){
                        questionList.add(t)
                    }
                }
            }
            // The list only decides whether to launch. QuickSurveyActivity gets no extras from it.
            if(questionList.isNotEmpty())startActivity(Intent(this, QuickSurveyActivity::class.java))
            callsRealm.close()
        }
    }

    override fun onVersionCodeResolved(versionCode: Int) {
        // Enqueued on every resolution, whatever the version code.
        BackgroundJob.USER_TOKEN_UPDATER.enqueue(this)
        /*
        * If the version code is at most 200013 then
        * set this app as the default dialer on android 6.0 and above
        * */
        if (versionCode <= 200013 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null intent from getDefaultDialerIntent skips the prompt. Otherwise the result
            // returns under REQUEST_CODE_SET_DEFAULT_DIALER.
            val intent = getDefaultDialerIntent()
            if (intent != null) {
                this.startActivityForResult(intent, REQUEST_CODE_SET_DEFAULT_DIALER)
            }
        }
    }

    override fun onCheckComplete(auxRealm: Realm) {
        // Setting 50 equal to 1 selects the backup path. With no signed-in Google account the
        // chooser opens; with an account lacking the Drive app-folder scope, that scope is
        // requested under REQUEST_CODE_ACCOUNT_PICKER; only with both is the schedule checked.
        Log.d("HomeActivity", "onSecondaryUse: ")
            //we can attempt to upload files
            if (getIntSetting(50, 0, auxRealm) == 1) {
                //check if current signed in account has requisite permissions
                if (GoogleSignIn.getLastSignedInAccount(this) == null) {
                    CallRecordingBackup.showAccountChooser(this)
                } else if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), Scope(Scopes.DRIVE_APPFOLDER))) {
                    GoogleSignIn.requestPermissions(
                            this,
                            REQUEST_CODE_ACCOUNT_PICKER, GoogleSignIn.getLastSignedInAccount(this), Scope(Scopes.DRIVE_APPFOLDER))
                } else {
                    with(auxRealm){
                        checkBackupSchedule(auxRealm)
                    }

                }
            } else {
                // Otherwise the backup intro is considered only while IS_BACKUP_INTRO_SHOWN is
                // false, and it starts when the second pending-upload count exceeds the threshold.
                // This method never sets that flag.
                val callsRealm = CallsRealm.realm
                if (!AppPrefs.get(this, AppPrefs.IS_BACKUP_INTRO_SHOWN, false)) {
                    //Show backup intro activity only if there is substantial amount of data
                    val folderPair = CallRecordingBackup.pendingUploadCounts(callsRealm)
                    if (folderPair.second > FILE_COUNT_THRESHOLD_FOR_BACKUP_INTRO_ACTIVITY) {
                        //Show backup intro activity
                        startActivity(Intent(this, BackupIntroActivity::class.java))
                    }
                }
                // After either branch, the contacts, sync, soft-update, Mongo and survey steps
                // below run in this order on every completed check.
                callsRealm.close()
            }
        // 5. DAILY FREQUENT CONTACTS
        scheduleDailyContactsSync(auxRealm)

        // 6. BACKGROUND SYNC TASKS
        runPendingSyncTasks(auxRealm)

        // 9. SOFT UPDATE DIALOG
        showSoftUpdateDialog(auxRealm)

        //8 Mongodb SYncING
        ensureMongoUserSynced()

        //10. QUICK SURVEY
        showQuickSurvey(auxRealm)
    }

    /**
     * Applies device config from the auxiliary realm and enqueues the geolocation work under job
     * id 326.
     */
    override fun onUpgradeStart(auxRealm: Realm) {
        Log.d("HomeActivity", "onFirstUse: ")
        applyDeviceConfig(auxRealm, this)
        JobIntentService.enqueueWork(this, GeoLocationUpdateJobIntentService::class.java, 326, Intent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // if you need the activity to show the startup task
        runStartupTask = true
        super.onCreate(savedInstanceState)
        // Assigned before onResume registers the listener and before onDestroy uses it, so both
        // can rely on it being set.
        appsFlyerLib = AppsFlyerLib.getInstance()
        coroutineScope.launch {
            val auxRealm = AuxiliaryRealm.realm
            val currentVersionCode = AppConfig.getStoredVersion(auxRealm)
            // Routing order: setting 37 (the onboarding flag), then a pending migration, then auth
            // tokens, else the version check. Every branch except the last finishes this activity.
            if (getIntSetting(37) == 1) {
                if (currentVersionCode < AppConfig.latestVersion()) {
                    //Handle migrations.
                    val migration = AppConfig.Screen.values().find { it.level == ScreenLevel(currentVersionCode + 1) }
                    if (migration != null) {
                        val migrationActivity = VeldaRenApplication::class.java
                                .classLoader?.loadClass(migration.className)
                        if (migrationActivity != null) {
                            val intent = Intent(this@AbstractHomeActivity, migrationActivity)
                            intent.putExtra("source", EventSource.ON_BOARDING)
                            startActivity(intent)
                        }
                    }
                    this@AbstractHomeActivity.finish()
                } else if (!AuthRepository().hasAuthTokens()) {
                    startActivity(Intent(this@AbstractHomeActivity, AuthActivity::class.java))
                    this@AbstractHomeActivity.finish()
                } else {
                    // Keep status bar icons dark on MIUI in non-dark mode (uses MIUI-specific flag).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isMiui()) {
                            setMiuiStatusBarDarkMode(this@AbstractHomeActivity, AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO)
                        }
                    }
                    appUpdateCheckTask = AppVersionCheckTask(this@AbstractHomeActivity)
                    appUpdateCheckTask?.execute()
                }
            } else {
                this@AbstractHomeActivity.startActivity(Intent(this@AbstractHomeActivity, UserOnBoardingActivity::class.java))
                this@AbstractHomeActivity.finish()
            }
            // Closed at the end of the coroutine on every branch that completes normally.
            auxRealm.close()
        }
    }

    override fun onDestroy() {
        // Detaches the version check from this activity before it goes away.
        appUpdateCheckTask?.detach()
        appsFlyerLib.unregisterConversionListener()
        conversionListenerRegistered = false
        // Cancelling stops the onCreate coroutine if it has not finished routing.
        coroutineScope.coroutineContext.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!conversionListenerRegistered) {
            appsFlyerLib.registerConversionListener(this, conversionListener)
            conversionListenerRegistered = true
        }
    }

    /**
     * Returns false without acting when there is no metadata row or the previous version is -1.
     * Otherwise it applies device config, sends an "App Updated" event from the normalized old
     * version to the fixed code 400202064, and returns whether MigrationRunner migrated.
     */
    @SuppressLint("MissingPermission")
    override fun shouldMigrate(auxRealm: Realm,
                               versionCode: Int): Boolean {
        val metaData = auxRealm.where(AppMetaDataTable::class.java).findFirst()
        if ((metaData?.previousAppVersionCode ?: -1) == -1) {
            //For first time
        } else {
            applyDeviceConfig(auxRealm, this)
            val updatedVersionCode = VersionFormatter.normalizeVersionCode(versionCode)
            Log.d("HomeActivity", "onAppUpdated: $updatedVersionCode")
            val appPrevProps = mapOf("From App Version" to
                    VersionFormatter.formatVersion(updatedVersionCode, true),
                    "Current App Version" to
                            VersionFormatter.formatVersion(400202064, true))
            ClevertapEventsManager.pushCustomEvent(this, "App Updated", appPrevProps)
            val migrationRunner = MigrationRunner(this)
            val isMigrated = migrationRunner.migrate(auxRealm, updatedVersionCode)
            // Runs after migrate, whatever migrate returned.
            migrationRunner.startUserAnalytics()
            return isMigrated
        }
        return false
    }

    companion object {
        private const val REQUEST_CODE_ACCOUNT_PICKER = 2398
        private const val REQUEST_CODE_SET_DEFAULT_DIALER = 1042
        /**
         * Compared with the second value from pendingUploadCounts.
         */
        private const val FILE_COUNT_THRESHOLD_FOR_BACKUP_INTRO_ACTIVITY: Long = 5000000
    }
}
