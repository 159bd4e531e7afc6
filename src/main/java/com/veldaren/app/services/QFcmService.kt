/*
 * Receives Firebase Cloud Messaging data messages and push-token refreshes, and turns them into
 * notifications, local Realm changes and analytics events. Messages that carry notification_type
 * are routed by handleNotificationType to the device-login, generic, scratch-card or
 * contact-joined handlers. All other messages go to CleverTap handling, which either applies
 * silent updates (dynamic banners, user and feature flags, scheduled jobs) to the auxiliary Realm
 * or shows the CleverTap notification. Token refreshes flow through the companion's
 * updateTokenOnDeviceAndServer, which pushes the token to CleverTap, stores it in the profile
 * Realm and then sends it to the server. Background work runs on ioScope, which is created in
 * onCreate and cancelled in onDestroy.
 */
package com.veldaren.app.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.UserAttributeReporter

import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.veldaren.app.R
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.QUserInfo
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.MongoUserDevices
import com.veldaren.app.networking.Requests
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.utils.getCountryDialingCode
import com.veldaren.app.utils.toSha256
import com.veldaren.app.workers.ProfileDataUpdateWorker

import app.background.ApiClientFactory
import app.background.DynamicBannerRepository
import app.background.FeatureFlag
import app.background.UserFlag
import app.background.createNotificationBuilder
import app.background.isOnline
import app.background.logNetworkStatus

import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm

import app.calllog.FirebaseLogUtils
import app.calllog.ScratchCardHelper
import app.calllog.getContactDisplayName
import app.calllog.getMetadataFormattedNumber
import app.calllog.isDefaultDialer
import app.calllog.joinColumns

import io.realm.Realm

import calls.ChannelInfo

import app.calllog2.Persistable

import app.contacts2.getIntSetting
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.contacts2.filterByFormattedNumber

import app.contacts.VersionFormatter

import java.util.concurrent.ExecutionException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This service is the "front line" for all incoming push notifications from Firebase.
 *
 * Its main jobs are:
 * 1. To catch push notifications and decide what to do with them (e.g., show an alert, update data).
 * 2. To get notified when the user's unique push token changes, so we can inform our servers.
 */
class QFcmService : FirebaseMessagingService() {

    // Scope for background work started by this service; cancelled in onDestroy.
    private lateinit var ioScope: CoroutineScope

    /**
     * Holds the token-sync helpers; updateTokenOnDeviceAndServer is public so it can be called
     * without a service instance, while the other helpers are internal steps of it.
     */
    companion object {

        /**
         * Returns the given token, or fetches the current one from Firebase when the device is online.
         */
        private suspend fun getUpdatedFCMToken(
            context: Context,
            refreshedToken: String?
        ): String? {
            // A token passed in, such as the one from onNewToken, is returned as is, with no
            // network check and no extra Firebase call.
            if (refreshedToken != null) {
                return refreshedToken
            }

            return withContext(Dispatchers.IO) {
                // When the device is offline, no fetch is attempted and the caller receives null,
                // which makes updateTokenOnDeviceAndServer return false.
                if (!context.isOnline()) {
                    return@withContext null
                }

                return@withContext try {
                    // Tasks.await blocks the current thread until the Firebase task finishes,
                    // which is why this runs inside withContext(Dispatchers.IO) rather than on the
                    // caller's thread.
                    Tasks.await(FirebaseMessaging.getInstance().token)
                } catch (e: ExecutionException) {
                    // A failed or interrupted fetch is printed, recorded in Crashlytics and turned
                    // into null, so callers see the same outcome as when the device is offline.
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            }
        }


        /**
         * Sends the FCM token and app version to the updateUserDevices endpoint for the given
         * mongodbObjectId, and returns true only for a successful response with a body. It returns
         * false when offline, when no API client is available, or on any exception.
         */
        private suspend fun getUserDetailsFromRemote(
            context: Context,
            deviceObjectId: String,
            lastLoggedInAt: Long,
            fcmToken: String,
            mongodbObjectId: String,
            mIsVerified: Boolean
        ): Boolean {
            // Checks connectivity first, so an offline device returns false without creating an
            // API client.
            if (!context.isOnline()) return false

            try {
                val response =
                    withContext(Dispatchers.IO) {
                        // createApi may return null; the safe calls then make the whole block
                        // null, and the elvis operator below turns that into false.
                        val apiInterface = ApiClientFactory.createApi()

                        // execute() makes a synchronous call, which is acceptable only because
                        // this block runs on Dispatchers.IO.
                        apiInterface?.updateUserDevices(
                            Requests.UpdateUserDevicesRequest(
                                MongoUserDevices(
                                    VersionFormatter.normalizeVersionCode(400202064),
                                    fcmToken
                                ),
                                mongodbObjectId
                            )
                        )?.execute()
                    } ?: return false

                // Log failed responses.
                if (!response.isSuccessful) {
                    // A failed HTTP status does not throw; it is logged here and then reported as
                    // false by the return below.
                    FirebaseLogUtils.logApiError(response)
                }

                // Success requires a successful HTTP response with a body.
                return response.isSuccessful && response.body() != null
            } catch (e: Exception) {
                e.printStackTrace()
                // On an exception, the network state is logged, the exception is recorded, and a
                // network-crash event naming the endpoint and current time is pushed to CleverTap
                // before false is returned.
                context.logNetworkStatus()
                FirebaseCrashlytics.getInstance().recordException(e)

                ClevertapEventsManager.pushNetworkCrash(
                    context,
                    "users/v1/updateUserDevices",
                    e,
                    System.currentTimeMillis()
                )
            }
            return false
        }

        private fun setProfileFcmToken(
            userProfile: UserProfile,
            newToken: String,
            backgroundRealm: Realm
        ) {
            // Writes only the fcmToken field; the caller must invoke this inside a Realm
            // transaction, because a managed object can't be changed outside one.
            userProfile.fcmToken = newToken
        }

        /**
         * Updates the FCM token in CleverTap, in the local profile and on the server.
         *
         * If a refreshedToken is provided it is used as is; otherwise the current token is fetched.
         *
         * @see getUpdatedFCMToken
         */
        suspend fun updateTokenOnDeviceAndServer(
            context: Context,
            refreshedToken: String? = null
        ): Boolean {
            // No token, either from the caller or from Firebase, means nothing is updated anywhere
            // and false is returned.
            val updatedToken = getUpdatedFCMToken(context, refreshedToken)
                ?: return false

            // Update CleverTap first.
            val cleverTapAPI = CleverTapAPI.getDefaultInstance(context)

            // CleverTap receives the token before any local or server step, so it is updated even
            // when a later step returns false.
            cleverTapAPI?.pushFcmRegistrationId(updatedToken, true)

            // Update the local database next.
            val profileRealm = ProfileRealm.realm
            val updatedRealmProfile =
                profileRealm.getOrCreateUserProfile()

            // No suspending call happens between opening this Realm and closing it. This keeps the
            // thread-confined Realm instance on one thread.
            profileRealm.executeTransaction { transactionRealm ->
                setProfileFcmToken(
                    updatedRealmProfile,
                    updatedToken,
                    transactionRealm
                )
            }
            // Makes an unmanaged copy so that the profile's fields can still be read after the
            // Realm is closed on the next line.
            val freshProfile = profileRealm.copyFromRealm(updatedRealmProfile)
            profileRealm.close()

            // Update the remote server last.
            val deviceObjectId = freshProfile.deviceObjectId ?: return false
            // A profile without deviceObjectId or mongodbObjectId returns false here, after
            // CleverTap and the local token have already been updated.
            val lastLoggedInAt = freshProfile.lastLoggedInAt
            val mongodbObjectId = freshProfile.mongodbObjectId ?: return false
            return getUserDetailsFromRemote(
                context,
                deviceObjectId,
                lastLoggedInAt,
                updatedToken,
                mongodbObjectId,
                freshProfile.isVerified
            )
        }
    }

    // ====================================================================================
    // SERVICE LIFECYCLE AND CORE METHODS
    // ====================================================================================

    override fun onCreate() {
        super.onCreate()
        // Must run before onNewToken or any handler uses ioScope, since the lateinit field is only
        // set here. SupervisorJob keeps one failed child coroutine from cancelling the others.
        ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    override fun onDestroy() {
        // Cancelling the scope stops any pending token or device-login work once the service is
        // destroyed.
        ioScope.coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * This is the main entry point. It's called every time a push message arrives.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("QFcmService", "onMessageReceived: ${remoteMessage.data}")
        // Only the data payload is read; the key notification_type decides which of the two
        // handling paths the message takes.
        val data = remoteMessage.data

        // Our own notifications carry a type; everything else goes to CleverTap handling.
        if (data.containsKey("notification_type")) handleNotificationType(data)
        else handleClevertapMessages(data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("QFcmService", "onNewToken: token refreshed")
        // AppsFlyer gets the new token synchronously. The server update runs in the background and
        // is given the token, so no second fetch from Firebase is needed.
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
        ioScope.launch {
            updateTokenOnDeviceAndServer(this@QFcmService, token)
        }
    }

    /**
     * Marks the local profile's device as inactive inside a transaction on an IO coroutine; the
     * returned Job is not awaited by the router.
     */
    private fun handleNewDeviceLogin(): Job {
        return ioScope.launch {
            val profileRealm = ProfileRealm.realm
            profileRealm.executeTransaction {
                profileRealm.getOrCreateUserProfile().isDeviceActive = false
            }
            profileRealm.close()
        }
    }

    /**
     * Routes a notification to its handler by its "notification_type".
     */
    private fun handleNotificationType(data: Map<String, String>) {
        // A notification_type that matches none of these strings is ignored silently.
        when (data["notification_type"]) {
            "new_device_login" -> handleNewDeviceLogin()
            "generic_notification" -> handleGenericNotification(data)
            "scratch_card_unlocked" -> handleScratchCardUnlocked(data)
            "new_user" -> handleNewUser(data)
        }
    }

    /**
     * Copies every data entry into a Bundle, because CleverTap's notification APIs take a Bundle
     * rather than a map.
     */
    private fun handleClevertapMessages(data: Map<String, String>) {
        val extras = Bundle()
        for (entry in data.entries) {
            extras.putString(entry.key, entry.value)
        }
        // Only messages sent by CleverTap are handled here.
        val silentBundle = extras.takeIf { CleverTapAPI.getNotificationInfo(extras).fromCleverTap }
        // Messages that CleverTap does not recognise as its own make silentBundle null, so nothing
        // at all happens for them.
        silentBundle?.let { sb ->
            Log.d("QFcmService123", "handleClevertapMessages: $sb")

            // Silent messages only change local state and schedule work; they never show a
            // notification. Any other CleverTap message is treated as a visible notification.
            if (sb.getString("is_silent") == "true") {
                val userPropertiesMap = mutableMapOf<String, Any>()
                val featureFlagsMap = mutableMapOf<String, Any>()
                val serviceRealm = AuxiliaryRealm.realm
                // The try/finally closes the auxiliary Realm even if banner or flag handling
                // throws partway through.
                try {

                if (sb.getString("update_clevertap_user_properties") == "true")
                    scheduleUserAnalytics()

                // The order matters: a new banner is saved before the disabled list is applied, so
                // a banner id both added and disabled in one message ends up removed.
                handleDynamicBanner(sb, serviceRealm)

                // The value is split on commas after trimming the whole string only, so an id such
                // as " 12" keeps its inner space.
                val disabledBanners =
                    sb.getString("dynamic_banners_disabled")?.trim()?.split(",")
                // Remove any banners from the local database that the server has asked us to.
                if (!disabledBanners.isNullOrEmpty())
                    DynamicBannerRepository.removeBannersByIdList(serviceRealm, disabledBanners)

                // The user flags are applied before the feature flags; each group fills its own
                // map, which is new for every message.
                handleUserFlags(sb, serviceRealm, userPropertiesMap)

                handleFeatureFlags(sb, serviceRealm, featureFlagsMap)
                } finally {
                    serviceRealm.close()
                }
            } else {
                handleClevertapDeepLink(sb)
            }
        }
    }

    /**
     * Drops the notification only when the link asks to make the app the default dialer, the
     * device runs Android M or later, the app is not already the default dialer, and setting 24
     * equals 1. In every other case the CleverTap notification is created.
     */
    private fun handleClevertapDeepLink(sb: Bundle) {
        val deepLink = sb.getString("wzrk_dl")
        // The default dialer prompt is skipped when setting 24 is 1.
        if ((deepLink == "veldaren://dialog/defaultDialerDialog" || deepLink == "veldaren://show_default_dialer_popup") &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isDefaultDialer()
        ) {
            val serviceRealm = AuxiliaryRealm.realm
            // The Realm is closed on both branches before either returning or showing the
            // notification.
            if (getIntSetting(24, 0, serviceRealm) == 1) {
                serviceRealm.close()
                return
            }

            serviceRealm.close()
        }
        CleverTapAPI.createNotification(this.applicationContext, sb)
    }

    /**
     * Saves a banner only when the message marks itself as a banner entry, the URI is present and
     * can be opened, and both a title and a description exist. The TTL, priority, id and colour
     * may be null.
     */
    private fun handleDynamicBanner(sb: Bundle, realm: Realm) {
        if (sb.getString("is_dynamic_banner_entry") == "true") {
            val bannerUri = sb.getString("dynamic_banner_uri")
            // A prompt to become the default dialer is pointless when the app already is the
            // default dialer, so such a banner is not stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                bannerUri == "veldaren://show_default_dialer_popup" && isDefaultDialer()
            ) return
            if (bannerUri == null) return

            // Only keep banners whose link can be opened on this device.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bannerUri))
            val pm = packageManager ?: return
            // resolveActivity returns null when no installed activity handles the URI, which drops
            // the banner without saving it.
            if (intent.resolveActivity(pm) == null) return

            val title = sb.getString("dynamic_banner_title") ?: return
            val description = sb.getString("dynamic_banner_description") ?: return
            DynamicBannerRepository.saveBanner(
                realm,
                title,
                description,
                sb.getString("dynamic_banner_ttl"),
                sb.getString("dynamic_banner_priority"),
                bannerUri,
                sb.getString("dynamic_banner_id"),
                sb.getString("dynamic_banner_color")
            )
            // The event is sent only when the banner id is present and numeric.
            sb.getString("dynamic_banner_id")?.toIntOrNull()?.let { id ->
                ClevertapEventsManager.pushCustomEvent(
                    this,
                    "Dynamic Banner Added",
                    mapOf("Id" to id)
                )
            }
        }
    }

    /**
     * The enabled codes are applied first and the disabled ones second. If the same code appears
     * in both, the later putAll and save leave it stored as disabled and reported as Disabled.
     */
    private fun handleUserFlags(sb: Bundle, realm: Realm, userProperties: MutableMap<String, Any>) {
        userProperties.putAll(
            toggleFlags(UserFlag.values(), sb.getString("user_flags_enabled"), realm, true)
        )
        userProperties.putAll(
            toggleFlags(UserFlag.values(), sb.getString("user_flags_disbaled"), realm, false)
        )
        // Turning on the beta-user flag also queues a sync of all numbers; disabling it does not.
        if (userProperties.containsKey(UserFlag.BETA_USER.title) &&
            userProperties[UserFlag.BETA_USER.title] == "Enabled"
        ) {
            scheduleSyncAllNumbers()
        }

        // A single event reports every flag that was toggled, and no event is sent when nothing
        // matched.
        if (userProperties.isNotEmpty()) {
            ClevertapEventsManager.pushCustomEvent(
                this,
                "User Flag Toggled",
                userProperties
            )
        }
    }

    /**
     * Matches each comma-separated code to the flag with that count, saves the flag's enabled or
     * disabled value and returns the toggled flags by title.
     */
    private fun <M, T : Persistable<M>> toggleFlags(values: Array<T>, codes: String?, realm: Realm, enable: Boolean): Map<String, String> {
        // For example, codes "2, 7" with an entry whose count is 2 saves that entry and maps its
        // title to Enabled. Code 7 with no matching count is skipped.
        val accumulator = mutableMapOf<String, String>()
        // A null codes string toggles nothing and returns an empty map.
        codes?.trim()?.split(",")?.forEach { code ->
            val first = values.firstOrNull()!!
            // An empty code becomes -1 and so matches only an entry with count -1; a non-numeric
            // code makes toInt throw NumberFormatException.
            values.firstOrNull { item -> item.count == code.trim().ifEmpty { null }?.toInt() ?: -1 }?.let { match ->
                if (enable) {
                    accumulator[match.title] = "Enabled"
                    match.save(realm, first.secondary!!)
                } else {
                    accumulator[match.title] = "Disabled"
                    match.save(realm, first.primary!!)
                }
            }
        }
        return accumulator
    }

    /**
     * Mirrors handleUserFlags for FeatureFlag, with the same enable-then-disable order and a
     * single combined event.
     */
    private fun handleFeatureFlags(sb: Bundle, realm: Realm, featureFlags: MutableMap<String, Any>) {
        featureFlags.putAll(
            toggleFlags(FeatureFlag.values(), sb.getString("feature_flags_enabled"), realm, true)
        )
        featureFlags.putAll(
            toggleFlags(FeatureFlag.values(), sb.getString("feature_flags_disabled"), realm, false)
        )
        if (featureFlags.isNotEmpty()) {
            ClevertapEventsManager.pushCustomEvent(
                this,
                "Feature Flag Toggled",
                featureFlags
            )
        }
    }


    private fun handleNewUser(data: Map<String, String>) {
        // Each of the three keys is required; a missing one throws IllegalStateException, and
        // nothing is tracked or linked.
        val formattedNumber = data["formatted_number"] ?: throw IllegalStateException("Property Not found for constant: NOTIFICATION_DATA_FORMATTED_NUMBER")
        val countryCode = data["country_code"] ?: throw IllegalStateException("Property Not found for constant: NOTIFICATION_DATA_COUNTRY_CODE")
        val mongoObjectId = data["mongo_object_id"] ?: throw IllegalStateException("Property Not found for constant: NOTIFICATION_DATA_MONGO_OBJECT_ID")

        // The hash covers countryCode directly followed by formattedNumber; for example "44" and
        // "7700900123" hash the string "447700900123".
        ClevertapEventsManager.pushCustomEvent(
            this, "Contact Joined",
            mapOf("Hashed Phone Number" to "$countryCode$formattedNumber".toSha256())
        )
        val realm = ProfileRealm.realm
        // Continues only when the user has no verified number or the joined number differs in
        // either part. A join matching the user's own verified number is only tracked, and no one
        // is notified.
        val numAndCountry = realm.getOrCreateUserProfile().getVerifiedProfileNumbers()
        // Ignore the notification when the joined number is the user's own.
        if (numAndCountry == null ||
            (numAndCountry.formattedNumber != formattedNumber || numAndCountry.countryCode != countryCode)
        ) {
            // The profile Realm is closed before processContactJoin, which opens its own contacts
            // and profile Realms.
            realm.close()

            processContactJoin(formattedNumber, countryCode, mongoObjectId)
        } else {
            realm.close()
        }
    }

    private fun handleGenericNotification(data: Map<String, String>) {
        if (data.containsKey("notification_data_large_icon")) {

            val largeIconString = data["notification_data_large_icon"]
            // Glide loads the image asynchronously and calls the target back on the main thread,
            // so the notification is shown after the load rather than before this method returns.
            Glide.with(this).asBitmap().load(largeIconString)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        showNotification(data, resource)
                    }

                    // A failed image load still shows the notification, only without the large
                    // icon.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // Show the notification without the image.
                        showNotification(data, null)
                    }

                    // Nothing to release here, since the bitmap is handed straight to the
                    // notification builder and not kept.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
        else showNotification(data, null)
    }

    private fun handleScratchCardUnlocked(data: Map<String, String>) {
        // A missing scratch_card_id throws IllegalStateException, and no notification is shown.
        val scratchCardId = data["scratch_card_id"] ?: throw IllegalStateException("Property not found for constant: scratch_card_id")
        Log.d("Scratch Cards", "handleTelvoRioUnlockedNotification: $scratchCardId ")
        ScratchCardHelper.showScratchCardNotification(
            this.applicationContext,
            "Message from Super Share",
            "Your Scratch Card is unlocked now, Check it out !",
            scratchCardId
        )
    }

    // ====================================================================================
    // NOTIFICATION HELPERS
    // ====================================================================================

    private fun showNotification(data: Map<String, String>, bitmap: Bitmap?) {
        // Every payload field is optional: missing text falls back to the defaults used below, and
        // a missing link opens CalveNoActivity.
        val notificationTitle = data["notification_title"]
        val notificationText = data["notification_text"]
        val link = data["notification_link"]
        val analyticsType = data["notification_data-analytics_type"]

        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions; before Android
        // M, FLAG_UPDATE_CURRENT is used instead.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

        val notificationManager = NotificationManagerCompat.from(this)
        // toInt keeps only the low 32 bits of the millisecond time, so the id may be negative.
        // Notifications posted in different milliseconds get different ids and don't replace one
        // another.
        val notificationId = System.currentTimeMillis().toInt()

        val channel = ChannelInfo().apply {
            channelId = "collages/alerts"
            channelName = "Collage Alerts"
            groupId = "veldaren/broadcasts"
            groupName = "Broadcasts"
        }

        val builder = createNotificationBuilder(
            channel,
            notificationTitle ?: "Hey!",
            false,
            true
        ).setSmallIcon(R.drawable.ic_notification)
            .setColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorNotificationIconTint
                )
            )
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText ?: "Message from CalveNo!"))
            .setContentText(notificationText ?: "Message from CalveNo!")
            .setLargeIcon(bitmap)

        val resultIntent: Intent
        if (link != null) {
            resultIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // The extras let the opened screen know it was launched from a notification and which
            // analytics type to report.
            resultIntent.putExtra("isFromNotification", true)
            if (analyticsType != null) resultIntent.putExtra(
                "analyticsType",
                analyticsType
            )

        } else {
            resultIntent = Intent(this, CalveNoActivity::class.java)

        }

        // The request code is fixed at 4557 for every generic notification, whichever intent it
        // wraps.
        val resultPendingIntent = PendingIntent.getActivity(
            this,
            4557,
            resultIntent,
            flags
        )

        notificationManager.notify(notificationId, builder.setContentIntent(resultPendingIntent).build())

        // Tracking and the optional profile-update work happen only after the notification has
        // been posted.
        trackNotificationShown(data)

        if (analyticsType == "Link Viewed") {
            ProfileDataUpdateWorker.enqueue(this)
        }
    }

    private fun trackNotificationShown(data: Map<String, String>) {
        val link = data["notification_link"]
        val analyticsType = data["notification_data-analytics_type"]
        if (analyticsType != null && link != null) {
            ClevertapEventsManager.pushCustomEvent(this, "Notification Shown", buildMap {
                this["Deeplink"] = link
                this["Type"] = analyticsType
                data["notification_link"]?.let {
                    put("Badge ID", Uri.parse(it).getQueryParameter("badgeId") ?: "Null")
                }
            })
        }
    }


    /**
     * Finds the joined number in the local contacts, first by number and country code, then by
     * number alone when its country code (or the default one) matches, and notifies the user.
     */
    private fun processContactJoin(
        formattedNumber: String,
        countryCode: String,
        mongoObjectId: String
    ) {
        val contactsRealm = ContactsRealm.realm
        var friendWithMetadata: NumberMetadata? = null
        // Starts with the device's dialing code and may be overwritten by the country code of the
        // matched number itself.
        var fallbackCountryCode: String? = getCountryDialingCode(this)

        // Only numbers still attached to at least one raw contact count as the user's contacts.
        val exactMatch = contactsRealm.where(NumberMetadata::class.java)
            .equalTo(joinColumns("number", "formattedNumber"), formattedNumber)
            .equalTo(joinColumns("number", "countryCode"), countryCode)
            .isNotEmpty("rawContacts")
            .findFirst()
        if (exactMatch != null) {
            notifyContactJoined(contactsRealm, exactMatch, mongoObjectId)
            ClevertapEventsManager.pushUserCountChanged(this, contactsRealm)
            UserAttributeReporter.sendTotalQUserContacts(this)
            AppsFlyerAnalytics.pushUserCountChanged(this, contactsRealm)
        } else {
            // The fallback matches on formattedNumber alone and accepts the match only when its
            // country code, or the device code if it has none, equals the incoming one. For
            // example, a match with no country code and device code "91" is accepted for incoming
            // "91", while a match stored with "1" is not.
            val numberMatch = contactsRealm.where(NumberMetadata::class.java)
                .equalTo(joinColumns("number", "formattedNumber"), formattedNumber)
                .isNotEmpty("rawContacts")
                .findFirst()
            if (numberMatch != null) {
                val numberCountryCode = numberMatch.number?.countryCode
                if (numberCountryCode != null) {
                    fallbackCountryCode = numberCountryCode
                }
                if (fallbackCountryCode == countryCode) {
                    friendWithMetadata = numberMatch
                }
            }

            // When neither lookup succeeds, nothing is linked and no event is sent; the contacts
            // Realm is still closed below.
            if (friendWithMetadata != null) {
                notifyContactJoined(contactsRealm, friendWithMetadata, mongoObjectId)
                ClevertapEventsManager.pushUserCountChanged(this, contactsRealm)
                UserAttributeReporter.sendTotalQUserContacts(this)
                AppsFlyerAnalytics.pushUserCountChanged(this, contactsRealm)
            }
        }
        contactsRealm.close()
    }

    private fun notifyContactJoined(
        contactsRealm: Realm,
        probableUserNumberMetadata: NumberMetadata,
        mongoObjectId: String
    ) {
        // Linking needs a write transaction, since it may create a QUserInfo and changes the
        // number's qUserInfo.
        contactsRealm.executeTransaction {
            linkContactToUser(probableUserNumberMetadata, contactsRealm, mongoObjectId)
        }
        val profileRealm = ProfileRealm.realm
        val formattedNumber = probableUserNumberMetadata.formattedNumber
        if (formattedNumber != null) {
            val contact = contactsRealm.filterByFormattedNumber(formattedNumber).findFirst()
            // Uses the contact's display name when a contact matches, or else the formatted number
            // from the metadata; if both are null, no notification or event follows.
            val contactName = contact?.getContactDisplayName()
                ?: probableUserNumberMetadata.getMetadataFormattedNumber()
            if (contactName != null) {
                val message =
                    "Your contact $contactName has joined CalveNo.\nSay Hi over a call!"
                val pendingIntentFlags =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

                val notificationManager = NotificationManagerCompat.from(this)
                val channel = ChannelInfo().apply {
                    channelId = "broadcasts/alerts"
                    channelName = "Critical App Alerts"
                    groupId = "veldaren/broadcasts"
                    groupName = "Broadcasts"
                }
                // The fixed id 3455 means that a later contact-joined notification replaces an
                // earlier one still showing, instead of stacking.
                notificationManager.notify(
                    3455,
                    createNotificationBuilder(
                        channel,
                        "Hey!",
                        false
                    )
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(
                            ContextCompat.getColor(
                                this,
                                R.color.colorNotificationIconTint
                            )
                        )
                        .setStyle(
                            NotificationCompat.BigTextStyle()
                                .bigText(message)
                                .setBigContentTitle("Hey!")
                                .setSummaryText("New User Joined")
                        )
                        .setContentText(message)
                        .setContentIntent(
                            PendingIntent.getActivity(
                                this,
                                4556,
                                Intent(this, CalveNoActivity::class.java),
                                pendingIntentFlags
                            )
                        )
                        .build()
                )
                ClevertapEventsManager.pushCustomEvent(
                    this,
                    "App Notification Displayed",
                    mapOf("Reason" to "QUser Joined")
                )
            }
        }
        profileRealm.close()
    }

    /**
     * Links the number of the given metadata to the QUserInfo with the given mongodbObjectId,
     * creating that QUserInfo when it doesn't exist yet.
     */
    private fun linkContactToUser(
        probableUserNumberMetadata: NumberMetadata,
        contactsRealm: Realm,
        mongoObjectId: String
    ) {
        // Metadata without a number is left unlinked, and no QUserInfo is created.
        val number = probableUserNumberMetadata.number ?: return

        var qUserInfo: QUserInfo? =
            contactsRealm.where(QUserInfo::class.java)
                .equalTo(
                    "mongodbObjectId",
                    mongoObjectId
                ).findFirst()

        // Creates the QUserInfo with mongoObjectId as its primary key only when none exists, so
        // repeated joins for the same user reuse one object.
        if (qUserInfo == null) {
            qUserInfo = contactsRealm.createObject(
                QUserInfo::class.java,
                mongoObjectId
            )
        }

        // Several numbers may end up pointing to the same QUserInfo, since the lookup is by
        // mongodbObjectId and not by number.
        number.qUserInfo = qUserInfo
    }

    // ====================================================================================
    // BACKGROUND TASK LAUNCHERS
    // ====================================================================================

    private fun scheduleUserAnalytics() {
        // The onDemandRun extra marks this run as requested by a push, and 999 is the job id
        // passed to enqueueWork.
        val uploadUserProfileIntent = Intent().putExtra("onDemandRun", true)
        JobIntentService.enqueueWork(this, UserAnalyticsJobIntentService::class.java, 999, uploadUserProfileIntent)
    }

    private fun scheduleSyncAllNumbers() {
        // Queued with job id 1235 and an empty Intent; this is reached only when the beta-user
        // flag is enabled by a silent message.
        JobIntentService.enqueueWork(this, SyncAllNumbersJobIntentService::class.java, 1235, Intent())
    }
}
