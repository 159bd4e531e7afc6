/*
 * Top-level helpers shared across the app: view and keyboard handling, status-bar styling, URL and
 * phone-number formatting, remote-config loading, Realm-backed profile and avatar lookups, and
 * building the call notifications. Functions that open a Realm from AuxiliaryRealm, ProfileRealm
 * or ContactsRealm close it before returning, while functions that take a Realm leave opening and
 * closing to the caller. Remote config loads as a chain of callbacks: apply settings, then fetch,
 * then activate, then post an EventBus event and update stored setting 72, each step running only
 * if the one before succeeded. Each notification builder first makes sure its channel and the
 * "veldaren/calls" group exist on Android O and later, then returns a builder that the caller
 * posts.
 */
package com.veldaren.app.utils

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.RemoteViews
import android.widget.TextView
import app.ui.spans.DashedUnderlineSpan
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.amulyakhare.textdrawable.ColorGenerator
import com.amulyakhare.textdrawable.TextDrawable
import com.auth0.android.jwt.JWT
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.NotificationTarget
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.tasks.Task
import com.google.common.net.InternetDomainName
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.BuildConfig
import com.veldaren.app.R
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.LiveInteraction
import com.veldaren.app.data.db.ProfileMetaData
import com.veldaren.app.networking.DatarainEndpoints
import com.veldaren.app.networking.HandshakeIntent
import com.veldaren.app.networking.HandshakeIntentType
import com.veldaren.app.networking.OnFirebaseRemoteConfigValuesFetched
import com.veldaren.app.networking.RealTimeActivity
import com.veldaren.app.networking.ShareCTAPromptDetails
import com.veldaren.app.services.CallRecordingForegroundService
import com.veldaren.app.services.calls.PstnInCallService
import com.veldaren.app.ui.activity.calls.PstnCallingActivity
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.workers.UpdateUserProfileWorker

import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm

import app.analytics.ClevertapEventsManager
import app.contacts2.getIntSetting
import app.contacts2.getOrCreateUserProfile
import app.contacts2.setIntSetting
import app.contacts2.setStringSetting
import calls.FormattedNumberParameters

import app.calllog.CallLogUtils
import app.calllog.ColorLuminance

import spans.DottedUnderlineSpan

import io.realm.Realm
import io.realm.Sort

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.UUID

import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import app.calllog.getDefaultCallHandlingOption
import app.calllog.hasReadCallLogPermission
import app.calllog.hasReadContactsPermission
import app.calllog.isDefaultDialer
import app.calllog.isSettingEnabled

/**
 * Picks 4 characters, each uniformly and independently from the 36 digits and upper-case letters,
 * so codes repeat (36^4 = 1,679,616 possibilities) and nothing checks them for uniqueness.
 */
fun generateRandomCode(): String {
    val charPool = ('0'..'9') + ('A'..'Z')
    return List(4) { kotlin.random.Random.nextInt(0, charPool.size) }
        .map { charPool[it] }
        .joinToString("")
}

/**
 * Returns (width, height) in physical pixels of the default display, read through WindowManager
 * rather than the context's resources.
 */
fun getScreenSize(context: Context): Pair<Int, Int> {
    val dm = DisplayMetrics()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
        dm
    )
    return Pair(dm.widthPixels, dm.heightPixels)
}

/**
 * Linear interpolation with no clamping: fraction 0 gives start and 1 gives stop, and values
 * outside 0..1 extrapolate; lerp(10f, 20f, 0.25f) gives 12.5.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (stop - start) * fraction + start
}

fun View.setViewVisibility(
    visible: Boolean,
    hiddenAttr: Int = View.GONE,
    forceIfSame: Boolean = false
) {
    // When visible is false, hiddenAttr decides between GONE (the default) and INVISIBLE.
    val visibility = if (visible) View.VISIBLE else hiddenAttr
    // Returns early only when forceIfSame is true and the view already has the target visibility;
    // otherwise the value is assigned even if unchanged.
    if (forceIfSame && this.visibility == visibility) return
    this.visibility = visibility
}

fun hideKeyboard(activity: Activity?) {
    // Does nothing when the activity is null or no view has focus, because the IME needs the
    // focused view's window token.
    activity?.currentFocus?.let { view ->
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Entry point of the remote-config chain; a minimum fetch interval of 0 lets every fetch go to the
 * server instead of returning cached values.
 */
fun setUpRemoteConfig() {
    val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(0L)
        .build()
    mFirebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        .addOnCompleteListener { onRemoteConfigSettingsUpdated(mFirebaseRemoteConfig, it) }
}

private fun onRemoteConfigSettingsUpdated(
    mFirebaseRemoteConfig: FirebaseRemoteConfig,
    configSettingsTask: Task<Void>
) {
    if (configSettingsTask.isSuccessful) {
        // The in-app XML defaults are applied without waiting for that task, and the fetch starts
        // right away; a failed settings task ends the chain here without logging.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig.fetch()
            .addOnCompleteListener {
                activateRemoteConfig(mFirebaseRemoteConfig, it)
            }
    }
}

private fun activateRemoteConfig(
    mFirebaseRemoteConfig: FirebaseRemoteConfig,
    it: Task<Void>
) {
    // Only a successful fetch is activated; a failed fetch leaves the values from before in place.
    if (it.isSuccessful) {
        mFirebaseRemoteConfig.activate().addOnCompleteListener { onRemoteConfigFetched(it) }
    }
}

private fun onRemoteConfigFetched(
    task: Task<Boolean>
) {
    // Checks only that activation succeeded, not its Boolean result, so the event is posted and
    // setting 72 is checked even when activation changed no values.
    if (task.isSuccessful) {
        Log.d("RemoteConfig", "setUpRemoteConfig: remote config values updated")
        EventBus.getDefault().post(OnFirebaseRemoteConfigValuesFetched())

        // This Realm is opened here and closed below on the same thread, after the optional write.
        val realm = AuxiliaryRealm.realm
        // Setting 72 gets the default call-handling option's name only when
        // isSettingEnabled reports it off. Otherwise the stored value is kept.
        if (!isSettingEnabled(72, realm)) {
            setStringSetting(
                realm,
                72,
                getDefaultCallHandlingOption().name
            )
        }
        realm.close()
    }
}

fun getDisplayInfo(
    context: Context,
    numberParameters: FormattedNumberParameters?,
    name: String?
): Pair<String, String> {
    // Returns (primary, secondary) text: with no name, the formatted number comes first and
    // "Unknown" second, and the number is formatted only with the country code carried by
    // numberParameters.
    return if (name.isNullOrEmpty()) {
        CallLogUtils.formatPhoneNumber(
            numberParameters?.rawNumber,
            numberParameters?.countryCode,
            context
        ) to "Unknown"
    } else {
        // With a name, the name comes first, and the number falls back to the device's SIM or
        // locale country when numberParameters has no country code.
        name to CallLogUtils.formatPhoneNumber(
            numberParameters?.rawNumber,
            numberParameters?.countryCode ?: getDeviceCountryCode(context),
            context
        )
    }
}

/**
 * Looks up the dialing code for the given country ISO code (or the device's country)
 * in the CountryCodes array, whose entries are "code,iso".
 */
fun getCountryDialingCode(context: Context?, countryIso: String? = null): String {
    // Returns "" when there is no context, and also when no entry matches the country.
    val rl = context?.resources?.getStringArray(R.array.CountryCodes) ?: return ""
    val countryCode = countryIso ?: getDeviceCountryCode(context)
    for (i in rl.indices) {
        // Each entry is split on commas with trailing empty pieces dropped, so "91,IN" gives
        // ["91", "IN"].
        val entry = rl[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Both sides are trimmed of spaces and control characters before the comparison, which is
        // case-sensitive; with countryIso "IN" the entry "91,IN" returns "91".
        if (entry[1].trim { it <= ' ' } == countryCode.trim { it <= ' ' }) {
            return entry[0]
        }
    }
    return ""
}

@SuppressLint("MissingPermission")
fun getDeviceCountryCode(context: Context?): String {
    val telephonyManager =
        context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // The SIM country ISO is upper-cased, for example "in" becomes "IN", to match the form used by
    // Locale.getDefault().country and the CountryCodes entries.
    val defaultCountryTag = StringBuilder()
    defaultCountryTag.append(telephonyManager.simCountryIso.uppercase(Locale.getDefault()))

    // An empty SIM country, as with no SIM inserted, falls back to the country of the default
    // locale.
    return if (!TextUtils.isEmpty(defaultCountryTag)) {
        defaultCountryTag.toString()
    } else {
        Locale.getDefault().country
    }
}

fun isDebugBuild() = BuildConfig.BUILD_TYPE == "debug"
/**
 * True for every build type other than "release", debug included, so callers of this check treat
 * debug builds like staging.
 */
fun isStagingBuild() = BuildConfig.BUILD_TYPE != "release"
/**
 * Unlike isStagingBuild, this is true only for the two build types named here and false for any
 * other non-release type.
 */
fun isDebugOrStagingBuild() = BuildConfig.BUILD_TYPE == "debug" || BuildConfig.BUILD_TYPE == "staging"

fun getAppServerUrl(): String {
    // The staging host is chosen whenever isStagingBuild is true, which includes debug builds.
    return if (isStagingBuild()) {
        "staging.chat.example"
    } else {
        "chat.example"
    }
}

fun formatDuration(duration: Long): String {
    // The input is milliseconds split into whole days, hours and minutes, and seconds are dropped:
    // 5,400,000 ms gives "1 Hours", 93,600,000 ms gives "1 Days 2 Hours", and 1,800,000 ms gives
    // "30 Minutes".
    return duration.toDuration(DurationUnit.MILLISECONDS).toComponents { days, hours, minutes, _, _ ->
        var formatted = "$hours Hours"
        // Minutes appear only when both days and hours are zero, and days > 0 puts the day count
        // in front of the hours.
        if (days > 0) {
            formatted = "$days Days $formatted"
        } else if (days == 0L && hours == 0) {
            formatted = "$minutes Minutes"
        }
        formatted
    }
}

fun View.animateAlpha(value: Float = 0f, duration: Long = 300L) {
    // A non-zero target makes the view visible before the animation starts, so a fade-in from GONE
    // can be seen.
    if (value != 0f) {
        setViewVisibility(true)
    }
    // ViewPropertyAnimator reuses one animator per view, so setListener here replaces any listener
    // an earlier call set.
    animate().alpha(value).setDuration(duration).setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator?) {

        }

        override fun onAnimationEnd(animator: Animator?) {
            // Once the animation ends, a target of 0 leaves the view GONE and any other target
            // leaves it VISIBLE; a cancelled animation runs none of this and keeps its current
            // visibility.
            this@animateAlpha.setViewVisibility(value != 0f)
            // Detaches the listener so later animations on this view don't run this end handler
            // again.
            animator?.removeAllListeners()
        }

        override fun onAnimationRepeat(animator: Animator?) {

        }

        override fun onAnimationCancel(animator: Animator?) {

        }

    }).start()

}

fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
        // Compares by fully qualified class name, so only the exact class given matches, not its
        // subclasses.
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

fun hasUsername(context: Context, validateRemote: Boolean = true): Boolean {
    val profileRealm = ProfileRealm.realm
    // Reads the local profile only; getOrCreateUserProfile can create the profile row when none
    // exists yet.
    val userProfile = profileRealm.getOrCreateUserProfile()
    val auth = userProfile.username != null
    profileRealm.close()

    // With no local username and validateRemote set, a background profile update is queued, but
    // the result below is still the local value, without waiting for that work.
    if (validateRemote && !auth) {
        UpdateUserProfileWorker.enqueueWork(context)
    }

    return auth
}

/**
 * duration, in seconds.
 */
fun JWT.isTokenExpired(bufferTime: Long): Boolean {
    // A bufferTime of 0 is allowed and means no margin; a negative value throws
    // IllegalArgumentException.
    require(bufferTime >= 0) { "The bufferTime must be a positive value in seconds." }

    // Drops the milliseconds from the current time, because JWT expiry times hold whole seconds
    // only.
    val currentDate = Date(System.currentTimeMillis() / 1000L * 1000L)
    val dateWithBuffer = Date(currentDate.time + bufferTime * 1000L)

    // A token with no expiry claim never counts as expired; otherwise it is expired once now plus
    // the buffer passes expiresAt, so with expiry 12:00:00, current time 11:59:10 and a buffer of
    // 60 the test time is 12:00:10 and the result is true.
    return expiresAt != null && dateWithBuffer.after(expiresAt)
}

fun getStyledText(
    context: Context,
    str: String?,
    @ColorRes color: Int
): Spannable {
    val spannable: Spannable = SpannableString(str)
    // The colour span is added only on API 25 and above; on older versions the text comes back
    // with no styling.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context, color)
            ),
            0, spannable.length,
            0
        )
    }
    return spannable
}

fun KProperty0<*>.isLazyInitialized(): Boolean {
    val wasAccessible = isAccessible

    // The property is made accessible for the moment it takes to read its delegate, and its
    // earlier accessibility is restored right after.
    isAccessible = true
    val delegate = getDelegate()
    isAccessible = wasAccessible
    // A property without a Lazy delegate counts as initialized, so this is false only for a Lazy
    // whose value has not been computed yet.
    if (delegate !is Lazy<*>) return true
    return delegate.isInitialized()
}

fun isValidEmail(email: String): Boolean {
    // The empty check is redundant with the pattern match but skips running the matcher on empty
    // input.
    return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

/**
 * Deletes the WebView folder inside the app cache directory.
 */
fun clearWebViewCache(context: Context): Boolean {
    val cacheDir = File(context.cacheDir.absolutePath + "/WebView")
    if (cacheDir.exists()) {
        try {
            // deleteRecursively returns false if any file was not deleted, so true means the whole
            // folder is gone; a missing folder also gives false.
            return cacheDir.deleteRecursively()
        } catch (e: Exception) {
            Log.e(
                "WebViewCacheClearTest",
                String.format(
                    "Failed to clean the cache, error %s",
                    e.message
                )
            )
            return false
        }
    }
    return false
}

fun setStatusBarColorAdaptive(activity: Activity, @ColorInt color: Int) {
    activity.window.statusBarColor = color

    // The light-bar flags give dark icons. They are cleared when ColorLuminance.isDark
    // accepts the colour and set otherwise.
    if (ColorLuminance.isDark(color)) {
        clearLightStatusBar(activity.window.decorView)
        clearLightNavigationBar(activity.window.decorView)
    } else {
        setLightStatusBar(activity.window.decorView)
        setLightNavigationBar(activity.window.decorView)
    }
}

/**
 * Night mode is read from the AppCompat default mode, so only MODE_NIGHT_YES gives light icons,
 * while every other mode, follow-system included, gets the dark icons set by the light-bar flags.
 */
fun recreateActivityWithThemeBars(activity: Activity) {
    // The bar flags below go on the current window's decor view after the recreation request.
    activity.recreate()

    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
        clearLightStatusBar(activity.window.decorView)
        clearLightNavigationBar(activity.window.decorView)
    } else{
        setLightStatusBar(activity.window.decorView)
        setLightNavigationBar(activity.window.decorView)
    }
}

/**
 * Takes a colour resource, not a colour int, and trusts isDarkColor from the caller instead of
 * measuring luminance as setStatusBarColorAdaptive does.
 */
fun setStatusBarColorWithMode(activity: Activity, @ColorRes color: Int, isDarkColor: Boolean) {
    activity.window.statusBarColor = ContextCompat.getColor(activity, color)

    if (isDarkColor) {
        clearLightStatusBar(activity.window.decorView)
        clearLightNavigationBar(activity.window.decorView)
    } else {
        setLightStatusBar(activity.window.decorView)
        setLightNavigationBar(activity.window.decorView)
    }
}

/**
 * Written as an expression so both branches give Unit; below API 23 the light status-bar flag
 * doesn't exist and nothing is changed.
 */
fun setLightStatusBar(view: View) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        view.systemUiVisibility =
            view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    else
        Unit

/**
 * The light navigation-bar flag is applied only on API 27 and later.
 */
fun setLightNavigationBar(view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        view.systemUiVisibility =
            view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
}

/**
 * Clears only the light status-bar bit with an and-not mask, leaving the other system UI flags as
 * they were.
 */
fun clearLightStatusBar(view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        view.systemUiVisibility =
            view.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}

fun clearLightNavigationBar(view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        view.systemUiVisibility =
            view.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
    }
}

/**
 * Uses reflection on a vendor window class and method; on devices that lack them, the lookup
 * throws and the function returns false.
 */
@SuppressLint("PrivateApi")
fun setMiuiStatusBarDarkMode(activity: Activity, darkmode: Boolean): Boolean {
    val clazz = activity.window.javaClass
    try {
        val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
        val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
        val darkModeFlag = field.getInt(layoutParams)
        val extraFlagField = clazz.getMethod(
            "setExtraFlags",
            Integer.TYPE, Integer.TYPE
        )
        // The second argument is the mask of bits to change and the first is their new value, so
        // false clears the dark-mode flag and true sets it.
        extraFlagField.invoke(
            activity.window,
            if (darkmode) darkModeFlag else 0,
            darkModeFlag
        )
        return true
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return false
}

/**
 * The result depends on which of the two read permissions are granted, each checked against these
 * fixed lengths.
 */
fun Context.isLayoutCompatible(currentNumberLength: Int, maxSubNumberLength: Int): Boolean {
    // With both permissions granted, both lengths must equal 64; with only contacts, only
    // maxSubNumberLength is checked; with only the call log, currentNumberLength must be at least
    // 21; with neither, any lengths pass.
    return if (hasReadContactsPermission() && hasReadCallLogPermission()
    ) {
        currentNumberLength == 64 && maxSubNumberLength == 64
    } else if (hasReadContactsPermission()) {
        maxSubNumberLength == 64
    } else if (hasReadCallLogPermission()) {
        currentNumberLength >= 21
    } else{
        true
    }
}

/**
 * Reads an asset into a UTF-8 string and returns null when opening or reading it throws
 * IOException.
 */
fun readAssetFile(context: Context, fileName: String): String? {
    val json: String?
    try {
        val inputStream: InputStream = context.assets.open(fileName)
        // The buffer is sized from available() and filled with a single read call.
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        json = String(buffer, Charset.forName("UTF-8"))
    } catch (ex: IOException) {
        return null
    }

    return json
}

fun isValidCountryCode(countryCode: String): Boolean {
    // Drops one leading "+", so "+44" and "44" are checked the same way.
    val cleanCode = if (countryCode.startsWith("+")) {
        countryCode.substring(1)
    } else {
        countryCode
    }

    // Anything other than one or more ASCII digits is rejected before parsing.
    if (!cleanCode.matches(Regex("^[0-9]+$"))) {
        return false
    }

    // Check with PhoneNumberUtil if the country code is valid
    val phoneUtil = PhoneNumberUtil.getInstance()
    // Digits too long for an Int make toIntOrNull return null, and the code is then rejected.
    val intCode = cleanCode.toIntOrNull() ?: return false
    // libphonenumber returns the region "ZZ" for calling codes it doesn't know, so "+1" passes
    // because it maps to a real region.
    return phoneUtil.getRegionCodeForCountryCode(intCode) != "ZZ"
}

/**
 * Attaches identifying keys to Crashlytics reports; the caller owns profileRealm and must be on
 * its thread.
 */
fun setCrashlyticsUserKeys(profileRealm: Realm, context: Context) {
    val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

    // When no CleverTap instance is available, a fixed placeholder is stored so the key is still
    // present.
    firebaseCrashlytics.setCustomKey(
        "Clevertap Id",
        CleverTapAPI.getDefaultInstance(context)?.cleverTapID ?: "Empty Clevertap Id"
    )
    profileRealm.getOrCreateUserProfile()
        .run {
            // Only the first email metadata entry is used, and no key is set if it has no data.
            profileMetaDataList.where()
                .equalTo(ProfileMetaData::mimeTypeFlag.name, Data.DataType.EMAIL.typeId)
                .findFirst()?.let { profileMetaData ->
                    profileMetaData.data?.let { email -> firebaseCrashlytics.setCustomKey("Email", email) }
                }

            // The Name key is set only when the profile has a name, so a key from an earlier call
            // is not cleared here.
            name?.let { displayName -> firebaseCrashlytics.setCustomKey("Name", displayName) }

        }
}

/**
 * Uses the system display metrics, not an activity's, so density overrides made for one context
 * are ignored; at 420 dpi, 96 dp gives 96 × 420 / 160 = 252 px.
 */
fun dpToPx(dp: Float): Float {
    val metrics = Resources.getSystem().displayMetrics
    val px = dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    return px
}

/**
 * Same formula as above but with the given context's metrics, which can differ from the system's
 * when the configuration is overridden.
 */
fun dpToPx(dp: Float, context: Context): Float {
    val metrics = context.resources.displayMetrics
    val px = dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    return px
}

/**
 * Unlike the dp helpers, this applies the user's font scale through TypedValue.
 */
fun spToPx(sp: Float, context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
}

/**
 * The view should already have focus and be attached, or the input method may not open.
 */
fun showKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, 0)
}

fun hideKeyboardForView(view: View) {
    // Searches the view and its children for focus, so nothing happens when the focus lies outside
    // this view's subtree.
    val focusedView = view.findFocus()
    if (focusedView != null) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }
}

fun removeUrlPrefix(url: String): String {
    return url.replace("^(http[s]?://www\\.|http[s]?://|www\\.)".toRegex(), "")
}

/**
 * Throws IllegalAccessException on null or empty input; input that URLUtil accepts is returned
 * unchanged.
 */
fun normalizeUrl(url: String?): String {
    var normalizedUrl = url
    if (normalizedUrl.isNullOrEmpty()) {
        throw IllegalAccessException("Need a valid url, current url passed is $url")
    }

    if (!URLUtil.isValidUrl(url)) {
        // Accepts strings whose last dot is followed by at least one non-dot character and nothing
        // after it, like "example.com" or "a.b.org/path", and rejects "cats and dogs" because of
        // the spaces.
        val domainRegex = "^([a-zA-Z0-9_\\-\\.]+)\\.[^\\.]+$"
        normalizedUrl = if (normalizedUrl.matches(domainRegex.toRegex())) {
            "http://$url"
        } else {
            "https://www.google.co.in/search?q=" + normalizedUrl.replace(Regex(" +"), "%20")
        }
    }

    return normalizedUrl
}

fun String?.formatUrl(): String {
    if (this.isNullOrEmpty()) {
        throw IllegalAccessException("Need a valid url, current url passed is $this")
    }
    if(this.startsWith("file://")) {
        return this
    }

    val correctedUrl = this

    return if (!correctedUrl.startsWith("https://") && !correctedUrl.startsWith("http://")) {
        "http://$correctedUrl"
    } else {
        correctedUrl
    }
}

fun getFileExtension(fileName: String?): String {
    return if (fileName.isNullOrBlank() || !fileName.contains('.')) {
        ""
    } else {
        getTopPrivateDomain(fileName).split('.').last()
    }
}

/**
 * Throws ActivityNotFoundException when no installed app can view the URI.
 */
fun openUrlInBrowser(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
    }
    context.startActivity(intent)
}

fun getTopPrivateDomain(url: String?): String {
    return try {
        InternetDomainName.from(URL(url.formatUrl()).host)
            .topPrivateDomain()
            .toString()
    } catch (e: Exception) {
        // When Guava rejects the host, for example an IP address or a host under no public suffix,
        // the full host is returned; this fallback still throws for input that formatUrl or URL
        // rejects.
        URL(url.formatUrl()).host
    }
}

fun String.getDomainFromUrl(): String {
    return getTopPrivateDomain(this)
}

fun getIconUrl(url: String?): String {
    // Only the host of the URL is sent to the icon endpoint, along with the fixed size range.
    val domain = URI(url).host.toString()
    return "${DatarainEndpoints.getServerAddress()}/icons/icon?url=${domain}&size=32..96..200"
}

/**
 * The local user id plus a random UUID, joined with "_", gives ids that can be told apart per
 * user.
 */
fun generateUniqueId(localUserId: String): String {
    return "${localUserId}_${UUID.randomUUID()}"
}

fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().apply {
            log("$packageName not installed")
            recordException(e)
        }
        false
    }
}

fun showErrorToast(context: Context, text: String) {
    val toast = Toast(context)
    val layout = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast_error, null)
    layout.findViewById<QTextView>(R.id.textSnackbarMessage).text = text
    toast.duration = Toast.LENGTH_SHORT
    toast.view = layout
    // Places the toast 96 dp above the bottom edge, converted with the system density.
    toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, dpToPx(96f).toInt())
    toast.show()
}

/**
 * Upper-cases the first character and lower-cases the rest in the default locale, so "hELLO"
 * becomes "Hello".
 */
fun String.capitalize(): String {
    return if (isNotEmpty()) {
        substring(0, 1).uppercase(Locale.getDefault()) + substring(1).lowercase(Locale.getDefault())
    } else {
        this
    }
}

fun String.toTitleCase(): String {
    // Splits on spaces, underscores and hyphens and capitalizes each part: "call_log-entry"
    // becomes "Call Log Entry", while "a__b" becomes "A  B", since empty parts remain and trim
    // only cleans the ends.
    return split(" ", "_", "-").joinToString(" ") { it.capitalize() }.trim()
}

fun shareText(
    context: Context,
    intentChooserTitle: String,
    shareText: String
) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.type = "text/plain"
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
    // Wraps the send intent in a chooser so the user picks the target app.
    context.startActivity(Intent.createChooser(sendIntent, intentChooserTitle))
}

@Throws(ActivityNotFoundException::class)
fun shareToWhatsApp(
    context: Context,
    intentChooserTitle: String,
    shareText: String
) {
    val sendIntent = Intent()
    // Limits the share to the single package set here; if that package is not installed,
    // startActivity throws ActivityNotFoundException, which is declared above for Java callers.
    sendIntent.setPackage("com.whatsapp")
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.type = "text/plain"
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
    context.startActivity(Intent.createChooser(sendIntent, intentChooserTitle))
}

/**
 * A BitmapDrawable's bitmap is returned directly, without drawing; any other drawable is drawn
 * into a new ARGB_8888 bitmap.
 */
fun toBitmap(drawable: Drawable): Bitmap {
    if (drawable is BitmapDrawable) {
        return drawable.bitmap
    }

    // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, are drawn at 96 px
    // on that side.
    val width = if (drawable.intrinsicWidth <= 0) 96 else drawable.intrinsicWidth
    val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 96
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The bounds are set to the whole canvas so the drawable fills the new bitmap.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * represents if given url is valid youtube url and returns timestamp if referenced in url
 */
fun parseYoutubeUrl(videoUrl: String?): Pair<String?, Long> {
    // The whole URL must match, with an 11-character id. The id is the 11 characters after the
    // host, "watch?v=" or "v/", and "timestamp" is read from the "&" parameters after it. A
    // non-numeric "timestamp" throws NumberFormatException. Anything that fails the match gives
    // (null, -1).
    val regex = Regex(
        "(http:|https:|)\\/\\/(www\\.|m\\.)?(youtube\\.com|youtu\\.be)\\/(watch\\?v=|v\\/)?([A-Za-z0-9._%-]{11})(\\&\\S+)?"
    )
    return if (videoUrl.isNullOrEmpty()) {
        Pair(null, -1L)
    } else if (regex.matches(videoUrl)) {
        var videoId: String? = null
        var timestamp: Long = -1L

        val match = regex.find(videoUrl)
        if (match != null) {
            val uri = Uri.parse("?" + match.groupValues[6])
            videoId = match.groupValues[5]
            // With no timestamp parameter the result stays -1 while the video id is still
            // returned.
            timestamp = uri?.getQueryParameter("timestamp")?.toLong() ?: timestamp
        }

        Pair(videoId, timestamp)
    } else {
        // Video url is NOT valid
        Pair(null, -1L)
    }
}

fun getRelativeDateLabel(context: Context, timestamp: Long): String {
    val now = System.currentTimeMillis()

    // A timestamp that becomes today when one day is added is yesterday's; older and future times
    // fall through to a relative span in whole days, such as "3 days ago".
    return if (DateUtils.isToday(timestamp)) context.getString(R.string.label_today)
    else if (DateUtils.isToday(timestamp + DateUtils.DAY_IN_MILLIS)) context.getString(R.string.label_yesterday)
    else DateUtils.getRelativeTimeSpanString(timestamp, now, DateUtils.DAY_IN_MILLIS).toString()
}

/**
 * Returns true for any input; neither argument is read.
 */
fun shouldAllow(
    context: Context,
    auxRealm: Realm
): Boolean = true

/**
 * Returns true unconditionally.
 */
fun isFeatureAvailable(): Boolean = true

/**
 * Same as showErrorToast but inflates the non-error toast layout.
 */
fun showCustomToast(context: Context, text: String) {
    val toast = Toast(context)
    val layout = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null)
    layout.findViewById<QTextView>(R.id.textSnackbarMessage).text = text
    toast.duration = Toast.LENGTH_SHORT
    toast.view = layout
    toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, dpToPx(96f).toInt())
    toast.show()
}

fun createInitialsDrawable(
    name: String?,
    isStarredContact: Boolean,
    context: Context,
    @ColorRes color: Int = R.color.background,
): Drawable {

    // A random Material colour is picked on each call, so the same name can get a different text
    // colour each time it is drawn.
    val textColor = ColorGenerator.MATERIAL.randomColor
    // Blank names and names that match the phone pattern show "#"; otherwise the first character
    // is shown upper-cased, so "alice" gives "A".
    val initial = if (name.isNullOrBlank() || Patterns.PHONE.matcher(name).matches())
        "#"
    else
        name.first().toString().uppercase(Locale.getDefault())

    // Starred contacts get a 2 dp border and others none; the round background comes from the
    // colour resource.
    return TextDrawable.builder()
        .beginConfig()
        .textColor(textColor)
        .toUpperCase()
        .useFont(Typeface.DEFAULT)
        .withBorder(if (isStarredContact) Math.round(dpToPx(2f)) else 0)
        .endConfig()
        .buildRound(initial, ContextCompat.getColor(context, color))
}

fun checkAndSendDefaultDialerSwitchEvent(context: Context) {
    // Runs on the IO dispatcher, and the Realm is opened and closed inside the same coroutine,
    // since a Realm instance is bound to the thread that opened it.
    CoroutineScope(Dispatchers.IO).launch {
        val realm = AuxiliaryRealm.realm

        // Setting 35 holds 1 when the app was default dialer at the last check; a missing value
        // reads as 0.
        val currentDialerVal = getIntSetting(35, 0, realm) == 1

        // The event fires only when the stored state differs from the current one, so repeated
        // calls without a change do nothing.
        if (currentDialerVal != context.isDefaultDialer()) {
            var currentDialerName: CharSequence? = null

            // The label belongs to whichever app is now default dialer; if the package lookup
            // fails, the exception is recorded and no event is sent.
            try {
                currentDialerName = context.packageManager.getPackageInfo(
                    context.getSystemService(TelecomManager::class.java)!!.defaultDialerPackage,
                    PackageManager.GET_META_DATA
                ).applicationInfo.loadLabel(context.packageManager)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            if (currentDialerName != null) {
                ClevertapEventsManager.pushCustomEvent(
                    context, "Default Dialer Changed",
                    mapOf("Current Default Dialer" to currentDialerName.toString())
                )
            }

            // The new state is saved even when the event was skipped, so the same change is not
            // reported again.
            setIntSetting(realm, 35, if (context.isDefaultDialer()) 1 else 0)
        }

        realm.close()
    }
}

fun getCollageCtaPromptDetails(): List<ShareCTAPromptDetails> =
    mutableListOf<ShareCTAPromptDetails>().apply {
        // An empty or missing remote value gives an empty list; otherwise the value is parsed as a
        // JSON array.
        FirebaseRemoteConfig.getInstance().getString("collage_cta_prompt")
            .takeIf(String::isNotEmpty)
            ?.let { Gson().fromJson(it, Array<ShareCTAPromptDetails>::class.java) }
            ?.let { data -> addAll(data) }
    }

fun getSessionActivities(): List<RealTimeActivity> =
    mutableListOf<RealTimeActivity>().apply {
        // Same pattern as getCollageCtaPromptDetails, for the "session_activities" key.
        FirebaseRemoteConfig.getInstance().getString("session_activities")
            .takeIf(String::isNotEmpty)
            ?.let { Gson().fromJson(it, Array<RealTimeActivity>::class.java) }
            ?.let { data -> addAll(data) }
    }

fun ByteArray.toHexString(): String {
    val stringBuilder = StringBuilder()
    for (i in indices) {
        // Masking with 0xFF turns negative bytes into 0..255, so -1 becomes "ff".
        val hex = Integer.toHexString(this[i].toInt() and 0xFF)
        // Single-digit values are zero-padded to keep two characters per byte, so 10 becomes "0a".
        if (hex.length == 1) {
            stringBuilder.append('0')
        }
        stringBuilder.append(hex)
    }
    return stringBuilder.toString()
}

/**
 * Hashes the UTF-8 bytes with SHA-256 and returns 64 lower-case hex characters.
 */
fun String.toSha256(): String {
    return MessageDigest.getInstance("SHA-256")
        .digest(toByteArray(Charset.forName("UTF-8")))
        .toHexString()
}

fun getNetworkRequest(): NetworkRequest {
    return NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The validated capability exists only from API 23, so older devices match any
                // network that claims internet access.
                addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        }.build()
}

/**
 * Works in two modes: given a contacts Realm, it looks up the avatar URL directly; without one, it
 * opens ContactsRealm, calls itself with it, and closes it.
 */
fun getUserAvatarUrl(profileRealm: Realm, contactsRealm: Realm? = null): String? {
    if (contactsRealm != null) {
        // Returns null when the profile has no avatar asset id, or, below, when no asset has that
        // id.
        val userAvatarAssetId = profileRealm.getOrCreateUserProfile().userAvatarAssetId ?: return null
        return contactsRealm.where(AvatarAssets::class.java)
            .equalTo("id", userAvatarAssetId)
            .findFirst()
            ?.url
    }
    val realm = ContactsRealm.realm
    val avatarUrl = getUserAvatarUrl(profileRealm, realm)
    realm.close()
    return avatarUrl
}

/**
 * The caller owns contactsRealm; null is returned when no asset has this id.
 */
fun getAvatarAsset(contactsRealm: Realm, assetId: String?): AvatarAssets? {
    return contactsRealm.where(AvatarAssets::class.java)
        .equalTo("id", assetId)
        .findFirst()
}

fun getShareImageIntent(path: String, context: Context): Intent {
    val file = File(path)
    // FileProvider throws IllegalArgumentException when the file lies outside the paths configured
    // for this authority.
    val uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file)
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "image/*"
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    // Lets the receiving app read the content URI without storage permission.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    return intent
}

fun logEventFromUrl(context: Context, url: String) {
    val uri = Uri.parse(url)
    if (uri != null) {
        try {
            // Returns without logging when either query parameter is missing.
            val eventName = URLDecoder.decode(uri.getQueryParameter("eventName") ?: return, StandardCharsets.UTF_8.name())
            val eventParams = URLDecoder.decode(uri.getQueryParameter("eventParameters") ?: return, StandardCharsets.UTF_8.name())
            // The event name and each parameter key are capitalized, so eventName "share" with
            // {"source":"menu"} is pushed as "Share" with {"Source": "menu"}.
            ClevertapEventsManager.pushCustomEvent(
                context,
                eventName.capitalize(),
                Gson().fromJson<Map<String, Any>>(eventParams, Map::class.java)
                    .mapKeys { it.key.capitalize() }
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

fun ClosedRange<Int>.randomIntInRange(): Int {
    // Both ends are inclusive: (1..6) calls nextInt(6) + 1, giving 1 to 6; an empty range makes
    // the bound zero or negative, and nextInt throws IllegalArgumentException.
    return Random().nextInt(endInclusive + 1 - start) + start
}

fun setAvatarFromAssets(avatarAssets: AvatarAssets?, view: RoundedCornersView?) {
    // Glide's into returns a target whenever it runs, so target is null only when there is no URL
    // or no view.
    val target = avatarAssets?.url?.let { url ->
        view?.let { Glide.with(it).load(url).into(it) }
    }
    // Without a remote URL, the local asset name is shown, or the default avatar when there is
    // none.
    if (target == null && view != null) {
        view.setDrawableResourceFromStringName(avatarAssets?.localAsset ?: "ic_avatar_default")
    }
}

fun setAvatar(avatarUrl: String?, imageView: RoundedCornersView) {
    Log.d("Glide", "setAvatar: $avatarUrl")
    // A null URL skips Glide and uses the default avatar resource.
    if (avatarUrl?.let { Glide.with(imageView).load(it).into(imageView) } == null) {
        imageView.setDrawableResourceFromStringName("ic_avatar_default")
    }
}

fun getDottedUnderlineText(context: Context?, text: String, textView: TextView): SpannableStringBuilder {
    val builder = SpannableStringBuilder(text)
    val color = Color.parseColor("#f9c241")
    // A null context throws NullPointerException here, because each dimension is forced non-null.
    val strokeThickness = context?.resources?.getDimension(R.dimen.dus_stroke_thickness)!!
    val dashPath = context.resources?.getDimension(R.dimen.dus_dash_path)!!
    val offsetY = context.resources?.getDimension(R.dimen.dus_offset_y)!!
    val spacingExtra = context.resources?.getDimension(R.dimen.dus_spacing_extra)!!
    // The span covers the whole text with inclusive flags, so text inserted at either end is
    // underlined too.
    builder.setSpan(
        DottedUnderlineSpan(textView, color, strokeThickness, dashPath, offsetY, spacingExtra),
        0,
        builder.length,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    return builder
}

/**
 * Fills in the duration of the newest LiveInteraction by id, provided it is still negative, which
 * marks it as not yet set.
 */
fun updateLiveInteractionDuration(realm: Realm) {
    realm.where(LiveInteraction::class.java)
        .sort(LiveInteraction::id.name, Sort.DESCENDING)
        .findFirst()
        ?.let { lastLiveInteraction ->
            if (lastLiveInteraction.duration >= 0) return@let

            // Inside an open transaction the managed object is written directly; otherwise an
            // async transaction does the write off this thread.
            if (realm.isInTransaction) {
                updateDuration(lastLiveInteraction, realm)
            } else{
                // The background Realm runs its own query and checks the duration again, since
                // managed objects cannot cross threads and another write may have set it first.
                realm.executeTransactionAsync { bgRealm ->
                    bgRealm.where(LiveInteraction::class.java)
                        .sort(LiveInteraction::id.name, Sort.DESCENDING)
                        .findFirst()
                        ?.takeIf { it.duration < 0 }
                        ?.let { updateDuration(it, bgRealm) }
                }
            }
        }
}

/**
 * Stores elapsed whole seconds, taking startTime as epoch milliseconds: started 95,400 ms ago
 * gives 95.
 */
private fun updateDuration(liveInteraction: LiveInteraction, realm: Realm) {
    liveInteraction.duration = (System.currentTimeMillis() - liveInteraction.startTime) / 1000
}

/**
 * Builds, but does not post, the heads-up incoming-call notification with custom expanded and
 * collapsed layouts; notificationId must match the id the caller posts with, since Glide updates
 * that notification.
 */
fun buildIncomingCallNotification(
    context: Context,
    notificationId: Int,
    notificationManager: NotificationManager,
    avatarAssets: AvatarAssets?,
    callerId: String?,
    handshakeIntent: HandshakeIntent?,
    simSlot: Int = -1
): NotificationCompat.Builder {
    val notificationLayoutExpanded = RemoteViews(context.packageName, R.layout.incoming_call_notification)
    val notificationLayoutCollapsed =
        RemoteViews(context.packageName, R.layout.incoming_call_notification_collapsed)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel is created only when missing, with its sound turned off; an existing channel
        // keeps the user's settings.
        if (notificationManager.getNotificationChannel("internals/incomingCallV2") == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "internals/incomingCallV2",
                    "Incoming calls",
                    NotificationManager.IMPORTANCE_HIGH
                ).apply { setSound(null, null) }
            )
        }

        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(
                "veldaren/calls",
                "Call Alerts"
            )
        )
    }

    // Urgency overrides the intent type; GAME, WORK and FUN get their own icon with the
    // handshake's description, and any other type or no handshake gets no icon (0) and "Incoming
    // Call".
    val (intentIcon, intentDescription) = if (handshakeIntent != null) {
        if (handshakeIntent.isUrgent) {
            R.drawable.ic_urgent_call to context.getString(R.string.label_urgent_call)
        } else {
            when (handshakeIntent.intentType) {
                HandshakeIntentType.GAME -> R.drawable.ic_intent_games_notif to handshakeIntent.description
                HandshakeIntentType.WORK -> R.drawable.ic_intent_work_notif to handshakeIntent.description
                HandshakeIntentType.FUN -> R.drawable.ic_intent_fun_notif to handshakeIntent.description
                else -> 0 to "Incoming Call"
            }
        }
    } else {
        0 to "Incoming Call"
    }

    // Only the expanded layout shows the intent text and icon; the collapsed layout below shows
    // only urgent or incoming.
    notificationLayoutExpanded.setTextViewText(R.id.textICallIntent, intentDescription)
    notificationLayoutExpanded.setTextColor(
        R.id.textICallIntent,
        if (handshakeIntent?.isUrgent == true) ContextCompat.getColor(context, R.color.colorUrgentCall)
        else ContextCompat.getColor(context, R.color.customNotificationDarkDarkGrey)
    )
    notificationLayoutExpanded.setTextViewCompoundDrawables(R.id.textICallIntent, intentIcon, 0, 0, 0)

    notificationLayoutCollapsed.setTextViewText(
        R.id.textUrgentCallIndicator,
        if (handshakeIntent?.isUrgent == true) context.getText(R.string.label_urgent_call)
        else context.getText(R.string.label_incoming_call)
    )
    notificationLayoutCollapsed.setTextColor(
        R.id.textUrgentCallIndicator,
        if (handshakeIntent?.isUrgent == true) ContextCompat.getColor(context, R.color.colorUrgentCall)
        else ContextCompat.getColor(context, R.color.customNotificationDarkDarkGrey)
    )
    notificationLayoutCollapsed.setTextViewCompoundDrawables(
        R.id.textUrgentCallIndicator,
        if (handshakeIntent?.isUrgent == true) R.drawable.ic_urgent_call else 0,
        0, 0, 0
    )

    // With a null callerId, the layouts keep the text they were inflated with.
    if (callerId != null) {
        notificationLayoutExpanded.setTextViewText(R.id.textICallerId, callerId)
        notificationLayoutCollapsed.setTextViewText(R.id.textICallerId, callerId)
    }

    // Slots are zero-based, so slot 0 displays as "1"; -1 hides the indicator.
    if (simSlot != -1) {
        notificationLayoutExpanded.setTextViewText(R.id.textSimIndicator, (simSlot + 1).toString())
    } else {
        notificationLayoutExpanded.setViewVisibility(R.id.textSimIndicator, View.GONE)
    }

    // Extra 0 means accept; requests are told apart by request code, since PendingIntent matching
    // ignores extras.
    val acceptCallIntent = PendingIntent.getService(
        context, 123,
        Intent(context, PstnInCallService::class.java).putExtra("notificationActionExtra", 0),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    notificationLayoutExpanded.setOnClickPendingIntent(R.id.containerAcceptCall, acceptCallIntent)
    notificationLayoutCollapsed.setOnClickPendingIntent(R.id.buttonIAcceptCall, acceptCallIntent)

    // Extra 1 means reject; this Intent object is reused below for the reply and reminder actions.
    val rejectIntent = Intent(context, PstnInCallService::class.java)
    rejectIntent.putExtra("notificationActionExtra", 1)
    val rejectCallIntent = PendingIntent.getService(context, 981, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    notificationLayoutExpanded.setOnClickPendingIntent(R.id.containerRejectCall, rejectCallIntent)
    notificationLayoutCollapsed.setOnClickPendingIntent(R.id.buttonIRejectCall, rejectCallIntent)

    // The reply PendingIntent (request 198) carries action 1 with sub-action 3.
    rejectIntent.putExtra("notificationSubactionExtra", 3)
    notificationLayoutExpanded.setOnClickPendingIntent(
        R.id.containerTextReply,
        PendingIntent.getService(context, 198, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    )
    // The same Intent object now gets sub-action 4 for the reminder PendingIntent (request 199).
    rejectIntent.putExtra("notificationSubactionExtra", 4)
    notificationLayoutExpanded.setOnClickPendingIntent(
        R.id.containerSetReminder,
        PendingIntent.getService(context, 199, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    )

    // The expanded layout serves as both heads-up and big view; the full-screen intent opens the
    // calling activity on a locked or idle screen.
    val notificationBuilder: NotificationCompat.Builder =
        NotificationCompat.Builder(context, "internals/incomingCallV2")
            .setSmallIcon(R.drawable.ic_notification)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOnlyAlertOnce(true)
            .setContentTitle(context.getString(R.string.label_incoming_call))
            .setCustomHeadsUpContentView(notificationLayoutExpanded)
            .setCustomContentView(notificationLayoutCollapsed)
            .setCustomBigContentView(notificationLayoutExpanded)
            .setShowWhen(false)
            .setSound(null)
            .setOngoing(true)
            .setAutoCancel(false)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    1234,
                    Intent(
                        context,
                        PstnCallingActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setFullScreenIntent(
                PendingIntent.getActivity(
                    context,
                    654,
                    Intent(context, PstnCallingActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ), true
            )

    if (avatarAssets?.url != null) {
        // The Notification handed to the Glide targets is built here, so changes the caller makes
        // to the returned builder later are not part of what these targets re-post.
        val notification = notificationBuilder.build()
        val collapsedTarget = NotificationTarget(
            context, R.id.imageICallerAvatar, notificationLayoutCollapsed, notification, notificationId
        )
        val expandedTarget = NotificationTarget(
            context, R.id.imageICallerAvatar, notificationLayoutExpanded, notification, notificationId
        )
        // Each layout needs its own target; when its bitmap loads, the target sets the image and
        // re-posts the notification under notificationId.
        Glide.with(context).asBitmap().load(avatarAssets.url).into(collapsedTarget)
        Glide.with(context).asBitmap().load(avatarAssets.url).into(expandedTarget)
    } else {
        // The avatar is looked up by drawable name; an unknown name gives identifier 0.
        val identifier = context.resources.getIdentifier(
            avatarAssets?.localAsset ?: "ic_avatar_default",
            "drawable",
            context.packageName
        )
        notificationLayoutExpanded.setImageViewResource(R.id.imageICallerAvatar, identifier)
        notificationLayoutCollapsed.setImageViewResource(R.id.imageICallerAvatar, identifier)
    }

    return notificationBuilder
}

/**
 * Standard-style incoming-call notification with Accept and Reject actions instead of custom
 * layouts.
 */
fun buildCallActionNotification(
    context: Context,
    notificationManager: NotificationManager,
    userNameAndNumber: Pair<String, String>?
): NotificationCompat.Builder {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (notificationManager.getNotificationChannel("internals/incomingCallV2") == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "internals/incomingCallV2",
                    "Incoming calls",
                    NotificationManager.IMPORTANCE_HIGH
                ).apply { setSound(null, null) }
            )
        }

        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(
                "veldaren/calls",
                "Call Alerts"
            )
        )
    }

    // Uses the same request codes, service and extras as buildIncomingCallNotification, so both
    // resolve to the same PendingIntents.
    val acceptCallAction = NotificationCompat.Action.Builder(0, getStyledText(context, "Accept", R.color.greenIncomingColor),
        PendingIntent.getService(context, 123,
            Intent(context, PstnInCallService::class.java).putExtra(
                "notificationActionExtra",
                0
            ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    ).build()
    val rejectCallAction = NotificationCompat.Action.Builder(0, getStyledText(context, "Reject", R.color.pinkMissedColor),
        PendingIntent.getService(context, 981,
            Intent(context, PstnInCallService::class.java).putExtra(
                "notificationActionExtra", 1
            ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    ).build()

    // A null userNameAndNumber leaves the title and text empty.
    val notificationBuilder: NotificationCompat.Builder =
        NotificationCompat.Builder(context, "internals/incomingCallV2")
            .setColor(ContextCompat.getColor(context, R.color.colorNotificationIcon))
            .setSmallIcon(R.drawable.ic_notification)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOnlyAlertOnce(true)
            .setContentTitle(userNameAndNumber?.first)
            .setContentText(userNameAndNumber?.second)
            .setShowWhen(false)
            .setSound(null)
            .setOngoing(true)
            .setAutoCancel(false)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    1234,
                    Intent(
                        context,
                        PstnCallingActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setFullScreenIntent(
                PendingIntent.getActivity(
                    context,
                    654,
                    Intent(context, PstnCallingActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ), true
            )
            .addAction(acceptCallAction)
            .addAction(rejectCallAction)

    return notificationBuilder
}

/**
 * Builds the ongoing-call notification on its own default-importance channel, with an End action
 * and recording controls when recording is active.
 */
fun buildOngoingCallNotification(
    context: Context,
    notificationManager: NotificationManager,
    userNameAndNumber: Pair<String, String>? = null,
    duration: Long = -1L
): NotificationCompat.Builder {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // A separate channel from incoming calls, so its importance and sound settings are kept
        // apart.
        if (notificationManager.getNotificationChannel("internals/ongoingCallV2") == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "internals/ongoingCallV2",
                    "Ongoing calls",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply { setSound(null, null) }
            )
        }

        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(
                "veldaren/calls",
                "Call Alerts"
            )
        )
    }

    // End uses action extra 2 on the in-call service with its own request code, 987.
    val notificationBuilder: NotificationCompat.Builder =
        NotificationCompat.Builder(context, "internals/ongoingCallV2")
            .setColor(ContextCompat.getColor(context, R.color.colorNotificationIcon))
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentTitle(userNameAndNumber?.first)
            .setContentText(userNameAndNumber?.second)
            .setOngoing(true)
            .setAutoCancel(false)
            .setSound(null)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    1234,
                    Intent(
                        context,
                        PstnCallingActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .addAction(
                0,
                getStyledText(context, "End", R.color.colorPrimary),
                PendingIntent.getService(
                    context,
                    987,
                    Intent(context, PstnInCallService::class.java).putExtra(
                        "notificationActionExtra",
                        2
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )


    // Recording controls are added only when the recording service is running at build time; the
    // notification must be rebuilt to show or hide them.
    if (isServiceRunning(context, CallRecordingForegroundService::class.java)) {
        notificationBuilder.setSubText(context.getString(R.string.call_notification_recording_sub_text))

        // The request code matches the recording_mode extra, which keeps the stop and cancel
        // PendingIntents apart.
        notificationBuilder.addAction(
            0,
            getStyledText(context, context.getString(R.string.call_notification_recording_stop_action_text), R.color.colorPrimary),
            PendingIntent.getService(
                context, 32,
                Intent(context, CallRecordingForegroundService::class.java).putExtra(
                    "recording_mode",
                    32
                ), PendingIntent.FLAG_IMMUTABLE
            )
        )

        notificationBuilder.addAction(
            0,
            getStyledText(context, context.getString(R.string.call_notification_recording_cancel_action_text), R.color.colorPrimary),
            PendingIntent.getService(
                context, 64,
                Intent(context, CallRecordingForegroundService::class.java).putExtra(
                    "recording_mode",
                    64
                ), PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    // The value goes to setWhen, so the chronometer counts from it as a wall-clock time in
    // milliseconds; the default -1 shows no timer.
    if (duration > -1) {
        notificationBuilder.setWhen(duration)
        notificationBuilder.setUsesChronometer(true)
    }

    return notificationBuilder
}

/**
 * The default country is read from the device when the function is called; for "IN" this returns
 * "+91", and libphonenumber gives 0 for an unknown region, so the result is "+0".
 */
fun getDialingCodeForCountry(context: Context?, countryTag: String? = getDeviceCountryCode(context)): String {
    return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryTag)
}

/**
 * Uses the device's SIM or locale country.
 */
fun getDialingCode(context: Context?): String {
    return getDialingCodeForCountry(context)
}

fun createDashedUnderlineText(context: Context?, text: String, textView: TextView): CharSequence {
    // A null context falls back to the text view's own context for the dimension resources.
    val resources = (context ?: textView.context).resources
    return SpannableStringBuilder(text).apply {
        // The underline takes the text view's colour at call time and does not follow later colour
        // changes.
        setSpan(
            DashedUnderlineSpan(
                textView, textView.currentTextColor,
                resources.getDimension(R.dimen.dus_stroke_thickness),
                resources.getDimension(R.dimen.dus_dash_path),
                resources.getDimension(R.dimen.dus_offset_y),
                resources.getDimension(R.dimen.dus_spacing_extra)
            ), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}
