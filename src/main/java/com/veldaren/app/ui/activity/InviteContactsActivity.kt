/*
 * Shows the user's contacts as a selectable list, sorted by frequency, and sends an SMS invite
 * link to the ones they pick, or lets them skip. Selection changes arrive through
 * onSelectionChanged and keep a running count for the labels and analytics. Tapping send checks
 * the selection and the SMS and phone-state permissions, picks an SmsManager (asking which SIM
 * when there is more than one call-capable account), and then asks AppsFlyer for an invite link.
 * Once the link arrives, messages go out on the main scope, the success animation plays, and its
 * end calls trackAndFinish. Skipping calls trackAndFinish directly.
 */
package com.veldaren.app.ui.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.airbnb.lottie.LottieAnimationView
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setLightNavigationBar
import com.veldaren.app.utils.setLightStatusBar
import com.veldaren.app.utils.setViewVisibility

import app.ui.adapters.AllContactsAdapter
import app.ui.adapters.SelectableRealmAdapter
import app.ui.adapters.SimChooserAdapter
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.background.CustomAlertDialog
import app.background.InviteShare
import app.calllog.getMetadataFormattedNumber
import app.ui.search.ContactFilterable
import app.contacts2.queryDisplayableContacts
import app.contacts2.sortByFrequency
import app.contacts2.getOrCreateProfileProvider
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.calllog.hasPermissions
import app.calllog.joinColumns

/**
 * Registers itself with the contacts adapter as the selection listener, so the adapter's selection
 * set drives selectedCount.
 */
class InviteContactsActivity : AbstractQActivity(), SelectableRealmAdapter.SelectionListener<Contacts> {

    /**
     * The Lazy object is kept apart from the delegated property so onDestroy can call
     * isInitialized() and avoid opening a realm only to close it.
     */
    private val contactsRealmLazy = lazy { ContactsRealm.realm }
    private val contactsRealm by contactsRealmLazy
    private var contactsAdapter: AllContactsAdapter? = null
    private val requiredPermissions = arrayOf(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Mirrors the size of the adapter's selection. It feeds the count label, the success text and
     * the "Invites Count" event, so it is the number selected, not the number actually sent.
     */
    private var selectedCount: Int = 0
    /**
     * Stays -1 until onCreate runs. "Time Spent" is measured from this value in trackAndFinish.
     */
    private var startTime: Long = -1

    private val searchWatcherLazy = lazy { SearchTextWatcher() }
    private val searchWatcher by searchWatcherLazy
    private var source = EventSource.ON_BOARDING
    private val animationListenerLazy = lazy { AnimationEndListener() }
    private val animationListener by animationListenerLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setLightStatusBar(window.decorView)
        setLightNavigationBar(window.decorView)
        setContentView(R.layout.activity_invite)

        // A VIEW intent always counts as DYNAMIC_BANNER, whatever extras it carries. Otherwise the
        // serializable "source" extra is used, falling back to ON_BOARDING when it is missing.
        source = if (Intent.ACTION_VIEW == intent.action) EventSource.DYNAMIC_BANNER else
            intent?.getSerializableExtra("source") as EventSource? ?: EventSource.ON_BOARDING

        val contactsSortedQuery = contactsRealm
            .queryDisplayableContacts()
            .sortByFrequency()
        // findAllAsync returns results that fill in later, so the adapter starts out empty and
        // updates once the query completes.
        contactsAdapter = AllContactsAdapter(this, contactsSortedQuery.findAllAsync(), contactsRealm)
        findViewById<RecyclerView>(R.id.qContacts).apply {

            layoutManager = LinearLayoutManager(this@InviteContactsActivity)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            contactsAdapter?.setSelectionListener(this@InviteContactsActivity)
            adapter = contactsAdapter
        }
        findViewById<EditText>(R.id.qSearchBox)
            .addTextChangedListener(searchWatcher)
        // Runs before any selection exists, so the label first shows a count of 0.
        updateSelectedCountText()

        findViewById<QTextView>(R.id.qSendInvites).setOnClickListener {

            if (hasSelectedContacts().not()) {
                Toast.makeText(this, "No Contacts Selected", Toast.LENGTH_SHORT).show()
            } else {

                // From API 23, missing permissions are requested with code 4582, and sending
                // resumes in onRequestPermissionsResult. Below that, sendInvitesWithSim is called
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasPermissions(requiredPermissions).not()) {
                    requestPermissions(requiredPermissions, 4582)
                } else {
                    sendInvitesWithSim()
                }
            }
        }
        findViewById<QTextView>(R.id.qSkip)?.setOnClickListener {
            trackAndFinish(true)
        }
    }

    /**
     * Only does anything from API 23 up. With more than one call-capable account, the SIM dialog
     * decides which SmsManager is used. Otherwise the default manager sends at once.
     */
    @SuppressLint("MissingPermission")
    private fun sendInvitesWithSim() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val subscriptionManager = getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            // The number of call-capable phone accounts is treated as the SIM count. A count of 0
            // or 1 takes the default SmsManager path.
            val simCount = telecomManager.callCapablePhoneAccounts.size

            if (simCount > 1) {
                val simManager = getSystemService(TelecomManager::class.java)
                val callCapablePhoneAccounts = simManager.callCapablePhoneAccounts

                CustomAlertDialog.CustomAlertDialogBuilder(this)
                    .setAsSelectorDialog()
                    .setSelectorAdapter(SimChooserAdapter(callCapablePhoneAccounts, this, simManager,
                        object : CustomAlertDialog.SelectionListener {
                            override fun onSelected(dialog: CustomAlertDialog, position: Int) {
                                dialog?.dismiss()
                                val phoneAccountHandle = callCapablePhoneAccounts[position]
                                // Looks for the subscription whose ICCID equals the account handle
                                // id, or is a prefix or suffix of it. For example, ICCID "8991"
                                // matches the handle "89910F" through startsWith. Empty or null
                                // ICCIDs never match.
                                val subscriptionInfo = subscriptionManager.activeSubscriptionInfoList?.find {
                                    !it.iccId.isNullOrEmpty() && (it.iccId == phoneAccountHandle.id || (phoneAccountHandle.id.startsWith(it.iccId)) || phoneAccountHandle.id.endsWith(it.iccId))
                                }

                                if (subscriptionInfo != null) {
                                    val smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionInfo.subscriptionId)
                                    sendSms(smsManager)
                                } else {
                                    // When no subscription matches the chosen account, the default
                                    // SmsManager sends instead.
                                    val smsManager = SmsManager.getDefault()
                                    sendSms(smsManager)
                                }
                            }
                        }))
                    .setTitle(getString(R.string.desc_sim_chooser_sms_invite))
                    .setCancelable(true)
                    .setOnCancelListener(object : DialogInterface.OnCancelListener {
                        override fun onCancel(dialog: DialogInterface?) {
                        }
                    })
                    .create()
                    .show()
            } else {
                val smsManager = SmsManager.getDefault()
                sendSms(smsManager)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 4582) {

            // Reads only the first result, which belongs to SEND_SMS because it comes first in
            // requiredPermissions. For example, results [GRANTED, DENIED] log SMS=true here, yet
            // the check below fails and no invite is sent.
            val testParams = mapOf("SMS" to grantResults.firstOrNull().let { it != null && it == PackageManager.PERMISSION_GRANTED })
            ClevertapEventsManager.pushCustomEvent(this, "Basic Permissions Request", testParams)

            // True only when no entry is denied. An empty result array also counts as all granted.
            val isAllPermissionsGranted = !grantResults.any { it != PackageManager.PERMISSION_GRANTED }
            if (isAllPermissionsGranted) {
                AppsFlyerAnalytics.pushCustomEvent(this, "Sms Permission Granted")
                // Checks the selection again because it may have changed while the permission
                // dialog was showing.
                if(hasSelectedContacts()) {
                    sendInvitesWithSim()
                }
            } else {
                Toast.makeText(this, "Permission required to send sms.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSelectionChanged(selection: Set<Contacts>) {
        selectedCount = selection.size
        updateSelectedCountText()
    }

    private fun hasSelectedContacts(): Boolean {

        // A null adapter or null selection yields false, so the send button shows the "No Contacts
        // Selected" toast.
        return contactsAdapter?.getSelectedItems()?.isNotEmpty() == true
    }

    private fun updateSelectedCountText() {

        findViewById<QTextView>(R.id.qSelectedContactsCount)
            .setText(getString(R.string.selected_contacts_count, selectedCount))
    }

    /**
     * Builds one analytics event and closes the screen. A skip records "Skipped", while a
     * completed send records the selected count. "Time Spent" is added only for onboarding.
     */
    private fun trackAndFinish(skipped: Boolean = false) {

        mutableMapOf<String, Any>("Source" to source.label).also {
            if (skipped) {
                it["Skipped"] = true
            } else {
                it["Invites Count"] = selectedCount
            }
            if (source == EventSource.ON_BOARDING) {
                it["Time Spent"] = System.currentTimeMillis().minus(startTime)
            }
        }.let {
            ClevertapEventsManager.pushCustomEvent(this, "Multi Referral Screen Completed", it)
        }
        finish()
    }

    /**
     * Does nothing when the adapter or its selection is null. The whole flow is asynchronous: link
     * generation calls back into responseListener, and only that callback sends messages and moves
     * the screen on.
     */
    private fun sendSms(smsManager: SmsManager) {

        contactsAdapter?.getSelectedItems()?.let { selectedItems ->

            setSendingState(true)
            val attDet = InviteShare.AttributionDetails(
                InviteShare.ShareChannel.SMS, InviteShare.InviteSource.onBoarding
            )

            val profileRealm = ProfileRealm.realm
            val userProfile = profileRealm.getOrCreateUserProfile()
            // Pairs the profile name with the provider's user id. The first value is used as the
            // referrer name and "userName", the second as the referrer customer id and "userId".
            val referredName = userProfile.name to profileRealm.getOrCreateProfileProvider(1, userProfile).providerUserId
            // Both values are read before the profile realm is closed. They are plain values
            // carried in the pair.
            profileRealm.close()
            // The generated link is sent as-is instead of being wrapped in the share text
            val useLinkOnly = true
            val responseListener = object : LinkGenerator.ResponseListener {

                override fun onResponseError(error: String?) {
                    Toast.makeText(this@InviteContactsActivity, "Unable to share app: $error", Toast.LENGTH_SHORT).show()
                    setSendingState(false)
                }

                override fun onResponse(url: String?) {

                    if (url == null) {
                        Toast.makeText(this@InviteContactsActivity, "Unable to generate link!", Toast.LENGTH_SHORT).show()
                        setSendingState(false)
                    } else {

                        // With useLinkOnly set to true, shareText is just the URL, and the
                        // "app_share_text" template is never read.
                        val shareText = when (useLinkOnly) {
                            true -> url
                            else -> String.format(FirebaseRemoteConfig.getInstance().getString("app_share_text"), url).trim()
                        }
                        // The "onboarding_invite_sms_text" remote-config string is formatted with
                        // shareText as its only argument.
                        val smsText = String.format(FirebaseRemoteConfig.getInstance().getString("onboarding_invite_sms_text"), shareText)

                        // Sends one contact after another on the main thread. Cancelling mainScope
                        // in onDestroy stops any sends still queued.
                        mainScope.launch {

                            selectedItems.forEach { contacts ->

                                if (contacts.hasPhoneNumber) {
                                    // Number metadata is reached through its raw contacts and their linked contact
                                    val isNumberMetadata = NumberMetadata::class.java.simpleName == NumberMetadata::class.java.simpleName
                                    contactsRealm.where(NumberMetadata::class.java)
                                        .equalTo(
                                            joinColumns(
                                                listOfNotNull(
                                                    "numberMetadata".takeIf { !isNumberMetadata },
                                                    "rawContacts",
                                                    "linkedContact",
                                                    "contactId"
                                                )
                                            ), contacts.contactId
                                        )
                                        .findFirst()?.let {
                                            // divideMessage splits a long text into SMS-sized
                                            // parts. The sent and delivery intents are null, so
                                            // nothing reports back whether each part went out.
                                            it.getMetadataFormattedNumber()?.let { number ->
                                                smsManager.sendMultipartTextMessage(number, null, SmsManager.getDefault().divideMessage(smsText), null, null)
                                            }
                                        }
                                }
                            }
                            // The success text uses selectedCount, so skipped contacts are still
                            // counted in it.
                            findViewById<QTextView>(R.id.qSentSuccessLabel)?.setText(getString(R.string.successful_invite_text, selectedCount))
                            showSuccessState(true)
                        }
                        // Logged as soon as the send coroutine is launched, without waiting for
                        // the messages to finish.
                        ShareInviteHelper.logInvite(
                            this@InviteContactsActivity, attDet.channel.toString(),
                            mapOf("userId" to referredName.second, "userName" to referredName.first, "campaign" to attDet.campaign.value)
                        )
                    }
                }
            }

            // Channel, campaign and referrer details match the attribution used for logInvite, so
            // the link and the logged invite carry the same channel and campaign.
            val linkGenerator = ShareInviteHelper.generateInviteUrl(this@InviteContactsActivity).apply {
                setChannel(attDet.channel.toString())
                setCampaign(attDet.campaign.value)
                setReferrerCustomerId(referredName.second)
                referredName.first?.let { setReferrerName(it) }
            }
            // Returns at once. The URL or the error arrives later through responseListener.
            linkGenerator.generateLink(this@InviteContactsActivity, responseListener)
        }
    }

    /**
     * The two branches are mirror images: they toggle the progress bar and swap the button text
     * and its clickability.
     */
    private fun setSendingState(isSending: Boolean) {

        if (isSending) {
            findViewById<ProgressBar>(R.id.progressBar).setViewVisibility(true)
            findViewById<QTextView>(R.id.qSendInvites).apply {
                text = "Sending..."
                isClickable = false
            }
        } else {
            findViewById<ProgressBar>(R.id.progressBar).setViewVisibility(false)
            findViewById<QTextView>(R.id.qSendInvites).apply {
                text = "Send Invites"
                isClickable = true
            }
        }
    }

    /**
     * Swaps the sending views for the success views. On success the animation plays at 0.7 speed,
     * and its end ends the screen through AnimationEndListener. On failure any running animation
     * is cancelled.
     */
    private fun showSuccessState(success: Boolean) = findViewById<Group>(R.id.successStateViews).let { successState ->

        val container = findViewById<Group>(R.id.inviteSendingViews)

        successState.setViewVisibility(success)
        container.setViewVisibility(success.not())
        // The progress bar is hidden on success and shown again when success is false.
        findViewById<ProgressBar>(R.id.progressBar).setViewVisibility(success.not())
        if (success) {
            findViewById<LottieAnimationView>(R.id.qSuccessAnimation).let {
                it.speed = 0.7f
                it.addAnimatorListener(animationListener)
                it.playAnimation()
            }

        } else {
            findViewById<LottieAnimationView>(R.id.qSuccessAnimation).apply {
                if (isAnimating) cancelAnimation()
            }
        }
    }


    /**
     * Filters the list on each text change. The empty callbacks exist only to satisfy TextWatcher.
     */
    private inner class SearchTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            findViewById<RecyclerView>(R.id.qContacts)?.let {
                // Filtering runs only when the list's adapter implements ContactFilterable. Each
                // keystroke launches its own coroutine on mainScope.
                if (it.adapter is ContactFilterable) {
                    mainScope.launch {
                        (findViewById<RecyclerView>(R.id.qContacts).adapter as ContactFilterable).filter(s)
                    }
                }
            }
        }
    }

    /**
     * Finishes the screen once the success animation ends.
     */
    private inner class AnimationEndListener : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            // Removing the listener first keeps it from firing again if the view's animation is
            // restarted.
            findViewById<LottieAnimationView>(R.id.qSuccessAnimation)
            .removeAnimatorListener(animationListener)
            // Called with the default skipped=false, so the event records "Invites Count".
            trackAndFinish()
        }
    }

    /**
     * Cancels pending coroutines before closing the realm, so no send or filter touches a closed
     * realm. The realm is closed only if the lazy was ever created.
     */
    override fun onDestroy() {
        mainScope.cancel()
        if (contactsRealmLazy.isInitialized()) {
            contactsRealm.close()
        }
        super.onDestroy()
    }

    private companion object
}
