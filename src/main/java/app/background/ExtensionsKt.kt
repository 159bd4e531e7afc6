/*
 * Standalone extension helpers used across the app: double-tap detection on views, idempotent
 * Realm schema migration steps, Base64 conversion, ViewModel lookup, notification builders,
 * network status checks and logging, guarded navigation, prioritised list filtering and
 * WorkManager input data. The functions share no state; each reads the system services or library
 * objects it needs when called, so they can be used in any order.
 */
package app.background

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.work.Data

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R

import calls.ChannelInfo

import io.realm.FieldAttribute
import io.realm.RealmObjectSchema
import io.realm.RealmModel
import io.realm.RealmResults

import java.util.Base64

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("ClickableViewAccessibility")
internal fun View.setDoubleTapListener(onViewDoubleTapped: () -> Boolean) {
    val mDetector = GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            return onViewDoubleTapped.invoke()
        }
    })
    this.setOnTouchListener { v, event -> onTouchWithDetector(mDetector, v, event) }
}

/**
 * Returns true for every event so the view keeps receiving the whole gesture and the detector sees
 * both taps; the view's own touch and click handling is bypassed.
 */
private fun onTouchWithDetector(gestureDetector: GestureDetector, v: View, event: MotionEvent): Boolean {
    gestureDetector.onTouchEvent(event)
    return true
}

/**
 * Returns the updated schema when the field was added and null when it already exists, so a
 * migration can run this step on a schema that has the field already.
 */
internal fun RealmObjectSchema.addFieldIfMissing(fieldName: String, fieldType: Class<*>, vararg fieldAttributes: FieldAttribute): RealmObjectSchema? {
    return if (!this.hasField(fieldName))
        this.addField(fieldName, fieldType, *fieldAttributes)
    else
        null
}

/**
 * Same null-when-present rule, for a link to another object schema.
 */
internal fun RealmObjectSchema.addObjectFieldIfMissing(fieldName: String, objectSchema: RealmObjectSchema): RealmObjectSchema? {
    return if (!this.hasField(fieldName))
        this.addRealmObjectField(fieldName, objectSchema)
    else
        null
}

internal fun RealmObjectSchema.addListFieldIfMissing(fieldName: String, elementSchema: RealmObjectSchema?): RealmObjectSchema? {
    return if (!this.hasField(fieldName))
        this.addRealmListField(fieldName, elementSchema)
    else
        null
}

/**
 * Standard alphabet with padding; malformed input makes decode throw IllegalArgumentException.
 */
internal fun String.decodeBase64(): ByteArray = Base64.getDecoder().decode(this)
internal fun ByteArray.encodeBase64(): String = Base64.getEncoder().encodeToString(this)

/**
 * first() is called only when there is at least one result.
 */
internal fun <T : RealmModel> RealmResults<T>.firstOrNullRealm(): T? {
    return if (this.size > 0) this.first() else null
}

/**
 * Returns null when the fragment has no context or its context is not an Activity.
 */
internal fun <T : AndroidViewModel> Fragment.getActivityViewModel(modelClass: Class<T>): T? {
    val context = this.context ?: return null

    if (context !is Activity) return null

    return context.application.createViewModel(this, modelClass)

}

private fun <T : ViewModel> Application.createViewModel(owner: ViewModelStoreOwner, modelClass: Class<T>): T {
    return ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory(this)).get(modelClass)
}

/**
 * From Android O the channel is created only if its id is not registered yet, so its importance
 * comes from highPriority on the first call: a first call with false leaves an IMPORTANCE_LOW
 * channel that later true calls do not raise. The group is created on every call.
 */
internal fun Context.createNotificationBuilder(notificationInfo: ChannelInfo, title: String?, ongoing: Boolean = true, highPriority: Boolean = false): NotificationCompat.Builder {
    val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (notificationManager.getNotificationChannel(notificationInfo.channelId) == null) {
            notificationManager.createNotificationChannel(NotificationChannel(notificationInfo.channelId, notificationInfo.channelName, if (highPriority) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_LOW))
        }
        notificationManager.createNotificationChannelGroup(NotificationChannelGroup(notificationInfo.groupId, notificationInfo.groupName))
    }
    val builder = NotificationCompat.Builder(this, notificationInfo.channelId)
    builder.setAutoCancel(true)
    builder.setShowWhen(true)
    builder.setContentTitle(title ?: "Nimbus app notification")
    builder.setVibrate(null)
    builder.setSound(null)
    builder.setLocalOnly(true)
    builder.setOnlyAlertOnce(true)
    builder.setOngoing(ongoing)

    // Builder priority only matters below O, where channels do not exist.
    if (highPriority) {
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
    }
    builder.setColor(ContextCompat.getColor(this, R.color.colorNotificationIcon))
    builder.setWhen(System.currentTimeMillis())
    builder.setSmallIcon(R.drawable.ic_notification)
    return builder
}

internal fun <T : ViewModel> AppCompatActivity.getViewModelForActivity(modelClass: Class<T>): T = ViewModelProvider(this).get(modelClass)
internal fun <T : ViewModel> Fragment.getViewModelForFragment(modelClass: Class<T>): T = ViewModelProvider(this).get(modelClass)

/**
 * Below M only a connected Wi-Fi network counts, and missing info gives false; from M the active
 * network's metered flag is negated.
 */
internal fun Context.isNetworkUnmetered() : Boolean{
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
    } else {
        !connectivityManager.isActiveNetworkMetered
    }
}

// A missing timestamp counts as expired.
internal fun Long?.isExpired() = (this ?: -1L)  <= System.currentTimeMillis()

/**
 * From M the active network must have internet, validated and not-restricted capabilities, and on
 * P and later also foreground and not suspended, because && binds tighter than || in that group.
 * No active network gives false; below M only isConnected is checked.
 */
internal fun Context.isOnline(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        capabilities?.apply { Log.d("Capabilities", "isOnline: $this") }?.run{
            hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED) &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND) &&
                            hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED))
        } ?: false
    } else {
        val activeNetwork = connectivityManager.activeNetworkInfo
        activeNetwork?.isConnected ?: false
    }
}

/**
 * Adds breadcrumbs to the Crashlytics log: the detailed state, null with no active network, then
 * capabilities or a no-network line from M, else the network info.
 */
internal fun Context.logNetworkStatus() {
    val crashlytics = FirebaseCrashlytics.getInstance()
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val connectionStatus = connectivityManager.activeNetworkInfo
    crashlytics.log("Connection Status: ${connectionStatus?.detailedState}")
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        capabilities?.also { crashlytics.log("Capabilities: $it") } ?: crashlytics.log("No active network detected")
    } else {
        crashlytics.log("Active Network State : ${connectivityManager.activeNetworkInfo}")
    }
}

/**
 * A null current destination never matches, and a repeated call after the first navigation moved
 * on does nothing.
 */
internal fun NavController.navigateIfCurrent(@IdRes currentDestinationId : Int, directions: NavDirections){
    if(this.currentDestination?.id == currentDestinationId) navigate(directions)
}

internal fun RealmObjectSchema.removeFieldSafely(fieldName: String): RealmObjectSchema? {
    if(hasField(fieldName)) {
        return removeField(fieldName)
    }
    return null
}

/**
 * Returns null when currentFieldName is absent; newFieldName is not checked.
 */
internal fun RealmObjectSchema.renameFieldSafely(currentFieldName: String, newFieldName: String): RealmObjectSchema? {
    if(hasField(currentFieldName)) {
        return this.renameField(currentFieldName, newFieldName)
    }
    return null
}

// Each element goes only to the first filter it matches, so the result is ordered by filter priority.
suspend fun <T> Iterable<T>.searchFilter(vararg filters: (T) -> Boolean): List<T> =
    withContext(Dispatchers.Default) {
        // One bucket per filter; flattening in filter order gives the priority order. Example: [1,
        // 2, 3, 4] with isEven then greater-than-2 puts 2 and 4 in bucket 0 and 3 in bucket 1,
        // giving [2, 4, 3].
        val size = filters.size
        val output = ArrayList<ArrayList<T>>(size).apply { repeat(size) {
            add(ArrayList())
        } }
        forEach { element ->
            filters.forEachIndexed { index, predicate ->
                if (predicate(element)) {
                    output[index].add(element)
                    // Skips the remaining filters for this element; an element matching no filter,
                    // like 1 above, is left out.
                    return@forEach
                }
            }
        }
        output.flatten()
    }

/**
 * Size 5 with count 3 gives indices 0 to 2; count above the size gives the whole list, and zero or
 * negative count gives an empty list.
 */
fun <T> List<T>.takeFirstItems(count: Int): List<T> {
    return if(isNotEmpty()) {
        val limit = min(count, this.size)
        slice(0 until limit)
    } else this
}

/**
 * Values must be types Data.Builder accepts.
 */
fun Map<String, Any?>.toWorkData(): Data {
    val builder = Data.Builder()
    builder.putAll(this)
    return builder.build()
}
