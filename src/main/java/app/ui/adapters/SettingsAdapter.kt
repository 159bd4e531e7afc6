/*
 * Drives the settings screen's list of collapsible category cards and handles the taps and toggles
 * inside them. Each bind rebuilds a card from its SettingsCategory in a fixed order: icon and
 * titles, accent tint, one inflated layout per subcategory, then the expanded or collapsed state.
 * The body of an expanded card is filled by SettingsActivity.bindSettingsItem. The inner view
 * holder listens for expansion toggles, checkbox changes and clicks, and routes each one by view
 * id to a setting write, an activity or service launch, a permission flow or a network call.
 * Network work runs on a coroutine scope that the adapter owns and posts its results back on the
 * main thread. When the adapter leaves the RecyclerView, it releases that scope, any open dialog
 * and the profile realm.
 */
package app.ui.adapters

import android.Manifest
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.analytics.InfoLink
import app.background.ApiClientFactory
import app.background.CallRecordingBackup
import app.background.CustomAlertDialog
import app.background.InviteShare
import app.background.UserSyncManager
import app.background.isOnline
import app.background.logNetworkStatus
import app.call.invite.CallForwardingSheet
import app.call.invite.PermissionRequestDialog
import app.calllog.CallLogUtils
import app.calllog.CallRecordingTransaction
import app.calllog.ClearAllContactsTransaction
import app.calllog.FirebaseLogUtils
import app.calllog.RecordingFormat
import app.calllog.getProfileFormattedNumber
import app.calllog.getDefaultDialerIntent
import app.callrecording.engine.AudioSource
import app.contacts.LoginState
import app.contacts2.getIntSetting
import app.contacts2.getOrCreateUserProfile
import app.contacts2.setIntSetting
import app.contacts2.setLongSetting
import app.contacts2.getVerifiedProfileNumbers
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import callbacks.PermissionResultCallback
import app.contactsync.SyncScheduler
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.R
import com.veldaren.app.data.db.SimSubscription
import com.veldaren.app.data.models.SettingsCategory
import com.veldaren.app.networking.AccountLoginChanged
import com.veldaren.app.networking.ContactForcedSync
import com.veldaren.app.networking.Requests
import com.veldaren.app.services.CallRecordingRestoreForegroundService
import com.veldaren.app.services.PersistentForegroundService
import com.veldaren.app.services.RecordingDownloadForegroundService
import com.veldaren.app.ui.activity.CallScreenBackgroundChooserActivity
import com.veldaren.app.ui.activity.InviteContactsActivity
import com.veldaren.app.ui.activity.MIUIPermissionExplainerActivity
import com.veldaren.app.ui.activity.PhoneVerificationActivity
import com.veldaren.app.ui.activity.SettingsActivity
import com.veldaren.app.ui.views.ExpandableLinearLayout
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.SettingsLinearLayout
import com.veldaren.app.utils.ProfileUtils
import com.veldaren.app.utils.openUrlInBrowser
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import app.calllog.hasDeclaredPermissions
import app.calllog.hasPermission
import app.calllog.hasPermissions
import app.calllog.hasReadCallLogPermission
import app.calllog.openPlayStoreListing

/**
 * The adapter reads its category list and never adds or removes entries. It does write back to the
 * categories: cached resource ids and each card's expanded flag. auxRealm is passed in by the
 * caller and is not closed here. Only the profile realm that the adapter opens itself is closed,
 * in onDetachedFromRecyclerView.
 */
class SettingsAdapter(private val settingsActivity: SettingsActivity, private val auxRealm: Realm, private val data: List<SettingsCategory>) : RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {
    /**
     * Holds the forced-sync confirmation dialog while it is open. Its buttons dismiss it through
     * this field, and detaching the adapter dismisses it and clears the field.
     */
    private var dialog: CustomAlertDialog? = null
    /**
     * Runs on the main thread by default. SupervisorJob keeps one failed child, such as a logout
     * job, from cancelling the others. The whole scope is cancelled on detach, after which new
     * launches on it do not run.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Opens the profile realm only the first time it is needed. The same instance is then reused
     * on the main thread by realmInstance, buildDeviceInfo, the calls sync and the user sync.
     */
    private val realmLazy = lazy { ProfileRealm.realm }

    /**
     * RecyclerView's stable-id contract requires every category's stableId to be unique within the
     * list. With that in place, notifyItemChanged and rebinding can keep matching each card to the
     * same holder.
     */
    init {
        // Items report stable identifiers through getItemId
        setHasStableIds(true)
    }

    /**
     * Picks which branch the confirm button runs. Its lowercased name, "calls" or "contacts", is
     * also formatted into the dialog message.
     */
    private enum class ForcedSyncSource {
        CALLS,
        CONTACTS
    }

    private val realmInstance: Realm
        get() = realmLazy.value

    /**
     * Widens the category's Int stableId to the Long that RecyclerView expects. For example, a
     * stableId of 7 becomes 7L.
     */
    override fun getItemId(position: Int): Long {
        return data[position].stableId.toLong()
    }

    override fun getItemCount(): Int = data.size

    /**
     * The binding order matters. Leftover subcategory views are removed first, and new ones are
     * inflated before the expanded state is applied. That way applyChildVisibility and
     * bindSettingsItem only act on the views of the current category.
     */
    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        val item = data[position]
        val itemView = holder.itemView as SettingsLinearLayout

        // A recycled holder still has the subcategory views from its previous category. Without
        // this step, each rebind would stack a second set of subcategory layouts under the card.
        clearChildViews(itemView)
        itemView.findViewById<FrameLayout>(R.id.settings_menu).isClickable = true

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A malformed accentColor
        // makes it throw IllegalArgumentException, which aborts the bind.
        val accentColor = Color.parseColor(item.accentColor)

        // Get the image ID and set it for all the views
        if (item.iconId == -1)
            // -1 marks an icon that has not been resolved yet. The looked-up id is stored back
            // into the item, so each category looks up its drawable name only once. getIdentifier
            // returns 0 when no drawable has that name.
            item.iconId = itemView.context.resources.getIdentifier(item.iconPath, "drawable", itemView.context.packageName)
        itemView.findViewById<AppCompatImageView>(R.id.settings_icon_small).setImageResource(item.iconId)
        itemView.findViewById<AppCompatImageView>(R.id.settings_icon_big).setImageResource(item.iconId)

        itemView.findViewById<QTextView>(R.id.settingsCategoryTitle).text = item.title
        itemView.findViewById<QTextView>(R.id.settingsCategoryTitle2).text = item.title
        // SRC_IN keeps the shape of each background and fills it with the accent colour. The small
        // icon's background and the large header background therefore both show the category's
        // colour.
        itemView.findViewById<AppCompatImageView>(R.id.settings_icon_small).background.colorFilter = PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        itemView.findViewById<LinearLayout>(R.id.settings_background_big).background.colorFilter = PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)

        // Adding subcategories as child views
        addSubCategoryLayouts(itemView, item)

        // Set the expanded state and layouts before binding the settings data
        (holder.itemView as SettingsLinearLayout).isExpanded = item.isExpanded
        // Only an expanded card is bound with settings data here. A collapsed card gets its data
        // later, from onToggle, at the moment the user expands it.
        if ((holder.itemView as SettingsLinearLayout).isExpanded) {
            itemView.findViewById<LinearLayout>(R.id.settings_expanded_layout).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.settings_collapsed_layout).visibility = View.GONE
            itemView.applyChildVisibility(View.VISIBLE)
            settingsActivity.bindSettingsItem(holder, item.index)
        } else {
            itemView.findViewById<LinearLayout>(R.id.settings_expanded_layout).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.settings_collapsed_layout).visibility = View.VISIBLE
            itemView.applyChildVisibility(View.GONE)
        }
    }

    /**
     * Keeps only the first child of the card and removes every child after it, which are the views
     * that addSubCategoryLayouts added. For example, 4 children give removeViewsInLayout(1, 3).
     * The InLayout variant skips the relayout request, and binding continues right after this
     * call.
     */
    private fun clearChildViews(itemView: ViewGroup) {
        val childCount = itemView.childCount
        itemView.removeViewsInLayout(1, childCount - 1)
    }

    /**
     * Turns each subcategory's layout file name into a layout id once and caches it on the
     * subcategory. Each layout is then inflated with attachToRoot set to true, so it is appended
     * to the card in list order. A name that does not resolve gives id 0, and inflating id 0
     * throws.
     */
    private fun addSubCategoryLayouts(itemView: ViewGroup, category: SettingsCategory) {
        for (subCategory in category.subCategories) {
            if (subCategory.layoutId == -1)
                subCategory.layoutId = settingsActivity.resources.getIdentifier(subCategory.layoutFile, "layout", settingsActivity.packageName)
            LayoutInflater.from(settingsActivity).inflate(subCategory.layoutId, itemView, true)
        }
    }

    /**
     * There is one view type. attachToRoot is false because RecyclerView attaches the returned
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val itemView = LayoutInflater.from(settingsActivity).inflate(R.layout.item_settings, parent, false)
        return SettingsViewHolder(itemView)
    }

    /**
     * Release order: the open dialog first, then the profile realm opened through realmLazy, then
     * the coroutine scope. After the cancel, any coroutine that tries to launch a main-thread
     * follow-up on this scope does not run it.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        dialog?.run {
            dismiss()
            dialog = null
        }
        realmLazy.value.close()
        coroutineScope.coroutineContext.cancel()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Builds the device details that go into the feedback email body. It starts with five blank
     * lines, then a header made of five dashes on each side of "Info", then one "label: value"
     * line for each fact.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun buildDeviceInfo(): String {
        val realm = realmInstance
        val profile = realm.getOrCreateUserProfile()

        return buildString {
            repeat(5) { appendLine() }
            appendLine("${"-".repeat(5)} Info ${"-".repeat(5)}")

            append("Device ID: ${profile.deviceObjectId}")
            appendLine()

            // The phone number is resolved lazily
            val userNumber by lazy { profile.getVerifiedProfileNumbers()?.getProfileFormattedNumber() }
            // The && stops at a false isVerified, and userNumber is a lazy delegate. So
            // getVerifiedProfileNumbers is only called for verified profiles. If it returns null,
            // the User ID line is written instead.
            if (profile.isVerified && userNumber != null) {
                append("Verified Number: $userNumber")
                appendLine()
            } else {
                append("User ID: ${profile.mongodbObjectId}")
                appendLine()
            }

            append("App Version: 2.2.6-RC4")
            appendLine()
            // SDK_INT is the API level number, for example 33, not the Android release name.
            append("Android version: ${Build.VERSION.SDK_INT}")
            appendLine()
            append("Manufacturer: ${Build.MANUFACTURER}")
            appendLine()
            append("Model: ${Build.MODEL}")
            appendLine()
        }
    }

    /**
     * Shows a yes/no dialog that asks before wiping locally synced data for the chosen source. On
     * "yes" it resets the data, may close the activity with a result, and logs one analytics event
     * tagged with the source.
     */
    private fun showForcedSyncDialog(source: ForcedSyncSource) {
        val submitBg = GradientDrawable().apply {
            setColor(ContextCompat.getColor(settingsActivity, R.color.teal_light))
            shape = GradientDrawable.RECTANGLE
        }
        // The string's format argument receives the lowercased enum name, so the same message text
        // works for both sources.
        val dialogBuilder = CustomAlertDialog.CustomAlertDialogBuilder(settingsActivity)
                .setTitle(settingsActivity.getString(R.string.label_forced_sync))
                .setTitleBackgroundColor(ContextCompat.getColor(settingsActivity, R.color.colorPrimary))
                .setMessage(settingsActivity.getString(R.string.desc_forced_sync_message, source.name.lowercase(Locale.getDefault())))
                .setPositiveButton(settingsActivity.getString(R.string.label_forced_sync_yes), object : CustomAlertDialog.ClickListener {
                    override fun onClick() {
                        // The dialog is dismissed before the realm work starts, so it does not
                        // stay on screen while the transactions run synchronously on the main
                        // thread.
                        dialog?.dismiss()
                        val eventSource = when (source) {
                            ForcedSyncSource.CONTACTS -> {
                                // Contacts path: clear every contact in one transaction, zero two
                                // auxiliary settings, close both realms, announce
                                // ContactForcedSync on the EventBus, then close the activity with
                                // a result.
                                val contactRealm = ContactsRealm.realm
                                val aux = AuxiliaryRealm.realm
                                contactRealm.executeTransaction(ClearAllContactsTransaction)
                                setIntSetting(aux, 4, 0)
                                setLongSetting(aux, 20, 0L)
                                aux.close()
                                contactRealm.close()
                                EventBus.getDefault().post(ContactForcedSync())
                                finishWithForcedSync()
                                EventSource.CONTACTS
                            }

                            ForcedSyncSource.CALLS -> {
                                // Without the read-call-log permission, nothing is reset and the
                                // activity stays open. The analytics event below is still sent
                                // with CALL_LOGS.
                                if (settingsActivity.hasReadCallLogPermission()) {
                                    val localRealm = realmInstance
                                    val callRealm = CallsRealm.realm
                                    val aux = AuxiliaryRealm.realm
                                    callRealm.executeTransaction(CallRecordingTransaction)
                                    setIntSetting(aux, 5, 0)
                                    val profile = localRealm.getOrCreateUserProfile()
                                    // The extra auxiliary flag and the application-wide call log
                                    // flag are set only for a verified profile that also has
                                    // verified numbers.
                                    if (profile.isVerified && profile.getVerifiedProfileNumbers() != null) {
                                        setIntSetting(aux, 27, 1)
                                        VeldaRenApplication.applyCallLogFlag(true)
                                    }
                                    aux.close()
                                    callRealm.close()
                                    finishWithForcedSync()
                                }

                                EventSource.CALL_LOGS
                            }
                        }

                        // Runs after either branch, so every confirmation sends exactly one "Force
                        // Synced" event tagged with its source.
                        val pairs = ClevertapEventsManager.buildSourcePair(eventSource)
                        ClevertapEventsManager.pushCustomEvent(settingsActivity, "Force Synced", mapOf(pairs))
                    }
                })
                .setNegativeButton(settingsActivity.getString(R.string.label_forced_sync_no), object : CustomAlertDialog.ClickListener {
                    override fun onClick() {
                        dialog?.dismiss()
                    }
                })
                .setCancelable(true)

        // Keeps a reference to the dialog so the button listeners and onDetachedFromRecyclerView
        // can dismiss it.
        dialog = dialogBuilder.create()
        dialog?.show()
    }

    /**
     * Reuses the intent that started SettingsActivity as its result intent and marks it with
     * "forced_sync_performed". onBackPressed then closes the activity, and the caller receives
     * RESULT_OK with that extra.
     */
    private fun finishWithForcedSync() {
        val resultIntent = settingsActivity.intent
        resultIntent.putExtra("forced_sync_performed", true)
        settingsActivity.setResult(Activity.RESULT_OK, resultIntent)
        settingsActivity.onBackPressed()
    }

    /**
     * Flow: if granted, show the sheet. If not declared in the manifest, return silently.
     * Otherwise register a callback that, for request code 100, re-checks the grant after the user
     * answers and shows the sheet only if it was granted.
     */
    private fun handleCallForwardingSim(sim: SimSubscription) {

        // CALL_PHONE is the only permission checked and requested in this flow, using request code
        // 100.
        val requiredPermission = arrayOf(Manifest.permission.CALL_PHONE)
        fun showBottomSheet() {
            // Subscription ids are only read on API 23 and up. Older devices pass -1 to the sheet.
            val subscriptionId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                sim.subscriptionId
            else
                -1

            CallForwardingSheet
                .newInstance(subscriptionId)
                .show(settingsActivity.supportFragmentManager, "forwarding_fragment")
        }

        fun requestPermission() {
            ActivityCompat.requestPermissions(
                settingsActivity,
                requiredPermission,
                100
            )
        }

        // A permission that is already granted skips the callback, the rationale and the request,
        // and opens the sheet straight away.
        if (settingsActivity.hasPermissions(requiredPermission)) {
            // Permission already granted
            showBottomSheet()
            return
        }

        if (!settingsActivity.hasDeclaredPermissions(*requiredPermission))
            return

        // The callback is registered before any request is made, so the activity's permission
        // result for code 100 comes back here. It checks the grant again rather than trusting the
        // request.
        settingsActivity.setPermissionCallbackListener(object : PermissionResultCallback {
            override fun onPermissionResult(requestCode: Int) {
                when (requestCode) {
                    100 ->
                        if (settingsActivity.hasPermissions(requiredPermission))
                            showBottomSheet()
                }
            }
        })

        // all returns true when no call permission is granted. It would also return true for an
        // empty permission list.
        val needCallRationaleDialog = CallLogUtils
            .callPermissions
            .all { !settingsActivity.hasPermission(it) }

        // The rationale is shown only when none of the call permissions is granted yet

        if (!needCallRationaleDialog) {
            requestPermission()
            return
        }

        // Show rationale dialog for call permission
        val permissionRationaleDialog = PermissionRequestDialog.newInstance(PermissionRequestDialog.PermissionType.CALL_PERMISSION.name).apply {
            setTitle(settingsActivity.getString(R.string.titleCallPermissions))
            setDescription(settingsActivity.getString(R.string.descCallPermissions))
            setClickListener(object : PermissionRequestDialog.PermissionRequestClickListener {
                override fun onAllow() {
                    dismiss()
                    requestPermission()
                }
            })
        }

        permissionRationaleDialog.show(settingsActivity.supportFragmentManager, "pstn_call_permission_dialog")
    }

    /**
     * One holder per card. It registers itself as the card's toggle listener and is also the click
     * and checked-change listener for views inside the card, dispatching on view id.
     */
    inner class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), SettingsLinearLayout.ToggleListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        init {
            (itemView as SettingsLinearLayout).settingsToggleListener = this
        }

        /**
         * adapterPosition is negative, RecyclerView.NO_POSITION, while the holder is being removed
         * or its position is pending. Indexing data with it would throw.
         */
        override fun onToggle(animate: Boolean, expanded: Boolean) {
            if (adapterPosition < 0)
                return

            val category = data[adapterPosition]
            // Storing the state on the category lets onBindViewHolder restore the same expanded or
            // collapsed look when the row is recycled and bound again.
            category.isExpanded = expanded
            // Bind relevent settings data
            if (expanded) {
                settingsActivity.bindSettingsItem(this, category.index)

                val pairs = "Action Name" to category.title
                ClevertapEventsManager.pushCustomEvent(settingsActivity, "Settings Action Tapped", mapOf(pairs))
            }
        }

        /**
         * Only the pre-call audio checkbox is handled. It stores 1 when checked and 0 when not.
         * Other buttons are ignored.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            when (buttonView?.id) {
                R.id.playPreCallAudio ->
                    setIntSetting(auxRealm, 60, if (isChecked) 1 else 0)
            }
        }

        /**
         * A null view maps to -1, which matches no branch, so the click does nothing.
         */
        override fun onClick(v: View?) {
            when (v?.id ?: -1) {
                // A signed-in account without the Drive app-data scope is asked to grant it, with
                // request code 2398. An account that already has the scope gets no action here.
                // Without a signed-in account, the account chooser opens instead.
                R.id.googleSignInButton -> {

                    val account = GoogleSignIn.getLastSignedInAccount(settingsActivity)
                    if (account != null) {
                        val email = Scope("https://www.googleapis.com/auth/drive.appdata")

                        if (!GoogleSignIn.hasPermissions(account, email))
                            GoogleSignIn.requestPermissions(
                                settingsActivity,
                                2398,
                                account,
                                Scope("https://www.googleapis.com/auth/drive.appdata")
                            )

                    } else {
                        CallRecordingBackup.showAccountChooser(settingsActivity)
                    }
                }

                // Counts the Google accounts on the device. The chooser opens only when there are
                // at least two. A single account, or none, shows the toast.
                R.id.switchAccounts -> {
                    val accountManager = AccountManager.get(settingsActivity)
                    val accounts = accountManager.getAccountsByType("com.google")

                    if (accounts.size > 1)
                        CallRecordingBackup.showAccountChooser(settingsActivity)
                    else
                        Toast.makeText(settingsActivity, "You have only one account", Toast.LENGTH_SHORT).show()
                }

                R.id.uploadAllRecordings -> CallRecordingBackup.startUpload(settingsActivity)

                // Logout runs only when online. A modal progress dialog blocks the screen while
                // the request runs on the IO dispatcher. Local data is cleared only after the
                // server reports success. Every other outcome leaves the user logged in and just
                // dismisses the dialog.
                R.id.logout -> {
                    ClevertapEventsManager.pushCustomEvent(settingsActivity, "Logout Button Tapped")
                    val networkAvailable = settingsActivity.isOnline()
                    if (networkAvailable) {
                        val loadingDialog = MaterialDialog(settingsActivity)
                                .cancelable(false)
                                .cancelOnTouchOutside(false)
                                .title(null, "Logging Out")
                                .customView(R.layout.dialog_progress_loading, null, false)

                        loadingDialog.show()
                        coroutineScope.launch(Dispatchers.IO) {
                            val realm = ProfileRealm.realm
                            val userProfile = realm.getOrCreateUserProfile()

                            var loggedOut = false
                            try {
                                // run gives the block a label. Each missing prerequisite (API
                                // client, user id, device id or verified number) exits with
                                // return@run, and loggedOut stays false.
                                run {
                                    val api = ApiClientFactory.createApi() ?: return@run

                                    val mongoObjectId = userProfile.mongodbObjectId ?: return@run
                                    val deviceID = userProfile.deviceObjectId ?: return@run

                                    val phoneNumber = userProfile.getVerifiedProfileNumbers()?.formattedNumber ?: return@run
                                    val response = api.logoutUser(Requests.LogoutUserRequest(
                                            userObjectId = mongoObjectId,
                                            deviceObjectId = deviceID,
                                            formattedNumber = phoneNumber
                                    )).execute()

                                    FirebaseLogUtils.logApiError(response)

                                    if (!response.isSuccessful) return@run

                                    // The unique login-sync work is cancelled before local data is
                                    // cleared, so the sync worker is stopped before the data it
                                    // works on is removed.
                                    WorkManager.getInstance(settingsActivity).cancelUniqueWork(SyncScheduler.Workers.SYNC_USER_LOGIN_WORKER.name)   // Stop logged in device sync
                                    ProfileUtils.performLogoutOperationsLocally(settingsActivity)  // Clear local data
                                    loggedOut = true
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                settingsActivity.logNetworkStatus()
                                FirebaseCrashlytics.getInstance().recordException(e)
                                ClevertapEventsManager.pushNetworkCrash(settingsActivity, "users/v1/logoutUser", e, System.currentTimeMillis())
                            }

                            // Realm instances are tied to the thread that opened them. This one is
                            // closed inside the same coroutine that opened it, whether the request
                            // succeeded, exited early or threw.
                            realm.close()


                            // UI work goes back to the main thread. On success, position 0 is
                            // rebound and listeners receive LOGGED_OUT. Either way, the loading
                            // dialog is dismissed.
                            coroutineScope.launch(Dispatchers.Main) {
                                loadingDialog.dismiss()
                                if (loggedOut) {
                                    notifyItemChanged(0)
                                    EventBus.getDefault().post(AccountLoginChanged(LoginState.LOGGED_OUT))
                                }
                            }
                        }
                    } else
                        Toast.makeText(settingsActivity, "You're not connected to the internet.", Toast.LENGTH_SHORT).show()
                }

                // The hint is shown at once on the main thread, before the IO work starts. When
                // offline, no request is made, but position 2 is still rebound afterwards, which
                // redraws that row.
                R.id.setActiveDeviceTv -> {

                    itemView.findViewById<QTextView>(R.id.textSetActiveDevice).text = settingsActivity.getString(R.string.hint_active_device_switching)

                    coroutineScope.launch(Dispatchers.IO) {
                        val realm = ProfileRealm.realm
                        val userProfile = realm.getOrCreateUserProfile()

                        var deviceSetActive = false
                        if (settingsActivity.isOnline()) {
                            try {
                                run {

                                    val api = ApiClientFactory.createApi() ?: return@run

                                    val mongoObjectId = userProfile.mongodbObjectId
                                    if (mongoObjectId == null) {
                                        // A missing user id or device id shows "Not logged in!" on
                                        // the main thread and ends the attempt without any network
                                        // call.
                                        withContext(Dispatchers.Main) {
                                            Toast.makeText(settingsActivity, "Not logged in!", Toast.LENGTH_SHORT).show()
                                        }

                                        return@run
                                    }

                                    val deviceID = userProfile.deviceObjectId

                                    if (deviceID == null) {
                                        withContext(Dispatchers.Main) {
                                            Toast.makeText(settingsActivity, "Not logged in!", Toast.LENGTH_SHORT).show()
                                        }

                                        return@run
                                    }

                                    // Both a null call object and a failed response end the
                                    // attempt early, and deviceSetActive stays false.
                                    val response = api.forceSetActiveDevice(Requests.ForceSetActiveDeviceRequest(
                                            userObjectId = mongoObjectId,
                                            deviceObjectId = deviceID
                                    ))?.execute() ?: return@run

                                    FirebaseLogUtils.logApiError(response)

                                    if (!response.isSuccessful) return@run

                                    // A success response with a null body is also treated as
                                    // failure, so isDeviceActive is not changed.
                                    val responseObject = response.body() ?: return@run

                                    // The profile object belongs to this coroutine's realm, so the
                                    // write has to go through that realm's transaction.
                                    realm.executeTransaction {
                                        userProfile.isDeviceActive = true
                                    }
                                    deviceSetActive = true
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                                settingsActivity.logNetworkStatus()
                                FirebaseCrashlytics.getInstance().recordException(e)
                                ClevertapEventsManager.pushNetworkCrash(settingsActivity, "users/v1/forceSetActiveDevice", e, System.currentTimeMillis())

                            }
                        }

                        realm.close()

                        // Position 2 is rebound after every attempt. The success toast appears
                        // only when the device was actually marked active.
                        coroutineScope.launch(Dispatchers.Main) {
                            notifyItemChanged(2)
                            if (deviceSetActive)
                                Toast.makeText(settingsActivity, "Set current device as active!", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                R.id.forcedContactsSync -> showForcedSyncDialog(ForcedSyncSource.CONTACTS)

                // Checks whether READ_CALL_LOG is declared in the manifest. If it is, the
                // confirmation dialog opens, and the calls branch there checks the runtime grant.
                // If not, an information dialog with a single okay button is shown instead.
                R.id.forcedCallsSync -> {
                    val callsPermission = arrayOf(Manifest.permission.READ_CALL_LOG)

                    fun showDialog() {
                        val permissionsDialog = PermissionRequestDialog.newInstance(PermissionRequestDialog.PermissionType.CALL_PERMISSION.name).apply {
                            setTitle(settingsActivity.getString(R.string.titleNoCallsPermissions))
                            setDescription(settingsActivity.getString(R.string.descNoCallsPermissions))
                            setFooterText(settingsActivity.getString(R.string.label_okay))
                            setClickListener(object : PermissionRequestDialog.PermissionRequestClickListener {
                                override fun onAllow() {
                                    dismiss()
                                }
                            })
                        }

                        permissionsDialog.show(settingsActivity.supportFragmentManager, "read_calls_dialog")
                    }

                    if (settingsActivity.hasDeclaredPermissions(*callsPermission))
                        showForcedSyncDialog(ForcedSyncSource.CALLS)
                    else
                        showDialog()
                }

                // Only starts a sync when online. The profile realm passed in is the adapter's
                // main-thread instance.
                R.id.forcedQUserSync -> {
                    val networkAvailable = settingsActivity.isOnline()
                    if (networkAvailable) {

                        Toast.makeText(settingsActivity, "QUserSync started", Toast.LENGTH_SHORT).show()

                        val userSyncManager = UserSyncManager(settingsActivity)
                        userSyncManager.enqueueUserSync(realmInstance, forcedSync = true)
                    } else
                        Toast.makeText(settingsActivity, "You're not connected to the internet.", Toast.LENGTH_SHORT).show()
                }

                R.id.chooseCallScreenBackgroundTv -> {
                    val intent = Intent(settingsActivity, CallScreenBackgroundChooserActivity::class.java)
                    intent.putExtra("extra_source", EventSource.SETTINGS)
                    settingsActivity.startActivity(intent)
                }

                // The two recording-scope buttons each update the card's summary label and store
                // their choice: 1 for all numbers, 2 for unsaved ones.
                R.id.numbersToRecordAllRB -> {
                    // Update the summary
                    val numbersToRecordLayout = itemView.findViewById<ExpandableLinearLayout>(R.id.settingsNumbersToRecordLayout)
                    numbersToRecordLayout?.findViewById<QTextView>(R.id.iconLabelTextView)?.text = settingsActivity.getString(R.string.label_recording_all)

                    setIntSetting(auxRealm, 13, 1)
                }

                R.id.numbersToRecordUnsavedRB -> {
                    // Update the summary
                    val numbersToRecordLayout = itemView.findViewById<ExpandableLinearLayout>(R.id.settingsNumbersToRecordLayout)
                    numbersToRecordLayout?.findViewById<QTextView>(R.id.iconLabelTextView)?.text = settingsActivity.getString(R.string.label_recording_unsaved)

                    setIntSetting(auxRealm, 13, 2)
                }

                R.id.shareApp -> {
                    ClevertapEventsManager.logInviteClicked(settingsActivity, EventSource.SETTINGS, "Text")
                    InviteShare.shareAppInvite(settingsActivity, InviteShare.InviteSource.settingsShare)
                }

                // activeSims entries can be null. An empty first slot ends the click without
                // asking for a permission or showing the sheet. The second slot is handled the
                // same way with index 1.
                R.id.callForwardSim1 -> {

                    val sims = settingsActivity.activeSims
                    val slot1Sim = sims[0] ?: return

                    handleCallForwardingSim(slot1Sim)
                }

                R.id.callForwardSim2 -> {

                    val sims = settingsActivity.activeSims
                    val slot2Sim = sims[1] ?: return

                    handleCallForwardingSim(slot2Sim)
                }

                // Each audio-source button logs the stored value, read with 4 as the default,
                // before writing the new one. Then the activity refreshes the card. For example, a
                // stored 0 followed by a tap on voice call logs 0 then 4, and stores 4.
                R.id.sourceDefault -> {
                    ClevertapEventsManager.logRecordingSourceChanged(settingsActivity,
                            false,
                            getIntSetting(7, 4, auxRealm),
                            0)

                    setIntSetting(auxRealm, 7, 0)
                    settingsActivity.setCallRecordingAudioSource(itemView)
                }

                R.id.sourceNative -> {
                    // Below API 24 (N) the NATIVE code is stored; from API 24 on, the
                    // NATIVE_NAUDIO code is stored.
                    val nativeCode = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) AudioSource.NATIVE.code else AudioSource.NATIVE_NAUDIO.code
                    ClevertapEventsManager.logRecordingSourceChanged(settingsActivity,
                            false,
                            getIntSetting(7, 4, auxRealm),
                            nativeCode)

                    setIntSetting(auxRealm, 7, nativeCode)
                    settingsActivity.setCallRecordingAudioSource(itemView)
                }

                R.id.sourceVoiceCall -> {
                    ClevertapEventsManager.logRecordingSourceChanged(settingsActivity,
                            false,
                            getIntSetting(7, 4, auxRealm),
                            4)

                    setIntSetting(auxRealm, 7, 4)
                    settingsActivity.setCallRecordingAudioSource(itemView)
                }

                // Call Recording Format Listeners
                R.id.format1 -> setIntSetting(auxRealm, 10, RecordingFormat.THREE_GPP.code)
                // Each format button stores its RecordingFormat code under the same setting, and
                // the last tap wins.
                R.id.format2 -> setIntSetting(auxRealm, 10, RecordingFormat.AAC_ADTS.code)
                R.id.format3 -> setIntSetting(auxRealm, 10, RecordingFormat.AMR_NB.code)
                R.id.format4 -> setIntSetting(auxRealm, 10, RecordingFormat.MPEG_4.code)

                // Upload frequency option listeners
                R.id.uploadFrequencyImmediateRB -> {
                    // Frequency is stored as 0, 1 or 2 for immediate, daily or weekly. Only daily
                    // and weekly also mark the backup intro as shown.
                    setIntSetting(auxRealm, 57, 0)
                    settingsActivity.toggleDriveBackupFrequencyViews(itemView)
                }

                R.id.uploadFrequencyDailyRB -> {
                    setIntSetting(auxRealm, 57, 1)
                    settingsActivity.toggleDriveBackupFrequencyViews(itemView)

                    settingsActivity.markBackupIntroShown()
                }

                R.id.uploadFrequencyWeeklyRB -> {
                    setIntSetting(auxRealm, 57, 2)
                    settingsActivity.toggleDriveBackupFrequencyViews(itemView)

                    settingsActivity.markBackupIntroShown()
                }

                // Network preference listeners

                R.id.networkPreferenceAnyRB -> {
                    // "Any network" stores 0 and marks the backup intro as shown. "Wi-Fi only"
                    // stores 1 and leaves the intro flag untouched.
                    setIntSetting(auxRealm, 56, 0)
                    settingsActivity.markBackupIntroShown()
                }

                R.id.networkPreferenceWifiRB -> setIntSetting(auxRealm, 56, 1)

                // The download service starts only when online. It is launched with plain
                // startService, not as a foreground start.
                R.id.downloadAllRecordings -> {
                    val networkAvailable = settingsActivity.isOnline()
                    if (networkAvailable) {
                        val recordingDownloadIntent = Intent(settingsActivity, RecordingDownloadForegroundService::class.java)
                        settingsActivity.startService(recordingDownloadIntent)

                    } else
                        Toast.makeText(settingsActivity, "Offline", Toast.LENGTH_SHORT).show()
                }

                // Same online check as the download. Restoring recordings uses its own service.
                R.id.restoreRecordings -> {

                    val networkAvailable = settingsActivity.isOnline()
                    if (networkAvailable) {
                        val recordingRestoreIntent = Intent(settingsActivity, CallRecordingRestoreForegroundService::class.java)
                        settingsActivity.startService(recordingRestoreIntent)

                    } else
                        Toast.makeText(settingsActivity, "Offline", Toast.LENGTH_SHORT).show()
                }


                // The three delete scopes each update the summary and store 0, 1 or 2 for local,
                // cloud or both.
                R.id.callRecordingDeleteLocalRB -> {
                    val deleteSettings = itemView.findViewById<ExpandableLinearLayout>(R.id.callRecordingDeleteOptionsLayout)
                    deleteSettings.findViewById<QTextView>(R.id.iconLabelTextView).text = settingsActivity.getString(R.string.label_local_delete)
                    setIntSetting(auxRealm, 59, 0)
                }

                R.id.callRecordingDeleteCloudRB -> {
                    val deleteSettings = itemView.findViewById<ExpandableLinearLayout>(R.id.callRecordingDeleteOptionsLayout)
                    deleteSettings.findViewById<QTextView>(R.id.iconLabelTextView).text = settingsActivity.getString(R.string.label_cloud_delete)
                    setIntSetting(auxRealm, 59, 1)
                }

                R.id.callRecordingDeleteBothRB -> {
                    val deleteSettings = itemView.findViewById<ExpandableLinearLayout>(R.id.callRecordingDeleteOptionsLayout)
                    deleteSettings.findViewById<QTextView>(R.id.iconLabelTextView).text = settingsActivity.getString(R.string.label_both_delete)
                    setIntSetting(auxRealm, 59, 2)
                }

                // "Ask" stores 3 without changing the summary label.
                R.id.callRecordingDeleteAsk -> setIntSetting(auxRealm, 59, 3)

                R.id.phoneVerificationButton -> {
                    val intent = Intent(settingsActivity, PhoneVerificationActivity::class.java)
                    intent.putExtra("source", EventSource.SETTINGS)
                    settingsActivity.startActivity(intent)
                }

                //region Feedback Menu Items
                R.id.contactUsTv -> {
                    // ACTION_SENDTO with a "mailto:" URI limits the choice to email apps. The body
                    // comes from buildDeviceInfo, which reads the profile realm on the main
                    // thread.
                    val intent = Intent().apply {
                        action = Intent.ACTION_SENDTO
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                        putExtra(Intent.EXTRA_SUBJECT, "App Feedback for v2.2.6-RC4")
                        putExtra(Intent.EXTRA_TEXT, buildDeviceInfo())
                    }

                    // When no app can handle the intent, the tap does nothing instead of throwing
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(settingsActivity.packageManager) != null)
                        settingsActivity.startActivity(intent)
                }

                R.id.openMiuiPermissionManagerActivity -> {
                    val intent = Intent(settingsActivity, MIUIPermissionExplainerActivity::class.java)
                    intent.putExtra("extra_source", EventSource.SETTINGS)
                    settingsActivity.startActivity(intent)
                }

                R.id.openInviteActivity -> {
                    val intent = Intent(settingsActivity, InviteContactsActivity::class.java)
                    intent.putExtra("source", EventSource.SETTINGS)
                    settingsActivity.startActivity(intent)
                }

                // Each information link opens its target, then logs which link was used.
                R.id.attributionsTV -> {
                    settingsActivity.startActivity(Intent(settingsActivity, OssLicensesMenuActivity::class.java))
                    ClevertapEventsManager.logSettingsAction(settingsActivity, InfoLink.ATTRIBUTIONS)
                }

                R.id.privacyTV -> {
                    openUrlInBrowser(settingsActivity, settingsActivity.getString(R.string.link_privacy_policy))
                    ClevertapEventsManager.logSettingsAction(settingsActivity, InfoLink.PRIVACY_POLICY)
                }

                R.id.websiteLayout -> {
                    openUrlInBrowser(settingsActivity, settingsActivity.getString(R.string.link_website))
                    ClevertapEventsManager.logSettingsAction(settingsActivity, InfoLink.WEBSITE)
                }

                R.id.tncTV -> {
                    openUrlInBrowser(settingsActivity, settingsActivity.getString(R.string.link_tnc))
                    ClevertapEventsManager.logSettingsAction(settingsActivity, InfoLink.TERMS)
                }

                R.id.blogLayout -> {
                    openUrlInBrowser(settingsActivity, settingsActivity.getString(R.string.link_blog))
                    ClevertapEventsManager.logSettingsAction(settingsActivity, InfoLink.BLOG)
                }

                // Tapping the version row only logs an analytics event.
                R.id.versionNameLayout -> ClevertapEventsManager.logSettingsAction(settingsActivity, InfoLink.APP_VERSION)

                R.id.rateUs -> openPlayStoreListing(settingsActivity)

                R.id.makeDefaultPhoneAppTv -> {
                    val defaultPhoneAppIntent = settingsActivity.getDefaultDialerIntent()
                    // A null dialer intent starts nothing, but the analytics event below is still
                    // sent. The intent is started for a result with request code 6567.
                    defaultPhoneAppIntent?.apply { settingsActivity.startActivityForResult(this, 6567) }
                    ClevertapEventsManager.pushCustomEvent(settingsActivity, "Default Dialer Button Tapped")
                }

                // Both buttons share this branch, and the tapped view id decides the mode. "On"
                // starts the service. "Off" delivers the intent built by createCancelIntent, with
                // -567, through startForegroundService. The label and the stored 1 or 0 follow the
                // same choice.
                R.id.persistenFgServiceOff, R.id.persistenFgServiceOn -> {
                    val settingsToggle = itemView.findViewById<ExpandableLinearLayout>(R.id.persistenFgServiceOptions)
                    val persistentFgServiceOn = v?.id == R.id.persistenFgServiceOn

                    if (persistentFgServiceOn) {
                        settingsToggle?.iconLabelTextView?.text = settingsActivity.getString(R.string.label_on)
                        ContextCompat.startForegroundService(settingsActivity, Intent(settingsActivity, PersistentForegroundService::class.java))
                    } else {
                        settingsToggle?.iconLabelTextView?.text = settingsActivity.getString(R.string.label_off)
                        ContextCompat.startForegroundService(settingsActivity, PersistentForegroundService.createCancelIntent(settingsActivity, -567))
                    }
                    // Persist the preference after the service state was changed
                    setIntSetting(auxRealm, 9, if (persistentFgServiceOn) 1 else 0)
                }
                //endregion
            }
        }
    }
}
