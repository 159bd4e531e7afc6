/*
 * Gathers device, usage and profile facts from the app's Realm stores and system services, and
 * pushes them as user properties to CleverTap, AnalyticsTracker, UserAttributes and
 * MixpanelUserProperties. The three collect functions take an optional mutable map, write into it
 * and return that same map, or null when it ends up empty. This lets sendAllAttributes chain them
 * into one map before a single push. Each collector opens the Realm instances it reads and closes
 * them before returning; sendPreVeldaRenCallStats and sendFeatureStates instead read a Realm
 * handed in by the caller. The smaller send functions each push a few fixed keys, mostly to
 * CleverTap alone.
 */
package app.analytics

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Telephony
import android.telecom.TelecomManager
import android.view.inputmethod.InputMethodManager
import androidx.core.os.ConfigurationCompat
import com.clevertap.android.sdk.CleverTapAPI
import com.veldaren.app.data.db.Accounts
import com.veldaren.app.data.db.AppMetaDataTable
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallNotes
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.MessageThreads
import com.veldaren.app.data.db.Messages
import com.veldaren.app.data.db.RawContacts
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import com.veldaren.app.data.db.SimSubscription
import com.veldaren.app.networking.MongoUserDocument
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.toSha256
import com.veldaren.app.utils.toTitleCase
import app.background.FeatureFlag
import app.background.MessengerDetector
import app.background.UserFlag
import app.calllog.RecordingFormat
import app.calllog.querySyncedCallLogs
import app.calllog2.CallScope
import app.contacts.VersionFormatter
import app.contacts2.queryDeletedUserInfo
import app.contacts2.ThreadType
import app.contacts2.getIntSetting
import app.contacts2.getLongSetting
import app.contacts2.getOrCreateProfileProvider
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.MessagesRealm
import app.data.realm.ProfileRealm
import app.math.DimensionUtils
import app.webview.WebViewInfo
import io.realm.Realm
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.calllog.formatFileSize
import app.calllog.getAndroidId
import app.calllog.getDefaultCallFilter
import app.calllog.getProfileFormattedNumber
import app.calllog.hasPermission
import app.calllog.hasReadCallLogPermission
import app.calllog.hasReadContactsPermission
import app.calllog.hasReadSmsPermission
import app.calllog.joinColumns
import app.calllog.startOfDay

/**
 * Stateless singleton: every call builds a fresh map, so concurrent callers share nothing here
 * beyond the Realm instances and SDK singletons they obtain.
 */
object UserAttributeReporter {

    /**
     * Builds the full attribute set and sends the same map to every provider; nothing is sent per
     * collector, so a failure inside any collector stops all four pushes.
     */
    fun sendAllAttributes(context: Context) {
        val properties = mutableMapOf<String, Any?>()
        collectDeviceInfo(context, properties)
        collectUsageStats(context, properties)
        // The named argument leaves realm null, so collectUserProfile opens and closes its own
        // profile Realm. Because all collectors share one map, a key written by a later call
        // replaces the value an earlier one stored.
        collectUserProfile(context, input = properties)
        addWebViewVersion(context, properties)

        // Push to all tracking providers
        AnalyticsTracker.setUserId(context, properties)
        // CleverTap receives the map only when an instance exists and the map has entries; the
        // other providers are called unconditionally.
        val cleverTap = CleverTapAPI.getDefaultInstance(context)
        if (cleverTap != null && properties.isNotEmpty()) {
            cleverTap.pushProfile(properties)
        }
        UserAttributes.setUserAttributes(properties)
        MixpanelUserProperties.trackProperties(context, properties)
    }

    /**
     * Copies up to five known attribution fields, each under a display name for CleverTap and
     * under its original key for AnalyticsTracker, so the two maps always hold the same values.
     */
    fun sendInstallAttribution(context: Context, attributes: Map<String, Any?>) {
        val props = mutableMapOf<String, Any?>()
        val userProps = mutableMapOf<String, Any>()

        // Absent or null fields are skipped by let, so neither map ever holds a null value.
        attributes["af_status"]?.let { props["Install Source"] = it; userProps["af_status"] = it }
        attributes["campaign"]?.let { props["Campaign Name"] = it; userProps["campaign"] = it }
        attributes["media_source"]?.let { props["Media Source"] = it; userProps["media_source"] = it }
        attributes["adset"]?.let { props["Adset"] = it; userProps["adset"] = it }
        attributes["af_channel"]?.let { props["Channel"] = it; userProps["af_channel"] = it }

        // Nothing is pushed when none of the five fields is present, e.g. an attribution map
        // holding only unrelated keys.
        if (props.isNotEmpty()) {
            CleverTapAPI.getDefaultInstance(context)?.pushProfile(props)
            AnalyticsTracker.setUserProperties(context, userProps)
        }
    }

    /**
     * The same number is written under two keys, matching the pair that collectUserProfile sets
     * for verified users.
     */
    fun sendPhoneNumber(context: Context, mobileNumber: String) {
        CleverTapAPI.getDefaultInstance(context)?.pushProfile(mapOf(
            "User Phone" to mobileNumber,
            "Phone" to mobileNumber
        ))
    }

    /**
     * Reads aggregate call-log figures from the caller's Realm and does not close it; the caller
     * keeps ownership.
     */
    fun sendPreVeldaRenCallStats(context: Context, callsRealm: Realm) {
        val preVeldarenTotalCallLogs = callsRealm.where(CallLogs::class.java).count()
        // The Long conversion drops any fraction, so an average of 42.8 is sent as 42.
        val preVeldarenAverageDuration = callsRealm.where(CallLogs::class.java).average("duration").toLong()

        // Holds the start of the day of the largest "date" value, or 0 when the table has no
        // dates.
        val earliestCallTimestampMs = callsRealm.where(CallLogs::class.java).max("date")?.toLong()
            ?.let { startOfDay(it) } ?: 0L
        // Holds the start of the day of the smallest "date" value, or null when there is none.
        val latestCallTimestampMs = callsRealm.where(CallLogs::class.java).min("date")
            ?.let { startOfDay(it.toLong(), 0L) }
        // The elvis operator binds looser than the minus, so the fallback is 0 minus one day; a
        // null smallest date therefore adds one day to the largest. Example: day starts 10 days
        // and 3 days after the epoch give 7 days. The conversion truncates, so a partial day
        // counts as none.
        val timeSpanDays = TimeUnit.MILLISECONDS.toDays(
            earliestCallTimestampMs - (latestCallTimestampMs ?: 0L - TimeUnit.DAYS.toMillis(1))
        )

        // The total is always sent, even when it is 0; the other keys appear only when there are
        // calls.
        val callStats: Map<String, Any> = mutableMapOf<String, Any>("Pre VeldaRen Total Calls" to preVeldarenTotalCallLogs).apply {
            if (preVeldarenTotalCallLogs > 0L) {
                // The query already returns the average, truncated to whole units.
                this["Pre VeldaRen Average Call Duration"] = preVeldarenAverageDuration
                if (timeSpanDays > 0L) {
                    // Both per-day values use Long division and truncate, e.g. 70 calls over 7
                    // days gives 10, and 75 calls also gives 10. The timeSpanDays > 0 guard
                    // prevents division by zero when all calls fall on one day.
                    this["Pre VeldaRen Calls Per Day"] = preVeldarenTotalCallLogs / timeSpanDays
                    this["Pre VeldaRen Average Call Duration Per Day"] = preVeldarenAverageDuration / timeSpanDays
                }
            }
        }
        CleverTapAPI.getDefaultInstance(context)?.pushProfile(callStats)
    }

    /**
     * Sends one key to three providers; the same key is also filled from the stored profile by
     * collectUserProfile.
     */
    fun sendUserCategory(context: Context, userCategory: String) {
        val props = mapOf("User Category" to userCategory)
        CleverTapAPI.getDefaultInstance(context)?.pushProfile(props)
        UserAttributes.setUserAttributes(props)
        MixpanelUserProperties.trackProperties(context, props)
    }

    /**
     * Only flags that are off by default are reported, unlike collectDeviceInfo, which reports
     * every flag. The caller's Realm is read and not closed.
     */
    fun sendFeatureStates(context: Context, auxRealm: Realm) {
        val properties = mutableMapOf<String, Any?>()
        FeatureFlag.values().filter { !it.enabledByDefault }.forEach { flag ->
            properties[flag.title] = if (flag.isEnabled(auxRealm)) "Enabled" else "Disabled"
        }
        CleverTapAPI.getDefaultInstance(context)?.pushProfile(properties)
    }

    /**
     * Same three-provider pattern as sendUserCategory, with the id passed through unchanged.
     */
    fun sendInitialVideoFeed(context: Context, id: String) {
        val props = mapOf("Initial Video Feed" to id)
        CleverTapAPI.getDefaultInstance(context)?.pushProfile(props)
        UserAttributes.setUserAttributes(props)
        MixpanelUserProperties.trackProperties(context, props)
    }

    /**
     * The score keeps its Double type for all three providers.
     */
    fun sendLoyaltyScore(context: Context, score: Double) {
        val props = mapOf("Loyalty Score" to score)
        CleverTapAPI.getDefaultInstance(context)?.pushProfile(props)
        UserAttributes.setUserAttributes(props)
        MixpanelUserProperties.trackProperties(context, props)
    }

    /**
     * Writes the name under both keys that collectUserProfile also fills from the stored profile.
     */
    fun sendUserName(context: Context, userName: String) {
        val props = mapOf(
            "User Name" to userName,
            "Name" to userName
        )
        CleverTapAPI.getDefaultInstance(context)?.pushProfile(props)
        UserAttributes.setUserAttributes(props)
        MixpanelUserProperties.trackProperties(context, props)
    }

    /**
     * Sends four counters from the server-side user document to CleverTap only.
     */
    fun sendUserDocumentStats(context: Context, userDocument: MongoUserDocument) {
        CleverTapAPI.getDefaultInstance(context)?.pushProfile(mapOf(
            "Total Points" to userDocument.totalCurrency,
            "Spendable Points" to userDocument.currency,
            "Total Views" to userDocument.collageOpenCount,
            "Total Visitors" to userDocument.collageOpenUsersCount
        ))
    }

    /**
     * Opens the contacts Realm just long enough to count, and closes it before any provider call.
     */
    fun sendTotalQUserContacts(context: Context) {
        val contactsRealm = ContactsRealm.realm
        val qUserContactsCount = contactsRealm.queryDeletedUserInfo().count()
        contactsRealm.close()

        val props = mapOf("Total QUser Contacts" to qUserContactsCount)
        CleverTapAPI.getDefaultInstance(context)?.pushProfile(props)
        // CleverTap gets the count as a number, while UserAttributes and Mixpanel get its string
        // form, e.g. 12 versus "12".
        UserAttributes.setUserAttributes(mapOf("Total QUser Contacts" to qUserContactsCount.toString()))
        MixpanelUserProperties.trackProperties(context, mapOf("Total QUser Contacts" to qUserContactsCount.toString()))
    }

    /**
     * Returns the map it filled, which is the caller's map when one is given. The version keys are
     * set on every call, so the null branch at the end is never reached from here.
     */
    fun collectDeviceInfo(context: Context, input: MutableMap<String, Any?>? = null): Map<String, Any?>? {
        val properties = input ?: mutableMapOf()

        // The version code is a fixed literal here, so the reported value changes only when this
        // line does.
        properties["VeldaRen Version"] = VersionFormatter.formatVersion(400202064, true)
        properties["VeldaRen Version Code"] = 400202064

        // Reports only the first, preferred ABI; an empty ABI list also yields "NA".
        val cpuArchitecture = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Build.SUPPORTED_ABIS.firstOrNull() ?: "NA"
        } else {
            "NA"
        }
        properties["Architecture"] = cpuArchitecture

        // Device languages
        val deviceLocales = ConfigurationCompat.getLocales(context.resources.configuration)
        // Keyboard languages are collected inside this branch, so an empty device locale list
        // skips them as well.
        if (!deviceLocales.isEmpty) {
            // Locale strings are upper-cased with the current default locale, e.g. en_US becomes
            // EN_US.
            val defaultLocale = deviceLocales[0].toString().uppercase(Locale.getDefault())
            properties["Device Default Language"] = defaultLocale

            val allLocales = mutableListOf<String>()
            // Blank locale strings are dropped, so the list can be shorter than the locale list,
            // and the key is omitted when nothing is left.
            for (i in 0 until deviceLocales.size()) {
                deviceLocales[i].toString().takeIf { it.isNotBlank() }?.uppercase(Locale.getDefault())?.let {
                    allLocales.add(it)
                }
            }
            if (allLocales.isNotEmpty()) {
                properties["Device All Languages"] = allLocales
            }

            // Keyboard languages
            val keyboardLocales = mutableListOf<String>()
            // Walks every enabled input method and each of its enabled subtypes, including
            // implicitly enabled ones. Locales repeated across keyboards are kept as duplicates.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val inputMethodInfoList = imm.enabledInputMethodList
            if (inputMethodInfoList.isNotEmpty()) {
                for (inputMethodInfo in inputMethodInfoList) {
                    for (inputMethodSubtype in imm.getEnabledInputMethodSubtypeList(inputMethodInfo, true)) {
                        inputMethodSubtype.locale?.takeIf { it.isNotBlank() }?.uppercase(Locale.getDefault())?.let {
                            keyboardLocales.add(it)
                        }
                    }
                }
            }
            if (keyboardLocales.isNotEmpty()) {
                properties["Keyboard Languages"] = keyboardLocales
            }
        }

        // Feature flags
        val realm = AuxiliaryRealm.realm
        // Every flag is reported as "Enabled" or "Disabled", keyed by its title, so flags that
        // share a title overwrite each other.
        FeatureFlag.values().forEach { flag ->
            properties[flag.title] = if (flag.isEnabled(realm)) "Enabled" else "Disabled"
        }
        // User flags store whatever readFlag returns, which may be a non-string value.
        UserFlag.values().forEach { flag ->
            properties[flag.title] = flag.readFlag(realm)
        }
        // The auxiliary Realm is closed only after both flag loops have read from it.
        realm.close()

        return if (properties.isEmpty()) null else properties
    }

    /**
     * The lint suppression covers permission-guarded system calls; each section below checks its
     * own permission before touching them.
     */
    @SuppressLint("MissingPermission")
    fun collectUsageStats(context: Context, input: MutableMap<String, Any?>? = null): Map<String, Any?>? {
        val properties = input ?: mutableMapOf()

        // All four Realms are opened up front and closed together at the end, whichever permission
        // sections actually run.
        val messagesRealm = MessagesRealm.realm
        val contactsRealm = ContactsRealm.realm
        val callRealm = CallsRealm.realm
        val settingsRealm = AuxiliaryRealm.realm

        // The auxiliary store size is reported without any permission check, both as raw bytes and
        // formatted; -1 means the file was not found.
        val auxStoreSize = getRealmFileSize(settingsRealm)
        properties["Raw Auxiliary Realm Size"] = auxStoreSize
        properties["Auxiliary Realm Size"] = formatFileSize(auxStoreSize)

        // Calls
        if (context.hasReadCallLogPermission()) {
            // Below API 23, "NA" is reported in place of the default dialer package.
            val callStoreSize = getRealmFileSize(callRealm)
            val dialerApp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.getSystemService(TelecomManager::class.java).defaultDialerPackage
            } else {
                "NA"
            }
            // The stored theme integer is mapped to a ThemeMode, and its enum name is what gets
            // reported.
            val themeType = ThemeMode.lookup.findByValue(getIntSetting(0, 1, settingsRealm)).name

            properties["Default Dialer App"] = dialerApp
            properties["Theme Type"] = themeType
            properties["Raw Call Realm Size"] = callStoreSize
            properties["Call Realm Size"] = formatFileSize(callStoreSize)
            properties["Total Calls"] = callRealm.querySyncedCallLogs(false).count()
            // This is a subset of "Total Calls": the same synced-log query, narrowed to rows
            // flagged as placed while this app was the default dialer.
            properties["Total Calls as Default Dialer"] = callRealm.querySyncedCallLogs(false)
                .equalTo("isDefaultDialer", true).count()
            properties["Call recording Enabled"] = getIntSetting(2, realm = settingsRealm) == 1
            properties["Audio Recording Source"] = AudioLabels.getTypeLabel(
                getIntSetting(7, 4, settingsRealm))
            properties["Run in Background Enabled"] = getIntSetting(9, 0, settingsRealm) == 1

            // The stored format code is mapped back to a RecordingFormat, and its file extension
            // is reported in upper case.
            val recordingFormat = RecordingFormat.fromCode(getIntSetting(
                10, RecordingFormat.AMR_NB.code, settingsRealm)).extension
                .uppercase(Locale.getDefault())
            properties["Call Recording Format"] = recordingFormat
            properties["Total Linked CallRecordings"] = callRealm.where(CallRecordings::class.java)
                .isNotEmpty("linkedCall").count()
            properties["Total Unlinked CallRecordings"] = callRealm.where(CallRecordings::class.java)
                .isEmpty("linkedCall").count()
            properties["Total Call Notes"] = callRealm.where(CallNotes::class.java).count()
            properties["Recording Backup Activated"] = getIntSetting(50, 0, settingsRealm) == 1

            // Unknown stored values fall back to "Immediately", the same label as 0.
            val backupFrequency = when (getIntSetting(57, 0, settingsRealm)) {
                0 -> "Immediately"
                1 -> "Daily"
                2 -> "Weekly"
                3 -> "Monthly"
                else -> "Immediately"
            }
            properties["Recording Backup Frequency"] = backupFrequency
            properties["Recording File Auto Delete"] = getIntSetting(55, 1, settingsRealm) == 1
            properties["Recording Backup Mode"] = if (getIntSetting(56, 1, settingsRealm) == 1) "Wifi" else "Any"
            properties["Total Live Interactions Tried"] = getIntSetting(25, 0, settingsRealm)

            // Call background
            val callBackgroundId = getLongSetting(68, -1L, settingsRealm)
            // Negative ids, including the -1 fallback passed above, skip the lookup. If no saved
            // background matches the id, both background keys are left out.
            if (callBackgroundId >= 0L) {
                contactsRealm.where(SavedCallScreenBackgrounds::class.java)
                    .equalTo("id", callBackgroundId)
                    .findFirst()?.let { entry ->
                        properties["Call Background ID"] = entry.id
                        properties["Call Background Type"] = entry.type.toTitleCase()
                    }
            }

            // Call stats
            val startOfToday = startOfDay(System.currentTimeMillis(), 0L)

            // Acts as the denominator: outgoing calls in the three days before the start of today
            // whose source is anything except NONE.
            val totalCallsFromVeldaren = callRealm.where(CallLogs::class.java)
                .equalTo("type", CallLogs.CallType.OUTGOING.code)
                .between("date", startOfToday - TimeUnit.DAYS.toMillis(3), startOfToday)
                .notEqualTo("source", EventOrigin.NONE.code).count()
            if (totalCallsFromVeldaren > 0L) {
                // Acts as the numerator: the same window, but also excluding EXTERNAL sources, so
                // it never exceeds the denominator.
                val totalOutgoingCallLogs = callRealm.where(CallLogs::class.java)
                    .equalTo("type", CallLogs.CallType.OUTGOING.code)
                    .between("date", startOfToday - TimeUnit.DAYS.toMillis(3), startOfToday)
                    .not().`in`("source", arrayOf(EventOrigin.EXTERNAL.code, EventOrigin.NONE.code)).count()
                // Example: 15 of 20 such calls gives 75.0, rounded by DimensionUtils. The
                // surrounding check keeps the division away from zero.
                val percentFromVeldarenCalls = DimensionUtils.round(
                    totalOutgoingCallLogs.toDouble() / totalCallsFromVeldaren * 100.0)
                properties["Calls from VeldaRen Percent"] = percentFromVeldarenCalls
            }
            // Skips the unique-number counts when the call log is empty. These keys begin with a
            // space, and the space is part of the key as sent.
            if (callRealm.where(CallLogs::class.java).count() > 0L) {
                // Distinct is applied to "number", so repeated calls to one number count once; the
                // 15-day window ends at the start of today and excludes today's calls.
                properties[" Outgoing Unique Numbers Total"] = callRealm.querySyncedCallLogs(false)
                    .equalTo("type", CallLogs.CallType.OUTGOING.code).distinct("number").count()
                properties[" Outgoing Unique Numbers 15D"] = callRealm.querySyncedCallLogs(false)
                    .equalTo("type", CallLogs.CallType.OUTGOING.code)
                    .between("date", startOfToday - TimeUnit.DAYS.toMillis(15), startOfToday).distinct("number").count()
                properties[" Incoming Unique Numbers Total"] = callRealm.querySyncedCallLogs(false)
                    .equalTo("type", CallLogs.CallType.INCOMING.code).distinct("number").count()
                properties[" Incoming Unique Numbers 15D"] = callRealm.querySyncedCallLogs(false)
                    .equalTo("type", CallLogs.CallType.INCOMING.code)
                    .between("date", startOfToday - TimeUnit.DAYS.toMillis(15), startOfToday).distinct("number").count()
            }

            val callSubscriptionIds = mutableListOf<String>()
            // One row per distinct subscription id is read, and null ids are skipped, so the list
            // holds no duplicates or nulls.
            callRealm.where(CallLogs::class.java).distinct("subscriptionId").findAll().forEach { callLogs ->
                val subId = callLogs.subscriptionId ?: return@forEach
                callSubscriptionIds.add(subId)
            }
            if (callSubscriptionIds.isNotEmpty()) {
                properties["Call Log Subscription Id"] = callSubscriptionIds
            }
        }

        // Contacts
        if (context.hasReadContactsPermission()) {
            val contactsStoreSize = getRealmFileSize(contactsRealm)
            // Counts contacts whose flag is 0 and that have at least one raw contact; the
            // percentage below uses this count as its base.
            val contactsCount = contactsRealm.where(Contacts::class.java).equalTo("flag", 0).isNotEmpty("rawContactList").count()
            val rawContactsCount = contactsRealm.where(RawContacts::class.java).count()

            properties["Raw Contact Realm Size"] = contactsStoreSize
            properties["Contact Realm Size"] = formatFileSize(contactsStoreSize)
            properties["Total Raw Contacts"] = rawContactsCount
            properties["Total Contacts"] = contactsCount
            properties["Total Starred Contacts"] = contactsRealm.where(Contacts::class.java)
                .equalTo("starred", 1).count()

            if (contactsCount > 0L) {
                // A result of -1 from the detector means no count, and both smart-contact keys are
                // left out. Example: 50 of 200 contacts gives 25.0.
                MessengerDetector.countContacts(context, contactsRealm).takeIf { it != -1L }?.let { messengerCount ->
                    properties["Total Smart Contacts"] = messengerCount
                    properties["Percentage of Smart Contacts"] = DimensionUtils.round(
                        messengerCount.toDouble() / contactsCount * 100.0)
                }
            }

            val accountNames = mutableListOf<String>()
            val accountTypes = mutableListOf<String>()
            // An account missing either its name or its type is skipped entirely, so the two lists
            // stay index-aligned.
            contactsRealm.where(Accounts::class.java).findAll().forEach { accounts ->
                val accountType = accounts.accountType
                val accountName = accounts.accountName
                if (accountType == null || accountName == null) return@forEach
                accountNames.add(accountName)
                accountTypes.add(accountType)
            }
            if (accountNames.isNotEmpty()) properties["Account Name"] = accountNames
            if (accountTypes.isNotEmpty()) properties["Account Type"] = accountTypes
        }

        // Messages
        if (context.hasReadSmsPermission()) {
            val smsStoreSize = getRealmFileSize(messagesRealm)
            properties["Raw SMS Realm Size"] = smsStoreSize
            properties["SMS Realm Size"] = formatFileSize(smsStoreSize)
            properties["Total SMS"] = messagesRealm.where(Messages::class.java).count()
            properties["Total Bulk SMS"] = messagesRealm.where(Messages::class.java)
                .equalTo(joinColumns("messageThread", "type"), ThreadType.BULK_THREAD.value).count()
            properties["Total Personal SMS"] = messagesRealm.where(Messages::class.java)
                .equalTo(joinColumns("messageThread", "type"), ThreadType.COMMON_THREAD.value).count()
            properties["Total Broadcast SMS"] = messagesRealm.where(Messages::class.java)
                .equalTo(joinColumns("messageThread", "type"), ThreadType.BROADCAST_THREAD.value).count()
            properties["SMS Thread Count"] = messagesRealm.where(MessageThreads::class.java).count()
            properties["Bulk SMS Thread Count"] = messagesRealm.where(MessageThreads::class.java)
                .equalTo("type", ThreadType.BULK_THREAD.value).count()
            properties["Personal Thread Count"] = messagesRealm.where(MessageThreads::class.java)
                .equalTo("type", ThreadType.COMMON_THREAD.value).count()
            properties["Broadcast Thread Count"] = messagesRealm.where(MessageThreads::class.java)
                .equalTo("type", ThreadType.BROADCAST_THREAD.value).count()
            properties["Default Sms App"] = Telephony.Sms.getDefaultSmsPackage(context)
        }

        // Telephony
        if (context.hasPermission(Manifest.permission.READ_PHONE_STATE) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            // Counts the call-capable phone accounts; this is gated on API 23 together with
            // READ_PHONE_STATE.
            properties["Number of Sims"] = telecomManager.callCapablePhoneAccounts.size

            val simIccIds = mutableListOf<String>()
            val simSubIds = mutableListOf<String>()
            // SIM rows without an ICC id are skipped in both lists, so each subscription id lines
            // up with the ICC id at the same index.
            contactsRealm.where(SimSubscription::class.java).findAll().forEach { simSub ->
                val iccId = simSub.iccId ?: return@forEach
                simIccIds.add(iccId)
                simSubIds.add("${simSub.subscriptionId}")
            }
            if (simIccIds.isNotEmpty()) properties["Sim Subscription Icc Id"] = simIccIds
            if (simSubIds.isNotEmpty()) properties["Sim Subscription Id"] = simSubIds
        }

        // Closes all four Realms opened at the top, including those whose sections were skipped
        // for lack of permission.
        messagesRealm.close()
        settingsRealm.close()
        callRealm.close()
        contactsRealm.close()

        // Returns the caller's map when one was passed; the auxiliary size keys are always
        // written, so the result is never null.
        return if (properties.isEmpty()) null else properties
    }

    /**
     * When no Realm is passed, opens the profile Realm, re-enters itself with it, then closes it.
     * Callers that pass a Realm keep ownership of it.
     */
    fun collectUserProfile(context: Context, realm: Realm? = null, input: MutableMap<String, Any?>? = null): Map<String, Any?>? {
        if (realm == null) {
            val profileRealm = ProfileRealm.realm
            val result = collectUserProfile(context, profileRealm, input)
            profileRealm.close()
            return result
        }

        val properties = input ?: mutableMapOf()
        // Creates the profile row when none exists, so the fields read below come from a live
        // object.
        val userProfile = realm.getOrCreateUserProfile()

        properties["User Country Tag"] = getDeviceCountryCode(context)

        userProfile.username?.let {
            properties["Name"] = it
            properties["User Name"] = it
        }

        // A missing category is sent as the literal text "Null" rather than being omitted.
        properties["User Category"] = userProfile.userCategory ?: "Null"
        properties["Number Verified"] = userProfile.isVerified
        properties["Android ID"] = getAndroidId(context)

        // An empty object id is treated the same as a missing one.
        userProfile.mongodbObjectId?.takeIf { it.isNotEmpty() }?.let { properties["User ID"] = it }

        val settingsRealm = AuxiliaryRealm.realm
        val callScopeName = getDefaultCallFilter(settingsRealm)
        // Anything other than the two named scopes, including an unset filter, is reported as "All
        // Calls".
        properties["Call Handling"] = when {
            callScopeName == CallScope.PRIMARY_DIALER_CALLS.name -> "Calls from VeldaRen"
            callScopeName == CallScope.QUSER_CALLS.name -> "Calls to QUsers"
            else -> "All Calls"
        }
        settingsRealm.close()

        // The verified branch adds phone, identity, email, version and QUser stats; the unverified
        // branch reports only an anonymous Firebase id.
        if (userProfile.isVerified) {
            userProfile.getVerifiedProfileNumbers()?.let { profileNumber ->
                profileNumber.getProfileFormattedNumber()?.let { phoneNumber ->
                    properties["Phone"] = phoneNumber
                    properties["User Phone"] = phoneNumber
                    properties["Hashed Phone Number"] = phoneNumber.toSha256()
                }
            }

            userProfile.mongodbObjectId?.let { mongoId ->
                properties["Identity"] = mongoId
                userProfile.profileMetaDataList.where()
                    .equalTo("mimeTypeFlag", Data.DataType.EMAIL.typeId).findFirst()
                    ?.data?.let { email ->
                        properties["Email"] = email
                    }
            }

            // Provider 1 is read here; a null providerUserId leaves the key out.
            realm.getOrCreateProfileProvider(1, userProfile)
                .providerUserId?.let { firebaseId ->
                    properties["Firebase ID"] = firebaseId
                }

            val auxStore = AuxiliaryRealm.realm
            // Re-reads the profile from the Realm rather than using the userProfile already held.
            if (realm.getOrCreateUserProfile().isVerified) {
                // The QUser stats are computed only when this stored setting equals 64 exactly.
                if (getIntSetting(4, 0, auxStore) == 64) {
                    val contactsRealm = ContactsRealm.realm
                    val qUserContactsCount = contactsRealm.queryDeletedUserInfo().count()
                    contactsRealm.close()

                    // A value of -1 or lower, including the -1 fallback, skips both the total and
                    // the signup count.
                    val afterVerificationQUsers = getLongSetting(30, -1L, auxStore)
                    if (afterVerificationQUsers > -1L) {
                        properties["Total QUser Contacts"] = qUserContactsCount
                        properties[" QUsers at Signup"] = afterVerificationQUsers

                        // The change and the success rate are sent only when contacts have grown
                        // since signup; an unchanged or smaller count sends neither.
                        if (qUserContactsCount > afterVerificationQUsers) {
                            val totalQUsersDelta = qUserContactsCount - afterVerificationQUsers
                            val totalSmsSent = getLongSetting(31, 0L, auxStore)
                            if (totalSmsSent > 0L) {
                                // Example: 10 new QUsers after 40 sent messages gives 0.25; the
                                // totalSmsSent > 0 guard prevents division by zero.
                                properties[" QUser Invite Success Rate"] = totalQUsersDelta.toDouble() / totalSmsSent
                            }
                            properties[" QUsers Change"] = totalQUsersDelta
                        }
                    }
                }
            }

            // Only the first metadata row is read, and negative version codes are left out.
            auxStore.where(AppMetaDataTable::class.java).findFirst()?.let {
                if (it.sinceVersionCode.toInt() >= 0) properties["Since Version"] = it.sinceVersionCode.toInt()
                if (it.userSinceVersionCode.toInt() >= 0) properties["User Since Version"] = it.userSinceVersionCode.toInt()
            }
            auxStore.close()
        } else {
            // Reads the same provider id as the verified branch, but sends it under a different
            // key.
            realm.getOrCreateProfileProvider(1, userProfile)
                .providerUserId?.let { firebaseId ->
                    properties["Anonymous Firebase Id"] = firebaseId
                }
        }

        // Both social ids are added whether or not the profile is verified.
        userProfile.googleId?.let { properties["Google ID"] = it }
        userProfile.facebookId?.let { properties["Facebook ID"] = it }

        return if (properties.isEmpty()) null else properties
    }

    /**
     * Adds the WebView version only when the package is found and its version name is non-empty.
     */
    private fun addWebViewVersion(context: Context, properties: MutableMap<String, Any?>) {
        WebViewInfo.getPackageInfo(context.applicationContext)?.let { webViewPackage ->
            webViewPackage.versionName?.takeIf { it.length > 0 }?.let { versionName ->
                properties["Android WebView Client Version"] = versionName
            }
        }
    }

    /**
     * Returns the Realm file's length in bytes, or -1 when the file does not exist at the
     * configured path.
     */
    private fun getRealmFileSize(realm: Realm) = File(realm.configuration.path).run {
        if (exists()) length() else -1L
    }
}
