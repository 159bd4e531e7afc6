/*
 * Builds a settings screen as a RecyclerView of collapsible categories and keeps every control in
 * step with values stored in the auxiliary Realm. The category list is parsed from a JSON asset on
 * a private HandlerThread, then handed to the main thread, where it fills the same list the
 * SettingsAdapter already holds. For each row the adapter calls back into bindSettingsItem, which
 * picks helpers by position; each helper reads setting keys, checks the matching button and then
 * attaches a listener that writes the choice back. EventBus events, permission results and
 * activity results rebind single positions through notifyItemChanged. Theme, tab-label and
 * recording-label changes are flagged on the activity's own intent and copied into the result on
 * back.
 */
package com.veldaren.app.ui.activity

import app.ui.adapters.SettingsAdapter
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.telecom.TelecomManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.CallRecordingBackup
import app.background.FeatureFlag
import app.calllog2.CallScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.google.gson.Gson
import com.veldaren.app.R
import com.veldaren.app.data.db.SimSubscription
import com.veldaren.app.data.models.SettingsCategory
import com.veldaren.app.initialSync.InitialSyncForegroundService
import com.veldaren.app.networking.CloudRecordingSizeComputed
import com.veldaren.app.networking.NumberVerificationCompleted
import com.veldaren.app.networking.ServiceFinishedOrDestroyed
import com.veldaren.app.ui.views.ExpandableLinearLayout
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.SettingsLinearLayout
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.isServiceRunning
import com.veldaren.app.utils.isStagingBuild
import com.veldaren.app.utils.readAssetFile
import com.veldaren.app.utils.recreateActivityWithThemeBars
import com.veldaren.app.utils.setMiuiStatusBarDarkMode
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.call.invite.SpacingItemDecoration
import io.realm.Realm
import io.realm.RealmResults
import io.realm.kotlin.where
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callbacks.PermissionCallbackHost
import callbacks.PermissionResultCallback
import app.calllog.CallLogUtils
import app.calllog.MiuiUtils
import app.calllog.RecordingFormat
import app.prefs.AppPrefs
import app.callrecording.engine.AudioSource
import app.contacts2.getIntSetting
import app.contacts2.getLongSetting
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getSetting
import app.contacts2.getVerifiedProfileNumbers
import app.contacts2.setIntSetting
import app.contacts2.setStringSetting
import app.contactsync.SyncScheduler
import app.contacts.VersionFormatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import app.calllog.formatFileSize
import app.calllog.getLocalTimeWithOffset
import app.calllog.getTimeToNextDay
import app.calllog.getDefaultCallFilter
import app.calllog.getDefaultOutgoingAccountId
import app.calllog.hasPermission
import app.calllog.hasPermissions
import app.calllog.hasRequiredPermissions
import app.calllog.isDefaultDialer
import app.calllog.isMiui
import app.calllog.requiredPermissions
import app.calllog.requestCallPermissions

/**
 * Implements PermissionCallbackHost so a switch listener can leave one callback that
 * onRequestPermissionsResult runs when the system answers.
 */
class SettingsActivity : AbstractQActivity(), PermissionCallbackHost {
    /**
     * Bound to the looper of the thread started in init; it only parses categories, and onDestroy
     * clears its queue and quits that looper.
     */
    private val backgroundHandler: Handler

    /**
     * The adapter gets this exact list while it is still empty; only the main-thread post in
     * setupRecyclerView adds to it, and onSaveInstanceState reads each category's isExpanded from
     * it.
     */
    private val categories: MutableList<SettingsCategory> = ArrayList()
    /**
     * Four Realm handles are taken when the activity is constructed and closed in onDestroy; every
     * setting key in this class is read and written through settingsRealm.
     */
    private val contactsRealm: Realm = ContactsRealm.realm
    private val settingsRealm: Realm = AuxiliaryRealm.realm
    private val cacheRealm: Realm = CallsRealm.realm
    private val profileRealm: Realm = ProfileRealm.realm

    /**
     * Assigned only in bindCallForwarding. bindCallSimSelection reads it, so position 2 has to
     * call bindCallForwarding first, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activeSims: RealmResults<SimSubscription>
    /**
     * Holds one callback; each new registration replaces the last one, and the callback is not
     * cleared after it runs.
     */
    private var permissionCallback: PermissionResultCallback? = null
    /**
     * Mirrors setting key 57 as 0, 1 or 2 once toggleDriveBackupFrequencyViews has run;
     * onBackPressed schedules uploads only when this is not 0.
     */
    private var backupFrequency = 0
    /**
     * Set by a successful account chooser result or by markBackupIntroShown; onBackPressed reads
     * it together with backupFrequency.
     */
    private var backupIntroShown = false
    /**
     * True from the account chooser result until a CloudRecordingSizeComputed event arrives; while
     * true, bindBackupSection shows progress bars in place of the cloud count and size.
     */
    private var computingCloudSize = false

    /**
     * The thread starts in the constructor, before onCreate, so backgroundHandler is ready when
     * setupRecyclerView posts to it; HandlerThread.getLooper waits until the looper exists.
     */
    init {
        val dataLoadingThread = HandlerThread("dataLoadingHandler")
        dataLoadingThread.start()
        backgroundHandler = Handler(dataLoadingThread.looper)
    }

    /**
     * Queries active SIMs on every bind. With two SIMs on API 23 or higher both rows are shown and
     * named. With one SIM the second row is hidden, and below API 23 the section is hidden and the
     * first row gets a generic label. With no SIMs the section is hidden.
     */
    @SuppressLint("MissingPermission")
    private fun bindCallForwarding(holder: SettingsAdapter.SettingsViewHolder) {
        val categoryView = holder.itemView

        // Any status other than 0 counts as active; the result is kept in activeSims for
        // bindCallSimSelection.
        activeSims = contactsRealm
            .where<SimSubscription>()
            .notEqualTo("status", 0)
            .findAll()

        if (activeSims.size > 0) {
            categoryView.findViewById<QTextView>(R.id.callForwardSim1)
                .setOnClickListener(holder)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Shown only from API 23 up, where each SIM row is named after its subscription.
                setSectionVisible(categoryView.findViewById<ExpandableLinearLayout>(R.id.callForwarding))
                categoryView.findViewById<QTextView>(R.id.callForwardSim1)
                    .text = activeSims[0]?.displayName

                // The second row exists only when a second active SIM exists; its expandedOnly
                // flag is cleared so the row stays in the layout.
                if (activeSims.size > 1) {
                    val mSim2Tv = categoryView.findViewById<QTextView>(R.id.callForwardSim2)
                    (mSim2Tv.layoutParams as ExpandableLinearLayout.LayoutParams).expandedOnly = false
                    categoryView.findViewById<QTextView>(R.id.callForwardSim2)
                        .text = activeSims[1]?.displayName
                    categoryView.findViewById<QTextView>(R.id.callForwardSim2)
                        .setOnClickListener(holder)
                } else {
                    // With a single SIM the second row is removed from the layout, and its
                    // expandedOnly flag is set to true.
                    val mSim2Tv = categoryView.findViewById<QTextView>(R.id.callForwardSim2)
                    (mSim2Tv.layoutParams as ExpandableLinearLayout.LayoutParams).expandedOnly = true
                    categoryView.findViewById<QTextView>(R.id.callForwardSim2).visibility = View.GONE
                }
            } else {
                // Below API 23 the whole forwarding section is hidden, but the first row still
                // gets a click listener and a generic SIM label.
                setSectionVisible(categoryView.findViewById<ExpandableLinearLayout>(R.id.callForwarding), false)

                val layoutParams = categoryView.findViewById<QTextView>(R.id.callForwardSim2).getLayoutParams()
                (layoutParams as ExpandableLinearLayout.LayoutParams).expandedOnly = true
                categoryView.findViewById<QTextView>(R.id.callForwardSim2).visibility = View.GONE
                categoryView.findViewById<QTextView>(R.id.callForwardSim1).setText(getString(R.string.label_sim1))
            }
        } else {
            // With no active SIM nothing is labelled and no listener is attached.
            setSectionVisible(categoryView.findViewById<ExpandableLinearLayout>(R.id.callForwarding), false)
        }
    }

    /**
     * Binds the backup category from keys 50 (enabled), 55 (auto delete), 56 (network), 51 and 53
     * (cloud count and size), together with the Google account state. Both checkbox listeners are
     * detached first, so the setChecked calls below do not write settings or log analytics, and
     * they are attached again at the end.
     */
    private fun bindBackupSection(view: View) {
        view.findViewById<CheckBox>(R.id.backupEnabledCheckbox).setOnCheckedChangeListener(null)
        view.findViewById<CheckBox>(R.id.autoDeleteCheckbox).setOnCheckedChangeListener(null)

        // Runs before the enabled branch below, which then overrides the visibility of the
        // next-backup text that this call sets.
        updateBackupAccountViews(view)

        // Key 50 with default 0; the backup checkbox listener below writes 1 or 0 to the same key.
        if (getIntSetting(50, 0, settingsRealm) == 1) {

            setSectionVisible(
                view.findViewById<LinearLayoutCompat>(R.id.networkPreferenceELL),
                true
            )
            // Checks the frequency radio for key 57 and shows the next-backup text only for a
            // daily or weekly schedule.
            toggleDriveBackupFrequencyViews(view)
            val backupEnabledCheckbox = view.findViewById<CheckBox>(R.id.backupEnabledCheckbox)
            backupEnabledCheckbox.setChecked(true)
            backupEnabledCheckbox.setText(resources.getString(R.string.label_enabled))

        } else {
                setSectionVisible(
                    view.findViewById<LinearLayoutCompat>(R.id.networkPreferenceELL),
                    false
                )
                // This sets visibility alone, without the expandedOnly flag that setSectionVisible
                // would also change.
                view.findViewById<QTextView>(R.id.nextScheduledBackupText).visibility = View.GONE
                val backupEnabledCheckbox = view.findViewById<CheckBox>(R.id.backupEnabledCheckbox)
                backupEnabledCheckbox.setChecked(false)
                backupEnabledCheckbox.setText(resources.getString(R.string.label_disabled))
            }

            // Key 55 defaults to 1, so auto delete shows as enabled until the user turns it off.
            if (getIntSetting(55, 1, settingsRealm) == 1) {
                val autoBackupEnabledCheckbox = view.findViewById<CheckBox>(R.id.autoDeleteCheckbox)
                autoBackupEnabledCheckbox.setChecked(true)
                autoBackupEnabledCheckbox.setText(resources.getString(R.string.label_enabled))
            } else {
                val autoBackupEnabledCheckbox = view.findViewById<CheckBox>(R.id.autoDeleteCheckbox)
                autoBackupEnabledCheckbox.setChecked(false)
                autoBackupEnabledCheckbox.setText(resources.getString(R.string.label_disabled))
            }

            // Key 56 defaults to 1 (Wi-Fi only). Any other stored value checks the any-network
            // button.
            if (getIntSetting(56, 1, settingsRealm) == 1) {
                view.findViewById<RadioButton>(R.id.networkPreferenceWifiRB).isChecked = true
            } else {
                view.findViewById<RadioButton>(R.id.networkPreferenceAnyRB).isChecked = true
            }

            // While the cloud size is being computed the stored numbers are hidden behind progress
            // bars. onCloudSizeComputed clears the flag and rebinds position 5.
            if (computingCloudSize) {
                view.findViewById<ProgressBar>(R.id.cloudCountProgress).visibility = View.VISIBLE
                view.findViewById<ProgressBar>(R.id.cloudSizeProgress).visibility = View.VISIBLE
                view.findViewById<QTextView>(R.id.cloudCountText).visibility = View.GONE
                view.findViewById<QTextView>(R.id.cloudSizeText).visibility = View.GONE
            } else {
                // Key 51 is shown as a plain count and key 53 through formatFileSize; both default
                // to 0 when unset.
                view.findViewById<QTextView>(R.id.cloudCountText).text =
                    getIntSetting(51, 0, settingsRealm)
                        .toString()
                view.findViewById<QTextView>(R.id.cloudSizeText).text =
                    formatFileSize(
                        getLongSetting(
                            53,
                            0L,
                            settingsRealm
                        )
                    )
                view.findViewById<QTextView>(R.id.cloudCountText).visibility = View.VISIBLE
                view.findViewById<QTextView>(R.id.cloudSizeText).visibility = View.VISIBLE
            }

            // Computed from cacheRealm on each bind. The first value is shown as a count and the
            // second is passed through formatFileSize.
            val computed = CallRecordingBackup.pendingUploadCounts(cacheRealm)
            view.findViewById<QTextView>(R.id.pendingCountText).text = computed.first.toString()
            view.findViewById<QTextView>(R.id.pendingSizeText).text =
                formatFileSize(computed.second)

            val signedInAccount = GoogleSignIn.getLastSignedInAccount(this)
            // With no signed-in account the email text is set to null, which leaves the field
            // empty.
            view.findViewById<QTextView>(R.id.signedInAccountText).text = signedInAccount?.email
            // A signed-in account that lacks the Drive appdata scope gets the connect-to-Drive
            // label; the other two cases use the sign-in label.
            view.findViewById<QTextView>(R.id.googleSignInButton).text =
                if (signedInAccount == null) {
                    getString(R.string.label_google_sign_in)
                } else if (!GoogleSignIn.hasPermissions(
                        signedInAccount,
                        Scope("https://www.googleapis.com/auth/drive.appdata")) ){
                    getString(R.string.label_connect_to_drive)
                } else {
                    getString(R.string.label_google_sign_in)
                }

            // Writes key 50, logs the change and shows or hides the network preference. When
            // backup is turned on, the frequency views are refreshed; when it is turned off, the
            // next-backup text is hidden.
            view.findViewById<CheckBox>(R.id.backupEnabledCheckbox)
            .setOnCheckedChangeListener { buttonView, checked ->
                if (checked) {
                    setIntSetting(settingsRealm, 50, 1)
                    buttonView?.text = resources.getString(R.string.label_enabled)
                } else {
                    setIntSetting(settingsRealm, 50, 0)
                    buttonView?.text = resources.getString(R.string.label_disabled)
                }

                ClevertapEventsManager.logRecordingBackupSwitched(this, checked)
                setSectionVisible(view.findViewById<LinearLayoutCompat>(R.id.networkPreferenceELL), checked)
                if (checked) {
                    toggleDriveBackupFrequencyViews(view)
                } else {
                    setSectionVisible(view.findViewById<QTextView>(R.id.nextScheduledBackupText), false)
                }
        }

        // Writes key 55 only, with no analytics event.
        view.findViewById<CheckBox>(R.id.autoDeleteCheckbox)
            .setOnCheckedChangeListener { buttonView, checked ->
                if (checked) {
                    setIntSetting(settingsRealm, 55, 1)
                    buttonView.text = resources.getString(R.string.label_enabled)
                } else {
                    setIntSetting(settingsRealm, 55, 0)
                    buttonView.text = resources.getString(R.string.label_disabled)
                }
        }
    }

    /**
     * Key 13 defaults to 1. A stored 2 checks the unsaved-numbers option and any other value
     * checks all numbers. The radio buttons report clicks to the holder, so this method writes
     * nothing itself.
     */
    private fun bindRecordingMode(holder: SettingsAdapter.SettingsViewHolder) {
        val recordingModeLayout: View = holder.itemView

        recordingModeLayout.findViewById<RadioButton>(R.id.numbersToRecordAllRB)
            .setOnClickListener(holder)
        recordingModeLayout.findViewById<RadioButton>(R.id.numbersToRecordUnsavedRB)
            .setOnClickListener(holder)

        val recordingMode =
            getIntSetting(13, 1, settingsRealm)

        if (recordingMode == 2) {
            recordingModeLayout.findViewById<RadioButton>(R.id.numbersToRecordUnsavedRB)
                .isChecked = true
            recordingModeLayout.findViewById<ExpandableLinearLayout>(R.id.settingsNumbersToRecordLayout)
                .findViewById<QTextView>(R.id.settingsSubtext)
                .text = getString(R.string.label_recording_unsaved)
        } else {
            recordingModeLayout.findViewById<RadioButton>(R.id.numbersToRecordAllRB)
                .isChecked = true
            recordingModeLayout.findViewById<ExpandableLinearLayout>(R.id.settingsNumbersToRecordLayout)
                .findViewById<QTextView>(R.id.settingsSubtext)
                .text = getString(R.string.label_recording_all)
        }
    }

    /**
     * Binds the recording category. Key 2 (recording on, default 0) drives the main switch and the
     * dependent rows. Key 64 drives auto record and key 10 the audio format, and key 9 picks the
     * persistent-service option. bindRecordingMode runs last.
     */
    private fun bindRecordingSettings(holder: SettingsAdapter.SettingsViewHolder) {
        val itemView: View = holder.itemView
        val recordingEnabled = getSetting(
            Int::class.java,
            2,
            0,
            settingsRealm
        ) == 1

        // Each switch is checked for null, so a layout without it is skipped instead of throwing.
        val recordingToggleSwitch = itemView.findViewById<Switch>(R.id.callRecordingSwitch)
        if (recordingToggleSwitch != null) {
            recordingToggleSwitch.isChecked = recordingEnabled
        }

        // Applied with the stored value before any listener is attached, so the dependent rows
        // match what was saved.
        setSectionEnabled(itemView, recordingEnabled)

        // Key 64 defaults to 1, so auto record shows on until it has been written.
        val autoRecordSwitch = itemView.findViewById<Switch>(R.id.autoRecordSwitch)
        if (autoRecordSwitch != null) {
            autoRecordSwitch.isChecked =
                getIntSetting(64, 1, settingsRealm) == 1
        }

        val recordingModeSwitch = itemView.findViewById<Switch>(R.id.callRecordingSwitch)
        if (recordingModeSwitch != null) {
            // Turning the switch on without the required permissions asks for them with request
            // code 345 and leaves a callback. That callback checks again on any result, whatever
            // its request code: it either stores 1 in key 2 or sets the switch back to off.
            // Setting it back runs this listener again with checked false, which writes 0.
            recordingModeSwitch.setOnCheckedChangeListener { buttonView, checked ->
                if (checked) {
                    if (!hasRequiredPermissions(this)) {
                        // The request is asynchronous, so key 2 is not written here; the parked
                        // callback decides once the user answers.
                        ActivityCompat.requestPermissions(
                            this,
                            requiredPermissions.value,
                            345
                        )
                        if (this is PermissionCallbackHost) {
                            setPermissionCallbackListener(object : PermissionResultCallback {
                                override fun onPermissionResult(requestCode: Int) {
                                    if (hasRequiredPermissions(this@SettingsActivity)) {
                                        setIntSetting(
                                            settingsRealm,
                                            2,
                                            if (checked) 1 else 0
                                        )
                                        ClevertapEventsManager.logRecordingToggled(
                                            this@SettingsActivity, EventSource.SETTINGS, checked
                                        )
                                        setSectionEnabled(itemView, checked)
                                    } else {
                                        // Unchecking the switch also runs this listener's off
                                        // branch, which stores 0 in key 2.
                                        buttonView.isChecked = false
                                        setSectionEnabled(itemView, false)
                                    }
                                }
                            })
                        } else {
                            buttonView.isChecked = false
                            setSectionEnabled(itemView, false)
                        }
                    } else {
                        // The permissions are already held, so the choice is stored and logged at
                        // once.
                        setIntSetting(
                            settingsRealm,
                            2,
                            if (checked) 1 else 0
                        )
                        ClevertapEventsManager.logRecordingToggled(
                            this, EventSource.SETTINGS, checked
                        )
                        setSectionEnabled(itemView, checked)
                    }
                } else {
                    // Turning recording off needs no permission check; it stores 0 and hides the
                    // dependent rows.
                    setIntSetting(settingsRealm, 2, 0)
                    setSectionEnabled(itemView, false)
                }
            }
        }

        // Each format radio is labelled with its extension in upper case, using the default
        // locale, placed into the labe_dot string. The holder handles clicks and stores the
        // choice.
        itemView.findViewById<RadioButton>(R.id.format1).apply {
            text = context.getString(
                R.string.labe_dot,
                RecordingFormat.THREE_GPP.extension.uppercase(Locale.getDefault())
            )
            setOnClickListener(holder)
        }

        itemView.findViewById<RadioButton>(R.id.format2).apply {
            text = context.getString(
                R.string.labe_dot,
                RecordingFormat.AAC_ADTS.extension.uppercase(Locale.getDefault())
            )
            setOnClickListener(holder)
        }

        itemView.findViewById<RadioButton>(R.id.format3).apply {
            text = context.getString(
                R.string.labe_dot,
                RecordingFormat.AMR_NB.extension.uppercase(Locale.getDefault())
            )
            setOnClickListener(holder)
        }

        itemView.findViewById<RadioButton>(R.id.format4).apply {
            text = context.getString(
                R.string.labe_dot,
                RecordingFormat.MPEG_4.extension.uppercase(Locale.getDefault())
            )
            setOnClickListener(holder)
        }

        val autoRecSwitch = itemView.findViewById<Switch>(R.id.autoRecordSwitch)
        if (autoRecSwitch != null) {
            // Writes key 64. Setting isChecked to the value it already has does not fire the
            // listener again, so there is no loop.
            autoRecSwitch.setOnCheckedChangeListener { buttonView, checked ->
                setIntSetting(settingsRealm, 64, if (checked) 1 else 0)
                buttonView.isChecked = checked
            }
        }

        // Key 10 defaults to the AMR_NB code. A stored code that matches none of the four formats
        // leaves every format radio unchecked.
        val savedAudioFormat = getIntSetting(
            10,
            RecordingFormat.AMR_NB.code,
            settingsRealm
        )
        when (savedAudioFormat) {
            RecordingFormat.THREE_GPP.code -> itemView.findViewById<RadioButton>(R.id.format1).isChecked = true
            RecordingFormat.AAC_ADTS.code -> itemView.findViewById<RadioButton>(R.id.format2).isChecked = true
            RecordingFormat.AMR_NB.code -> itemView.findViewById<RadioButton>(R.id.format3).isChecked = true
            RecordingFormat.MPEG_4.code -> itemView.findViewById<RadioButton>(R.id.format4).isChecked = true
        }

        // Key 9 with default 0; only 1 counts as on, and both the radio and the row label follow
        // it.
        val savedToneFormat = getIntSetting(9, 0, settingsRealm)
        if (savedToneFormat == 1) {
            itemView.findViewById<ExpandableLinearLayout>(R.id.persistenFgServiceOptions).iconLabelTextView
                .setText(getString(R.string.label_on))
            itemView.findViewById<RadioButton>(R.id.persistenFgServiceOn).isChecked = true
        } else {
            itemView.findViewById<ExpandableLinearLayout>(R.id.persistenFgServiceOptions).iconLabelTextView
                .setText(getString(R.string.label_off))
            itemView.findViewById<RadioButton>(R.id.persistenFgServiceOff).isChecked = true
        }

        itemView.findViewById<RadioButton>(R.id.persistenFgServiceOn).setOnClickListener(holder)
        itemView.findViewById<RadioButton>(R.id.persistenFgServiceOff).setOnClickListener(holder)

        // Runs after the switch and format binding on the same holder.
        bindRecordingMode(holder)
    }

    /**
     * getDefaultCallFilter returns the scope as an enum name, which is matched to one of three
     * radios; an unknown name checks none. The listener stores the chosen scope's name in key 72,
     * and an unrecognised id falls back to ALL_CALLS.
     */
    private fun setupCallHandling(itemView: ViewGroup) {
        val callFilterScope = getDefaultCallFilter(settingsRealm)

        when (callFilterScope) {
            CallScope.PRIMARY_DIALER_CALLS.name -> itemView.findViewById<RadioButton>(R.id.buttonCallHandlePrimaryDialer).isChecked = true
            CallScope.QUSER_CALLS.name -> itemView.findViewById<RadioButton>(R.id.buttonCallHandleQUser).isChecked = true
            CallScope.ALL_CALLS.name -> itemView.findViewById<RadioButton>(R.id.buttonCallHandleAll).isChecked = true
        }

        itemView.findViewById<RadioGroup>(R.id.callHandleRadioLayout).setOnCheckedChangeListener { _, checkedId ->
            val source = when (checkedId) {
                R.id.buttonCallHandleAll -> CallScope.ALL_CALLS
                R.id.buttonCallHandlePrimaryDialer -> CallScope.PRIMARY_DIALER_CALLS
                R.id.buttonCallHandleQUser -> CallScope.QUSER_CALLS
                else -> CallScope.ALL_CALLS
            }
            setStringSetting(settingsRealm, 72, source.name)
        }
    }

    /**
     * Needs API 26 and the picture-in-picture system feature; otherwise the container is hidden
     * and no listener is attached. Key 68 defaults to 1 (enabled).
     */
    private fun setupPipOption(itemView: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            val pipEnabled = getIntSetting(68, 1, settingsRealm) == 1
            itemView.findViewById<CheckBox>(R.id.pipCheckbox).isChecked = pipEnabled
            itemView.findViewById<CheckBox>(R.id.pipCheckbox).setText(
                if (pipEnabled) getString(R.string.label_enabled)
                else getString(R.string.label_disabled)
            )

            // Each toggle sends an analytics event with the new state, then stores 1 or 0 in key
            // 68 and relabels the checkbox.
            itemView.findViewById<CheckBox>(R.id.pipCheckbox).setOnCheckedChangeListener { buttonView, isChecked ->
                ClevertapEventsManager.pushCustomEvent(
                    this,
                    "PIP Mode Toggled",
                    mapOf("Enabled" to isChecked)
                )
                setIntSetting(settingsRealm, 68, if (isChecked) 1 else 0)
                buttonView?.setText(
                    if (isChecked)
                        this.getString(R.string.label_enabled)
                    else
                        this.getString(R.string.label_disabled)
                )
            }
        } else {
            setSectionVisible(itemView.findViewById<ConstraintLayout>(R.id.pipContainer), false)
        }
    }

    /**
     * Key 67 defaults to 1. The checkbox and its label follow the stored value, and the listener
     * logs the change, stores it and relabels, just as the picture-in-picture option does.
     */
    private fun setupSwipeUpOption(itemView: View) {
        val swipeUpEnabled = getIntSetting(67, 1, settingsRealm) == 1
        itemView.findViewById<CheckBox>(R.id.buttonCheckboxSwipeUpToAnswer).isChecked = swipeUpEnabled
        itemView.findViewById<CheckBox>(R.id.buttonCheckboxSwipeUpToAnswer).setText(
            if (swipeUpEnabled) this.getString(R.string.label_enabled)
            else this.getString(R.string.label_disabled)
        )

        itemView.findViewById<CheckBox>(R.id.buttonCheckboxSwipeUpToAnswer).setOnCheckedChangeListener { buttonView, isChecked ->
            ClevertapEventsManager.pushCustomEvent(
                this,
                "Swipe Up To Answer Toggled",
                mapOf("Enabled" to isChecked)
            )
            setIntSetting(settingsRealm, 67, if (isChecked) 1 else 0)
            buttonView?.setText(
                if (isChecked) this.getString(R.string.label_enabled)
                else this.getString(R.string.label_disabled)
            )
        }
    }

    /**
     * Key 1 defaults to 1 (labels on). The listener compares the new value with the one read when
     * the row was bound. Example: stored 1 and the user picks off, so 0 differs from 1 and the
     * tab_labels_pref_changed extra is put. Switching back to on later does not remove that extra.
     */
    private fun setupTabLabels(itemView: ViewGroup) {
        val defaultTabLabelsSetting = getIntSetting(1, 1, settingsRealm)
        if (defaultTabLabelsSetting == 1) {
            itemView.findViewById<RadioButton>(R.id.tabLabelsOn).isChecked = true
            itemView.findViewById<ExpandableLinearLayout>(R.id.tabLabelsELL).iconLabelTextView.setText(getString(R.string.label_on))
        } else {
            itemView.findViewById<RadioButton>(R.id.tabLabelsOff).isChecked = true
            itemView.findViewById<ExpandableLinearLayout>(R.id.tabLabelsELL).iconLabelTextView.setText(getString(R.string.label_off))
        }

        // The intent extra and RESULT_OK set here are read again in onBackPressed, which builds
        // the final result intent.
        itemView.findViewById<RadioGroup>(R.id.buttonTabLabels).setOnCheckedChangeListener { _, checkedId ->
            val enabled = checkedId == R.id.tabLabelsOn
            itemView.findViewById<ExpandableLinearLayout>(R.id.tabLabelsELL).iconLabelTextView.setText(getString(if (enabled) R.string.label_on else R.string.label_off))
            val newVal = if (enabled) 1 else 0
            setIntSetting(settingsRealm, 1, newVal)

            if (newVal != defaultTabLabelsSetting) {
                intent.putExtra("tab_labels_pref_changed", true)
                setResult(Activity.RESULT_OK)
            }
        }
    }

    /**
     * Key 12 defaults to 3. Stored values are 1 (off), 2 (condensed) and 3 (on); any other value
     * leaves every radio unchecked. An unknown radio id in the listener stores 3.
     */
    private fun setupRecordingLabels(itemView: ViewGroup) {
        val currentPref = getIntSetting(12, 3, settingsRealm)
        when (currentPref) {
            1 -> {
                itemView.findViewById<RadioButton>(R.id.recLabelOff).isChecked = true
                itemView.findViewById<ExpandableLinearLayout>(R.id.recordingLabelELL).iconLabelTextView.setText(getString(R.string.label_off))
            }
            2 -> {
                itemView.findViewById<RadioButton>(R.id.recLabelCondensed).isChecked = true
                itemView.findViewById<ExpandableLinearLayout>(R.id.recordingLabelELL).iconLabelTextView.setText(getString(R.string.label_rec_condensed))
            }
            3 -> {
                itemView.findViewById<RadioButton>(R.id.recLabelOn).isChecked = true
                itemView.findViewById<ExpandableLinearLayout>(R.id.recordingLabelELL).iconLabelTextView.setText(getString(R.string.label_on))
            }
        }

        itemView.findViewById<RadioGroup>(R.id.recordingLabelPref).setOnCheckedChangeListener { _, checkedId ->
            val labelTextView = itemView.findViewById<ExpandableLinearLayout>(R.id.recordingLabelELL).iconLabelTextView
            val newVal = when (checkedId) {
                R.id.recLabelCondensed -> {
                    labelTextView.setText(getString(R.string.label_rec_condensed))
                    2
                }
                R.id.recLabelOff -> {
                    labelTextView.setText(getString(R.string.label_off))
                    1
                }
                R.id.recLabelOn -> {
                    labelTextView.setText(getString(R.string.label_on))
                    3
                }
                else -> {
                    labelTextView.setText(getString(R.string.label_on))
                    3
                }
            }

            setIntSetting(settingsRealm, 12, newVal)
            // Compared with the value read at bind time; a real change puts the
            // recording_label_toggled extra, which onBackPressed passes on.
            if (newVal != currentPref) {
                intent.putExtra("recording_label_toggled", true)
                setResult(Activity.RESULT_OK)
            }
        }
    }

    /**
     * Key 65 defaults to 1. The listener logs the toggle, stores 1 or 0 and relabels the checkbox.
     */
    private fun setupUrgentCalls(itemView: View) {
        val urgentCallsEnabled = getIntSetting(65, 1, settingsRealm) == 1
        itemView.findViewById<CheckBox>(R.id.allowUrgentCallsCheckbox).isChecked = urgentCallsEnabled
        itemView.findViewById<CheckBox>(R.id.allowUrgentCallsCheckbox).setText(
            if (urgentCallsEnabled) getString(R.string.label_enabled)
            else getString(R.string.label_disabled)
        )

        itemView.findViewById<CheckBox>(R.id.allowUrgentCallsCheckbox).setOnCheckedChangeListener { buttonView, isChecked ->
            ClevertapEventsManager.pushCustomEvent(
                this,
                "Urgent Calls Toggled",
                mapOf("Enabled" to isChecked)
            )
            setIntSetting(settingsRealm, 65, if (isChecked) 1 else 0)
            buttonView?.setText(
                if (isChecked) this.getString(R.string.label_enabled)
                else this.getString(R.string.label_disabled)
            )
        }
    }

    /**
     * Key 70 defaults to 1. Stored values are 1 (show for all), 2 (show for unknown) and 3 (don't
     * show); any other value checks nothing. The listener maps an unknown id to 1.
     */
    private fun setupUnknownCallers(itemView: ViewGroup) {
        val displayUnknownCallers = getIntSetting(70, 1, settingsRealm)
        when (displayUnknownCallers) {
            1 -> {
                itemView.findViewById<RadioButton>(R.id.buttonShowForAll).isChecked = true
                itemView.findViewById<ExpandableLinearLayout>(R.id.incomingCallDisplayELL).iconLabelTextView.text =
                    getString(R.string.label_ch_show_for_all)
            }
            2 -> {
                itemView.findViewById<RadioButton>(R.id.buttonShowForUnknown).isChecked = true
                itemView.findViewById<ExpandableLinearLayout>(R.id.incomingCallDisplayELL).iconLabelTextView.text =
                    getString(R.string.label_ch_show_for_unknown)
            }
            3 -> {
                itemView.findViewById<RadioButton>(R.id.buttonDontShow).isChecked = true
                itemView.findViewById<ExpandableLinearLayout>(R.id.incomingCallDisplayELL).iconLabelTextView.text =
                    getString(R.string.label_ch_dont_show)
            }
        }

        itemView.findViewById<RadioGroup>(R.id.incomingCallDisplayRadioGroup).setOnCheckedChangeListener { _, checkedId ->
            val labelTextView = itemView.findViewById<ExpandableLinearLayout>(R.id.incomingCallDisplayELL).iconLabelTextView
            val pref = when (checkedId) {
                R.id.buttonDontShow -> {
                    labelTextView.setText(getString(R.string.label_ch_dont_show))
                    3
                }
                R.id.buttonShowForAll -> {
                    labelTextView.setText(getString(R.string.label_ch_show_for_all))
                    1
                }
                R.id.buttonShowForUnknown -> {
                    labelTextView.setText(getString(R.string.label_ch_show_for_unknown))
                    2
                }
                else -> {
                    labelTextView.setText(getString(R.string.label_ch_show_for_all))
                    1
                }
            }
            setIntSetting(settingsRealm, 70, pref)
        }
    }

    /**
     * Key 69 defaults to 0. The switch stores 1 or 0 with no label and no analytics event.
     */
    private fun setupAppearanceToggle(itemView: ViewGroup) {
        itemView.findViewById<Switch>(R.id.appearanceToggleSwitch).isChecked =
            getIntSetting(69, 0, settingsRealm) == 1
        itemView.findViewById<Switch>(R.id.appearanceToggleSwitch).setOnCheckedChangeListener { _, isChecked ->
            setIntSetting(settingsRealm, 69, if (isChecked) 1 else 0)
        }
    }


    /**
     * Reads activeSims, which bindCallForwarding must have set. From API 23 with more than one
     * SIM, the default outgoing account id is compared with each SIM's subscriptionId as text and
     * with its iccId. Example: an id of "3" with SIM 0's subscriptionId 3 checks sim1Rb. With one
     * SIM, or below API 23, the section is hidden.
     */
    private fun bindCallSimSelection(holder: SettingsAdapter.SettingsViewHolder) {
        val categoryView = holder.itemView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val telecomManager: TelecomManager = getSystemService(TelecomManager::class.java)!!
            val phoneAccountId = getDefaultOutgoingAccountId(telecomManager)

            if (activeSims.size > 1) {
                setSectionVisible(categoryView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection))
                categoryView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection).iconLabelTextView.setSingleLine()

                if (!phoneAccountId.isNullOrEmpty()) {
                    categoryView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection).iconLabelTextView.setSingleLine()
                    // SIM 0 is tested first, so an id that matches both SIMs selects the first. An
                    // id that matches neither checks no radio.
                    if (phoneAccountId == "${activeSims[0]?.subscriptionId}" || phoneAccountId == activeSims[0]?.iccId) {
                        categoryView.findViewById<RadioButton>(R.id.sim1Rb).isChecked = true
                        categoryView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection).iconLabelTextView.text =
                            activeSims[0]?.displayName
                    } else if (phoneAccountId == "${activeSims[1]?.subscriptionId}" || phoneAccountId == activeSims[1]?.iccId) {
                        categoryView.findViewById<RadioButton>(R.id.sim2Rb).isChecked = true
                        categoryView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection).iconLabelTextView.text =
                            activeSims[1]?.displayName
                    }
                }

                // Radio labels are set whatever the match result, so both SIMs are named even when
                // the default is to ask every time.
                categoryView.findViewById<RadioButton>(R.id.sim1Rb).text = activeSims[0]?.displayName
                categoryView.findViewById<RadioButton>(R.id.sim2Rb).text = activeSims[1]?.displayName

                categoryView.findViewById<RadioGroup>(R.id.callSimRadioGroup)
                    .setOnCheckedChangeListener { _, checkedId ->
                        var subId: String? = null
                        var subText: String? = null
                        when (checkedId) {
                            R.id.askEveryTimeRb -> {
                                subText = getString(R.string.label_ask_every_time)
                                subId = "-1"
                            }
                            R.id.sim1Rb -> {
                                subId = activeSims[0]?.phoneAccountHandleId
                                subText = activeSims[0]?.displayName
                            }
                            R.id.sim2Rb -> {
                                subId = activeSims[1]?.phoneAccountHandleId
                                subText = activeSims[1]?.displayName
                            }
                        }
                        if (subId != null) {
                            setStringSetting(settingsRealm, 3, subId)
                        }
                        if (!TextUtils.isEmpty(subText)) {
                            categoryView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection).iconLabelTextView.setSingleLine()
                            categoryView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection).iconLabelTextView.text = subText
                        }
                    }
            } else {
                setSectionVisible(categoryView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection), false)
            }
        } else {
            setSectionVisible(categoryView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection), false)
        }
    }

    /**
     * The value comes from key 0 with default 1. 1 is light, 2 dark and 3 auto, and any other
     * value falls back to light. The row's label is made visible in every case.
     */
    private fun bindThemeOptions(settingsLayout: ViewGroup, themeToBeActive: Int) {
        when (themeToBeActive) {
            1 -> {
                settingsLayout.findViewById<RadioButton>(R.id.lightRb).isChecked = true
                settingsLayout.findViewById<ExpandableLinearLayout>(R.id.themeELL).iconLabelTextView.visibility = View.VISIBLE
                settingsLayout.findViewById<ExpandableLinearLayout>(R.id.themeELL).iconLabelTextView.setText(getString(R.string.label_light_theme))
            }

            2 -> {
                settingsLayout.findViewById<RadioButton>(R.id.darkRb).isChecked = true
                settingsLayout.findViewById<ExpandableLinearLayout>(R.id.themeELL).iconLabelTextView.visibility = View.VISIBLE
                settingsLayout.findViewById<ExpandableLinearLayout>(R.id.themeELL).iconLabelTextView.setText(getString(R.string.label_dark_theme))
            }

            3 -> {
                settingsLayout.findViewById<RadioButton>(R.id.autoRb).isChecked = true
                settingsLayout.findViewById<ExpandableLinearLayout>(R.id.themeELL).iconLabelTextView.visibility = View.VISIBLE
                settingsLayout.findViewById<ExpandableLinearLayout>(R.id.themeELL).iconLabelTextView.setText(getString(R.string.label_auto_theme))
            }

            else -> {
                settingsLayout.findViewById<RadioButton>(R.id.lightRb).isChecked = true
                settingsLayout.findViewById<ExpandableLinearLayout>(R.id.themeELL).iconLabelTextView.visibility = View.VISIBLE
                settingsLayout.findViewById<ExpandableLinearLayout>(R.id.themeELL).iconLabelTextView.setText(getString(R.string.label_light_theme))
            }
        }
    }

    /**
     * Keeps View visibility and the SettingsLinearLayout.SettingsLayoutParams flag in step. The cast means
     * the view's parent must be a SettingsLinearLayout; otherwise it throws ClassCastException.
     */
    private fun setSectionVisible(view: View, visible: Boolean = true) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
        (view.layoutParams as SettingsLinearLayout.SettingsLayoutParams).expandedOnly = visible
    }

    // Shows or hides the recording options that depend on call recording being enabled
    private fun setSectionEnabled(view: View, enabled: Boolean) {
        (view.findViewById<ExpandableLinearLayout>(R.id.persistenFgServiceOptions).layoutParams as SettingsLinearLayout.SettingsLayoutParams).expandedOnly = enabled
        (view.findViewById<QTextView>(R.id.recordingFormatTitle).layoutParams as SettingsLinearLayout.SettingsLayoutParams).expandedOnly = enabled
        (view.findViewById<RadioGroup>(R.id.recordingFormatRadioGroup).layoutParams as SettingsLinearLayout.SettingsLayoutParams).expandedOnly = enabled
        (view.findViewById<ExpandableLinearLayout>(R.id.audioSourceELL).layoutParams as SettingsLinearLayout.SettingsLayoutParams).expandedOnly = enabled
        (view.findViewById<ExpandableLinearLayout>(R.id.settingsNumbersToRecordLayout).layoutParams as SettingsLinearLayout.SettingsLayoutParams).expandedOnly = enabled
        (view.findViewById<Switch>(R.id.autoRecordSwitch).layoutParams as SettingsLinearLayout.SettingsLayoutParams).expandedOnly = enabled

        // From API 23 the auto-record switch is also hidden while the app is the default dialer,
        // so its visibility can differ from the expandedOnly flag set above.
        val visibility = if (enabled) View.VISIBLE else View.GONE
        view.findViewById<ExpandableLinearLayout>(R.id.persistenFgServiceOptions).visibility = visibility
        view.findViewById<QTextView>(R.id.recordingFormatTitle).visibility = visibility
        view.findViewById<RadioGroup>(R.id.recordingFormatRadioGroup).visibility = visibility
        view.findViewById<ExpandableLinearLayout>(R.id.audioSourceELL).visibility = visibility
        view.findViewById<ExpandableLinearLayout>(R.id.settingsNumbersToRecordLayout).visibility = visibility
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.findViewById<Switch>(R.id.autoRecordSwitch).visibility =
                if (!enabled || isDefaultDialer()) View.GONE else View.VISIBLE
        } else {
            view.findViewById<Switch>(R.id.autoRecordSwitch).visibility = visibility
        }
    }

    /**
     * The adapter calls this for each row. Positions 0 to 8 each bind one category and any other
     * position returns without binding. The event handlers below rebind by the same positions: 0
     * profile, 2 call settings, 3 recording, 4 sync, 5 backup.
     */
    @SuppressLint("SetTextI18n")
    fun bindSettingsItem(holder: SettingsAdapter.SettingsViewHolder, position: Int) {
        val itemView = holder.itemView as ViewGroup
        when (position) {
            0 -> {
                // A verified profile with verified numbers enables logout and disables
                // verification; any other profile shows and enables the verification button and
                // disables logout.
                val profile = profileRealm.getOrCreateUserProfile()
                if (profile.isVerified && profile.getVerifiedProfileNumbers() != null) {
                    itemView.findViewById<QTextView>(R.id.phoneVerificationButton).isEnabled = false
                    itemView.findViewById<QTextView>(R.id.logout).isEnabled = true
                    itemView.findViewById<QTextView>(R.id.logout).setOnClickListener(holder)
                } else {
                    itemView.findViewById<QTextView>(R.id.logout).isEnabled = false
                    setSectionVisible(itemView.findViewById<ConstraintLayout>(R.id.phoneVerificationContainer), true)
                    itemView.findViewById<QTextView>(R.id.phoneVerificationButton).isEnabled = true
                    itemView.findViewById<QTextView>(R.id.phoneVerificationButton).setOnClickListener(holder)
                }
            }

            1 -> {
                // Both rows are hidden before the theme and tab label bindings below run.
                setSectionVisible(itemView.findViewById<ExpandableLinearLayout>(R.id.themeELL), false)
                setSectionVisible(itemView.findViewById<ExpandableLinearLayout>(R.id.tabLabelsELL), false)
                // The listener is attached before bindThemeOptions checks a radio, so that check
                // can call applyTheme. applyTheme does nothing when the mode already matches the
                // current default night mode.
                itemView.findViewById<RadioGroup>(R.id.themeRadioGroup)
                    .setOnCheckedChangeListener { _, checkedId -> applyTheme(checkedId) }
                bindThemeOptions(itemView, getIntSetting(0, 1, settingsRealm))
                setupTabLabels(itemView)
                setupRecordingLabels(itemView)
                itemView.findViewById<QTextView>(R.id.chooseCallScreenBackgroundTv).setOnClickListener(holder)
                setupAppearanceToggle(itemView)
            }

            2 -> {
                bindCallForwarding(holder)
                // SIM selection is bound only with READ_PHONE_STATE, and its visibility is then
                // forced to match the permission, overriding what bindCallSimSelection set.
                val hasPhoneStatePermission =
                    hasPermission(Manifest.permission.READ_PHONE_STATE)
                if (hasPhoneStatePermission) {
                    bindCallSimSelection(holder)
                }
                setSectionVisible(
                    itemView.findViewById<ExpandableLinearLayout>(R.id.callSimSelection),
                    hasPhoneStatePermission
                )
                val profile = profileRealm.getOrCreateUserProfile()
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 23 the default dialer row is hidden. From API 23 it shows a fixed
                // English status and is clickable only while the app is not the default dialer.
                if (sdkInt < Build.VERSION_CODES.M) {
                    setSectionVisible(itemView.findViewById<ConstraintLayout>(R.id.setDefaultContainer), false)
                } else if (!isDefaultDialer()) {
                    itemView.findViewById<QTextView>(R.id.makeDefaultPhoneAppTv).text = "Disabled"
                    itemView.findViewById<QTextView>(R.id.makeDefaultPhoneAppTv).isEnabled = true
                    itemView.findViewById<QTextView>(R.id.makeDefaultPhoneAppTv).setOnClickListener(holder)
                } else {
                    itemView.findViewById<QTextView>(R.id.makeDefaultPhoneAppTv).text = "Enabled"
                    itemView.findViewById<QTextView>(R.id.makeDefaultPhoneAppTv).isEnabled = false
                }

                // The active-device prompt appears only for a verified profile whose device is
                // inactive. Urgent calls also need the URGENT_CALL feature flag; an unverified
                // profile hides both.
                if (profile.isVerified && profile.getVerifiedProfileNumbers() != null) {
                    if (!profile.isDeviceActive) {
                        setSectionVisible(itemView.findViewById<QTextView>(R.id.setActiveDeviceTv), true)
                        itemView.findViewById<QTextView>(R.id.setActiveDeviceTv).setOnClickListener(holder)
                    } else {
                        setSectionVisible(itemView.findViewById<QTextView>(R.id.setActiveDeviceTv), false)
                    }
                    setSectionVisible(
                        itemView.findViewById<ConstraintLayout>(R.id.allowUrgentCallsContainer),
                        FeatureFlag.URGENT_CALL.isEnabled(settingsRealm)
                    )
                } else {
                    setSectionVisible(itemView.findViewById<QTextView>(R.id.setActiveDeviceTv), false)
                    setSectionVisible(itemView.findViewById<ConstraintLayout>(R.id.allowUrgentCallsContainer), false)
                }

                // The permission manager row is shown only when MiuiUtils can build an intent for
                // it.
                val showPermissionManager = MiuiUtils.createPermissionIntent(this) != null
                setSectionVisible(
                    itemView.findViewById<QTextView>(R.id.openMiuiPermissionManagerActivity),
                    showPermissionManager
                )
                if (showPermissionManager) {
                    itemView.findViewById<QTextView>(R.id.openMiuiPermissionManagerActivity).setOnClickListener(holder)
                }
                itemView.findViewById<QTextView>(R.id.makeDefaultPhoneAppTv).setOnClickListener(holder)
                itemView.findViewById<QTextView>(R.id.forcedContactsSync).setOnClickListener(holder)
                // Forced contact sync is disabled while InitialSyncForegroundService runs;
                // ServiceFinishedOrDestroyed rebinds this position once it stops.
                itemView.findViewById<QTextView>(R.id.forcedContactsSync).isEnabled =
                    !isServiceRunning(this, InitialSyncForegroundService::class.java)
                setupUrgentCalls(itemView)
                // The picture-in-picture and swipe-up rows are hidden below API 23. setupPipOption
                // adds its own API 26 and system feature check.
                if (sdkInt < Build.VERSION_CODES.M) {
                    setSectionVisible(itemView.findViewById<ConstraintLayout>(R.id.swipeUpToAnswerContainer), false)
                    setSectionVisible(itemView.findViewById<ConstraintLayout>(R.id.pipContainer), false)
                } else {
                    setupPipOption(itemView)
                    setupSwipeUpOption(itemView)
                }
                setupUnknownCallers(itemView)
                setupCallHandling(itemView)
            }

            3 -> {
                bindRecordingSettings(holder)
                val sdkInt = Build.VERSION.SDK_INT
                // From API 28 the audio source row is hidden and its listeners are not attached.
                // Below API 26 the native option is also shown; its label depends on whether the
                // API level is 23 or lower.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    itemView.findViewById<ExpandableLinearLayout>(R.id.audioSourceELL).visibility = View.GONE
                } else {
                    itemView.findViewById<RadioButton>(R.id.sourceVoiceCall).setOnClickListener(holder)
                    itemView.findViewById<RadioButton>(R.id.sourceDefault).setOnClickListener(holder)
                    if (sdkInt < Build.VERSION_CODES.O) {
                        itemView.findViewById<RadioButton>(R.id.sourceNative).text = getString(
                            if (sdkInt <= Build.VERSION_CODES.M) R.string.label_audio_source_native
                            else R.string.label_audio_source_naudio
                        )
                        itemView.findViewById<RadioButton>(R.id.sourceNative).visibility = View.VISIBLE
                        itemView.findViewById<RadioButton>(R.id.sourceNative).setOnClickListener(holder)
                    }
                    setCallRecordingAudioSource(itemView)
                }
            }

            4 -> {
                // Both sync actions are disabled while InitialSyncForegroundService runs, and the
                // sync for other app users also needs a verified profile.
                itemView.findViewById<QTextView>(R.id.forcedCallsSync).isEnabled =
                    !isServiceRunning(this, InitialSyncForegroundService::class.java)
                itemView.findViewById<QTextView>(R.id.forcedCallsSync).setOnClickListener(holder)
                itemView.findViewById<QTextView>(R.id.forcedQUserSync).isEnabled =
                    profileRealm.getOrCreateUserProfile().isVerified &&
                            !isServiceRunning(this, InitialSyncForegroundService::class.java)
                itemView.findViewById<QTextView>(R.id.forcedQUserSync).setOnClickListener(holder)
                itemView.findViewById<QTextView>(R.id.downloadAllRecordings).setOnClickListener(holder)
            }

            // The holder handles the network, frequency and account clicks. bindBackupSection then
            // sets their checked state and the stored counts.
            5 -> {
                itemView.findViewById<RadioButton>(R.id.networkPreferenceWifiRB).setOnClickListener(holder)
                itemView.findViewById<RadioButton>(R.id.networkPreferenceAnyRB).setOnClickListener(holder)
                itemView.findViewById<RadioButton>(R.id.uploadFrequencyImmediateRB).setOnClickListener(holder)
                itemView.findViewById<RadioButton>(R.id.uploadFrequencyDailyRB).setOnClickListener(holder)
                itemView.findViewById<RadioButton>(R.id.uploadFrequencyWeeklyRB).setOnClickListener(holder)
                itemView.findViewById<LinearLayout>(R.id.uploadAllRecordings).setOnClickListener(holder)
                itemView.findViewById<LinearLayout>(R.id.restoreRecordings).setOnClickListener(holder)
                itemView.findViewById<LinearLayout>(R.id.switchAccounts).setOnClickListener(holder)
                itemView.findViewById<QTextView>(R.id.googleSignInButton).setOnClickListener(holder)
                bindBackupSection(itemView)
            }

            6 -> {
                itemView.findViewById<QTextView>(R.id.attributionsTV).setOnClickListener(holder)
                itemView.findViewById<QTextView>(R.id.privacyTV).setOnClickListener(holder)
                itemView.findViewById<QTextView>(R.id.tncTV).setOnClickListener(holder)
            }

            7 -> {
                itemView.findViewById<QTextView>(R.id.contactUsTv).setOnClickListener(holder)
            }

            8 -> {
                itemView.findViewById<QTextView>(R.id.rateUs).setOnClickListener(holder)
                itemView.findViewById<QTextView>(R.id.shareApp).setOnClickListener(holder)
                itemView.findViewById<QTextView>(R.id.openInviteActivity).setOnClickListener(holder)
                itemView.findViewById<LinearLayout>(R.id.websiteLayout).setOnClickListener(holder)
                itemView.findViewById<LinearLayout>(R.id.blogLayout).setOnClickListener(holder)
                val versionTextView = itemView.findViewById<QTextView>(R.id.appVersionText)
                // On a staging build the counter lives only in this bind, so each rebind starts it
                // again at 0. Trace with requiredClicks 4: tap 1 shows nothing, taps 2 to 4 show
                // 3, 2 and 1 steps, and tap 5 opens DbFetchActivity and resets the counter.
                val versionText = if (isStagingBuild()) {
                    // Tapping the version repeatedly opens the database viewer
                    val clickCount = AtomicInteger()
                    val requiredClicks = 4
                    itemView.findViewById<QTextView>(R.id.appVersionText).setOnClickListener {
                        if (clickCount.get() >= requiredClicks) {
                            startActivity(Intent(this, DbFetchActivity::class.java))
                            clickCount.set(0)
                        } else {
                            // With requiredClicks 4 this is a count of 1 or more, so the first tap
                            // shows no toast.
                            if (clickCount.get() >= requiredClicks - 3) {
                                val message = String.format(
                                    "You're %d steps away from opening DBFetchActivity!",
                                    requiredClicks - clickCount.get()
                                )
                                val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
                                toast.setGravity(Gravity.TOP, 0, 240)
                                toast.show()
                            }
                            clickCount.getAndIncrement()
                        }
                    }
                    // The staging text is built from fixed inputs: a formatted version number, the
                    // word Machine and a fixed timestamp in the default locale. Release builds
                    // show a fixed version string.
                    String.format(
                        "%s@%s %s",
                        VersionFormatter.formatVersion(400202064, true),
                        "Machine",
                        SimpleDateFormat("d MMM yy : hh:mm a", Locale.getDefault())
                            .format(Date("1651213735769".toLong()))
                    )
                } else {
                    "2.2.6-RC4"
                }
                versionTextView.text = versionText
                // Both developer switch containers are hidden in every build.
                setSectionVisible(itemView.findViewById<LinearLayout>(R.id.leakCanarySwitchContainer), false)
                setSectionVisible(itemView.findViewById<LinearLayout>(R.id.strictModeSwitchContainer), false)
            }

            else -> return
        }
    }

    /**
     * Runs on the main thread. Event ids 3 and 5 rebind the backup row, id 1 rebinds sync and call
     * settings, and id 2 rebinds call settings and recording; any other id is ignored. Each lookup
     * is null-safe, so nothing happens while the list view is absent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceFinishedOrDestroyed(serviceFinishedOrDestroyed: ServiceFinishedOrDestroyed) {
        when (serviceFinishedOrDestroyed.id) {
            3 -> {
                findViewById<RecyclerView>(R.id.settingsView)?.getAdapter()
                    ?.notifyItemChanged(5)
            }

            5 -> {
                findViewById<RecyclerView>(R.id.settingsView)?.getAdapter()
                    ?.notifyItemChanged(5)
            }

            1 -> {
                findViewById<RecyclerView>(R.id.settingsView)?.getAdapter()
                    ?.notifyItemChanged(4)
                findViewById<RecyclerView>(R.id.settingsView)?.getAdapter()
                    ?.notifyItemChanged(2)
            }

            2 -> {
                findViewById<RecyclerView>(R.id.settingsView)?.getAdapter()
                    ?.notifyItemChanged(2)
                findViewById<RecyclerView>(R.id.settingsView)?.getAdapter()
                    ?.notifyItemChanged(3)
            }
        }
    }

    /**
     * Request code 2398 passes the result to CallRecordingBackup.handleAccountChooserResult.
     * computingCloudSize is set before that call and cleared again if backup ends up off, so the
     * rebind of position 5 shows spinners only while a size computation is pending. Request code
     * 6567 rebinds position 2 so the default dialer row shows its new state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2398) {
            computingCloudSize = true
            val backupEnabled = CallRecordingBackup.handleAccountChooserResult(this, resultCode)
            if (backupEnabled) {
                backupIntroShown = true
                // Stores the flag persistently; backupIntroShown covers this activity instance.
                AppPrefs.put(
                    this@SettingsActivity,
                    AppPrefs.IS_BACKUP_INTRO_SHOWN,
                    true
                )
            } else {
                computingCloudSize = false
            }
            findViewById<RecyclerView>(R.id.settingsView)?.getAdapter()
                ?.notifyItemChanged(5)
            ClevertapEventsManager.logRecordingBackupSwitched(this, backupEnabled)
        } else if (requestCode == 6567) {
            // The analytics event below is sent for every outcome, with Success false for anything
            // other than RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(
                    this@SettingsActivity, "Switched default calling app!", Toast.LENGTH_SHORT
                ).show()
                AppsFlyerAnalytics.pushCustomEvent(
                    this,
                    "Default Dialer Access Granted"
                )
            }
            val success = resultCode == Activity.RESULT_OK
            ClevertapEventsManager.pushCustomEvent(
                this,
                "Set as Default Dialer",
                mapOf(
                    "Success" to success,
                    ClevertapEventsManager.buildSourcePair(EventSource.SETTINGS)
                )
            )
            // Unlike the other handlers, this view lookup is not null-safe.
            findViewById<RecyclerView>(R.id.settingsView).getAdapter()?.notifyItemChanged(2)
        }
    }

    /**
     * Key 57 defaults to 0. 1 checks daily and 2 weekly, and both refresh and show the next-backup
     * text; any other value checks immediate and hides it. backupFrequency receives 1, 2 or 0 to
     * match.
     */
    fun toggleDriveBackupFrequencyViews(categoryView: View) {
        val backupScheduledDays = getIntSetting(
            57,
            0,
            settingsRealm
        )

        when (backupScheduledDays) {
            1 -> {
                updateNextBackupText(categoryView)
                categoryView.findViewById<RadioButton>(R.id.uploadFrequencyDailyRB).isChecked = true
                backupFrequency = 1
                setSectionVisible(categoryView.findViewById<QTextView>(R.id.nextScheduledBackupText), true)
            }

            2 -> {
                updateNextBackupText(categoryView)
                categoryView.findViewById<RadioButton>(R.id.uploadFrequencyWeeklyRB).isChecked = true
                backupFrequency = 2
                setSectionVisible(categoryView.findViewById<QTextView>(R.id.nextScheduledBackupText), true)
            }

            else -> {
                categoryView.findViewById<RadioButton>(R.id.uploadFrequencyImmediateRB).isChecked = true
                backupFrequency = 0
                setSectionVisible(categoryView.findViewById<QTextView>(R.id.nextScheduledBackupText), false)
            }
        }
    }

    /**
     * Counts as signed in for backup only when an account exists and holds the Drive appdata
     * scope. That result swaps the sign-in description and button for the account, status, upload,
     * auto-delete and schedule rows.
     */
    private fun updateBackupAccountViews(view: View) {
        val account = GoogleSignIn.getLastSignedInAccount(this)
        val isLoggedInBackup =
            account != null &&
                    GoogleSignIn.hasPermissions(
                        GoogleSignIn.getLastSignedInAccount(this),
                        Scope("https://www.googleapis.com/auth/drive.appdata")
                    )

        setSectionVisible(view.findViewById<QTextView>(R.id.backupDescriptionText), !isLoggedInBackup)
        setSectionVisible(view.findViewById<QTextView>(R.id.googleSignInButton), !isLoggedInBackup)
        setSectionVisible(view.findViewById<QTextView>(R.id.titleSwitchAccount), isLoggedInBackup)
        setSectionVisible(view.findViewById<LinearLayout>(R.id.switchAccounts), isLoggedInBackup)
        setSectionVisible(view.findViewById<QTextView>(R.id.titleStatus), isLoggedInBackup)
        setSectionVisible(view.findViewById<LinearLayout>(R.id.containerStatus), isLoggedInBackup)
        setSectionVisible(view.findViewById<LinearLayout>(R.id.containerUploadDownload), isLoggedInBackup)
        setSectionVisible(view.findViewById<ConstraintLayout>(R.id.containerAutoDelete), isLoggedInBackup)
        setSectionVisible(view.findViewById<ConstraintLayout>(R.id.containerAutoBackup), isLoggedInBackup)
        setSectionVisible(view.findViewById<QTextView>(R.id.nextScheduledBackupText), isLoggedInBackup)
    }

    /**
     * Key 58 defaults to -1, and reset set to true ignores the stored value. With a positive
     * timestamp the next backup is that time plus the retention period, so 1000 and a period of
     * 500 give 1500. Otherwise it is derived from the current time through getTimeToNextDay and
     * getLocalTimeWithOffset.
     */
    private fun updateNextBackupText(view: View, reset: Boolean = false) {
        val lastTimeStamp = getLongSetting(
            58,
            -1L,
            settingsRealm
        )
        val lastBackupTimeStamp = if (reset) -1L else lastTimeStamp

        val nextBackupTimeStamp: Long
        if (lastBackupTimeStamp > 0L) {
            nextBackupTimeStamp =
                lastBackupTimeStamp + CallRecordingBackup.getRetentionPeriod(settingsRealm)
        } else {
            val localTimeOfDay = TimeUnit.DAYS.toMillis(1) - getTimeToNextDay(System.currentTimeMillis(), 0)
            nextBackupTimeStamp =
                getLocalTimeWithOffset(System.currentTimeMillis()) - TimeUnit.DAYS.toMillis(1) + localTimeOfDay
        }

        // Formatted in the default locale with a 12-hour clock and inserted into
        // label_next_backup.
        val sdf = SimpleDateFormat("d MMM yy, hh:mm a", Locale.getDefault())
        view.findViewById<QTextView>(R.id.nextScheduledBackupText).text = getString(
            R.string.label_next_backup,
            sdf.format(Date(nextBackupTimeStamp))
        )
    }

    private fun showComingSoon() {
        Toast.makeText(this@SettingsActivity, R.string.label_coming_soon, Toast.LENGTH_SHORT).show()
    }

    /**
     * Maps the checked radio to an AppCompat night mode and stores that constant in key 0.
     * MODE_NIGHT_NO (1), MODE_NIGHT_YES (2) and MODE_NIGHT_AUTO_BATTERY (3) line up with the
     * light, dark and auto cases that bindThemeOptions reads. Nothing happens when the mode is
     * unchanged, which keeps the recreate from repeating.
     */
    private fun applyTheme(selectedTheme: Int) {
        val previousThemeMode = AppCompatDelegate.getDefaultNightMode()
        val themeMode = when (selectedTheme) {
            R.id.autoRb -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            R.id.darkRb -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_NO
        }

        if (previousThemeMode != themeMode) {
            AppCompatDelegate.setDefaultNightMode(themeMode)
            setIntSetting(settingsRealm, 0, themeMode)

            ClevertapEventsManager.logThemeSwitched(this, themeMode, EventSource.SETTINGS)

            // Flags the change for onBackPressed, then recreates the activity so the new mode
            // takes effect.
            intent.putExtra("theme_changed", true)
            setResult(Activity.RESULT_OK)
            recreateActivityWithThemeBars(this@SettingsActivity)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // The saved state is passed through so expanded categories can be restored once the asset
        // has been parsed.
        setupRecyclerView(savedInstanceState)

    }


    /**
     * Sets up the list with an adapter over the still empty categories list, 6 dp spacing and no
     * item animator, so notifyItemChanged rebinds without a change animation. It then posts the
     * asset parse to the background thread. Search and its icon only show a coming-soon toast.
     */
    private fun setupRecyclerView(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isMiui()) {
                // Status bar icons on MIUI are set from whether the default night mode is
                // MODE_NIGHT_NO.
                setMiuiStatusBarDarkMode(
                    this,
                    AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO
                )
            }
            if (hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE)
                )
            ) {
                requestCallPermissions(this, CallLogUtils.callPermissions)
            }
        }

        findViewById<RecyclerView>(R.id.settingsView)
            .setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.settingsView)
            .setAdapter(SettingsAdapter(this, settingsRealm, categories))

        findViewById<RecyclerView>(R.id.settingsView)
            .addItemDecoration(SpacingItemDecoration(dpToPx(6f).roundToInt()))
        findViewById<RecyclerView>(R.id.settingsView)
            .setItemAnimator(null)

        findViewById<AppCompatImageView>(R.id.buttonBack)
            .setOnClickListener { onBackPressed() }
        findViewById<AppCompatEditText>(R.id.editTextSearch)
            .setOnClickListener { showComingSoon() }
        findViewById<AppCompatImageView>(R.id.searchIcon)
            .setOnClickListener { showComingSoon() }

        // The categories are parsed on the background thread, then added to the adapter's list and
        // notified on the main thread. Until then the adapter holds the same, still empty, list.
        backgroundHandler.post {
            // Category stableIds saved by onSaveInstanceState go into a map, and each parsed
            // category whose id is present starts expanded.
            val expandedIds = HashMap<Int, Int>()
            savedInstanceState?.let {
                if (it.containsKey("expanded_ids")) {
                    val savedOpenIds: Bundle? = it
                    savedOpenIds?.getIntegerArrayList("expanded_ids")?.forEach { id ->
                        expandedIds[id] = 1
                    }
                }
            }

            // Parsed freshly on each create from the settingsData.json asset into SettingsCategory
            // objects.
            val categoryArr = Gson().fromJson(
                readAssetFile(this@SettingsActivity, "settingsData.json"),
                Array<SettingsCategory>::class.java
            )
            val loadedCategories = ArrayList<SettingsCategory>()
            for (category in categoryArr) {
                if (expandedIds.containsKey(category.stableId)) {
                    category.isExpanded = true
                }
                loadedCategories.add(category)
            }

            // All changes to categories happen on the main thread, so the adapter never sees the
            // list change while it binds.
            Handler(Looper.getMainLooper())
                .post {
                    categories.addAll(loadedCategories)
                    findViewById<RecyclerView>(R.id.settingsView)
                        .getAdapter()
                        ?.notifyDataSetChanged()
                }
        }
    }

    /**
     * Called from the recording switch listener; a later call overwrites the earlier callback.
     */
    override fun setPermissionCallbackListener(permissionCallbackListener: PermissionResultCallback) {
        permissionCallback = permissionCallbackListener
    }

    /**
     * Forwards every request code to the stored callback, which decides from the current
     * permission state, not from grantResults.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissionCallback != null) {
            permissionCallback!!.onPermissionResult(requestCode)
        }
    }

    /**
     * When the backup intro was shown and the frequency is daily or weekly, the upload scheduler
     * starts with the retention period. If any of the three change extras is present, a result
     * intent carries only those that are true and the activity finishes; otherwise the default
     * back handling runs.
     */
    override fun onBackPressed() {
        if (backupIntroShown) {
            if (backupFrequency != 0) {
                SyncScheduler.startCallRecordingUploadScheduler(
                    this,
                    CallRecordingBackup.getRetentionPeriod(settingsRealm)
                )
            }
        }

        if (intent.hasExtra("theme_changed") || intent.hasExtra("tab_labels_pref_changed") || intent.hasExtra(
                "recording_label_toggled"
            )
        ) {
            // Example: only the theme changed, so the result holds theme_changed set to true and
            // RESULT_OK.
            val resultIntent = Intent()
            if (intent.getBooleanExtra("theme_changed", false)) {
                resultIntent.putExtra("theme_changed", true)
            }
            if (intent.getBooleanExtra("recording_label_toggled", false)) {
                resultIntent.putExtra("recording_label_toggled", true)
            }
            if (intent.getBooleanExtra("tab_labels_pref_changed", false)) {
                resultIntent.putExtra("tab_labels_pref_changed", true)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
            return
        }
        super.onBackPressed()
    }

    /**
     * Pending background posts are removed before the looper quits, so a category parse that has
     * not started yet never runs. The contacts and settings Realms are closed only if still open,
     * while the cache and profile Realms are closed directly.
     */
    override fun onDestroy() {
        findViewById<CoordinatorLayout>(R.id.settingsLayout).clearAnimation()
        findViewById<View>(R.id.changeAccountButton).clearAnimation()
        EventBus.getDefault().unregister(this)
        backgroundHandler.removeCallbacksAndMessages(null)
        backgroundHandler.looper.quitSafely()
        if (!contactsRealm.isClosed) {
            contactsRealm.close()
        }
        if (!settingsRealm.isClosed) {
            settingsRealm.close()
        }
        cacheRealm.close()
        profileRealm.close()
        super.onDestroy()
    }

    /**
     * Saves the stableIds of the expanded categories under expanded_ids, which setupRecyclerView
     * reads back into the parsed list.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val openCategories = ArrayList<Int>()
        for (category in categories) {
            if (category.isExpanded) openCategories.add(category.stableId)
        }
        outState.putIntegerArrayList("expanded_ids", openCategories)
    }

    /**
     * Runs on the main thread. It clears the flag so the rebind of position 5 shows the stored
     * count and size instead of progress bars.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudSizeComputed(onCloudRecordingSizeComputed: CloudRecordingSizeComputed) {
        computingCloudSize = false
        findViewById<RecyclerView>(R.id.settingsView)
            ?.getAdapter()
            ?.notifyItemChanged(5)
    }

    /**
     * No thread mode is given, so EventBus uses its default POSTING mode, which calls this on the
     * thread that posted the event. It rebinds the profile row at position 0.
     */
    @Subscribe
    fun onNumberVerificationComplete(numberVerificationCompleted: NumberVerificationCompleted) {
        Log.d(
            "SettingsActivity",
            "onNumberVerificationComplete: "
        )
        findViewById<RecyclerView>(R.id.settingsView)
            ?.getAdapter()
            ?.notifyItemChanged(0)
    }

    /**
     * Sets only the in-memory flag that onBackPressed checks before it schedules uploads.
     */
    fun markBackupIntroShown() {
        backupIntroShown = true
    }

    /**
     * Key 7 defaults to 4. The stored code is matched against AudioSource codes. NATIVE and
     * NATIVE_NAUDIO share the sourceNative radio but get different labels, and an unknown code
     * checks voice call. The row subtitle shows the label chosen.
     */
    fun setCallRecordingAudioSource(itemView: View) {
        val savedAudioSource = getIntSetting(7, 4, settingsRealm)
        val savedSourceNameId = when (savedAudioSource) {
            AudioSource.VOICE_CALL.code -> {
                itemView.findViewById<RadioButton>(R.id.sourceVoiceCall).isChecked = true
                R.string.label_voice_call
            }

            AudioSource.DEFAULT.code -> {
                itemView.findViewById<RadioButton>(R.id.sourceDefault).isChecked = true
                R.string.label_default
            }

            AudioSource.NATIVE.code -> {
                itemView.findViewById<RadioButton>(R.id.sourceNative).isChecked = true
                R.string.label_audio_source_native
            }

            AudioSource.NATIVE_NAUDIO.code-> {
                itemView.findViewById<RadioButton>(R.id.sourceNative).isChecked = true
                R.string.label_audio_source_naudio
            }

            else -> {
                itemView.findViewById<RadioButton>(R.id.sourceVoiceCall).isChecked = true
                R.string.label_voice_call
            }
        }
        itemView.findViewById<ExpandableLinearLayout>(R.id.audioSourceELL).findViewById<QTextView>(R.id.settingsSubtext)
            .text =
            getString(savedSourceNameId)
    }

    companion object

}
