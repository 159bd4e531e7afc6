/*
 * Builds the phone-call plumbing around a call log: permission checks and prompts, SIM selection,
 * placing calls, and formatting durations, sizes, dates and numbers. Dialing starts in dialNumber
 * or dialUssd. Each one first makes sure permissions are granted; if they are not, it registers a
 * retry callback keyed to request code 101. Next it chooses a phone account, from the saved
 * default, the only one present, or a picker. Then placeCall writes a CallLogs row inside a
 * CallsRealm transaction, passes that row's id through the outgoing call extras, and hands the
 * intent to startCallIntent. Separately, linkRecordingsToCalls attaches stored recordings to
 * matching call logs by accumulating a per-recording trialMask across passes.
 */
package app.calllog

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.Settings
import android.telecom.PhoneAccount
import android.telecom.TelecomManager
import android.telephony.PhoneNumberUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.background.CallRecordingBackup
import app.background.CustomAlertDialog
import app.background.NetworkUtils
import app.call.invite.PermissionRequestDialog
import calls.CustomCallLogInfo
import calls.FormattedNumberParameters
import app.calllog2.CallScope
import app.calllog2.HandshakeManager
import app.contacts.ContactSyncLevel
import app.contacts2.getIntSetting
import app.contacts2.getSetting
import app.contacts2.setStringSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import callbacks.CallScreenHost
import callbacks.PermissionCallbackHost
import callbacks.PermissionResultCallback
import app.ui.adapters.SimChooserAdapter
import app.contactsync.SyncScheduler.ContractType
import app.contactsync.SyncScheduler.WorkSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaren.app.R
import com.veldaren.app.data.db.AppSettings
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.data.db.SimSubscription
import com.veldaren.app.networking.HandshakeIntentType
import com.veldaren.app.utils.getCountryDialingCode
import com.veldaren.app.utils.hideKeyboard
import com.veldaren.app.utils.toSha256
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.Sort
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Lazily built list of the two permissions that hasRequiredPermissions checks; all of them must be
 * granted.
 */
val requiredPermissions: Lazy<Array<String>> = lazy {
    arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
}

/**
 * Shared 12-hour formatter. Its locale is taken once, when the file is initialized.
 * SimpleDateFormat instances carry mutable state, so this shared one should be used from one
 * thread at a time.
 */
@SuppressLint("ConstantLocale")
val timeFormat: SimpleDateFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())

/**
 * Turns a call's duration, read as whole seconds, into a label. A missed call, or any call with
 * zero duration, gets a status string instead. Example: 3725 gives "1h 2m 5s", 125 gives "2m 5s"
 * and 7 gives "7s". A zero-length call whose type is not incoming, outgoing or missed keeps "0 s".
 */
fun formatCallLabel(duration: Long, type: Int, mContext: Context): String {
    var duration = duration
    var label = "0 s"
    // A missed type wins even when a duration is recorded, because the MISSED check comes before
    // the duration is looked at.
    if (duration == 0L || type == CallLogs.CallType.MISSED.code) {
        if (type == CallLogs.CallType.INCOMING.code) {
            label = mContext.getString(R.string.label_rejected_call)
        } else if (type == CallLogs.CallType.OUTGOING.code) {
            label = mContext.getString(R.string.label_unanswered_call)
        } else if (type == CallLogs.CallType.MISSED.code) {
            label = mContext.getString(R.string.label_missed_call)
        }
    } else {
        duration = duration.toInt().toLong()
        // Splits the seconds into hours, then minutes and seconds from the remainder. For 3725: hr
        // = 1, rem = 125, mn = 2, sec = 5.
        val hr = (duration / 3600).toInt()
        val rem = (duration % 3600).toInt()
        val mn = rem / 60
        val sec = rem % 60
        // Leading zero units are dropped, but inner ones stay: 3605 gives "1h 0m 5s".
        if (hr > 0) label = "$hr" + "h $mn" + "m " + "$sec" + "s"
        else if (mn > 0) label = "$mn" + "m " + "$sec" + "s"
        else label = "$sec" + "s"
    }
    return label
}

/**
 * Builds the number without the raw form, prefixed with the stored or the given country code, and
 * passes it through toSha256. If getCallLogNumber yields null, the literal "Empty" is returned.
 */
fun CallLogs.getLogDisplayNumber(countryCode: String?): String {
    return getCallLogNumber(
        skipRawNumber = true,
        countryCode = countryCode
    )?.toSha256()
        ?: "Empty"
}

/**
 * Same scheme as getLogDisplayNumber, but for NumberMetadata, using getMetadataFormattedNumber
 * with the raw number skipped.
 */
fun NumberMetadata.getMetadataDisplayNumber(countryCode: String? = null): String {
    return getMetadataFormattedNumber(
        skipRawNumber = true,
        countryCode = countryCode
    )?.toSha256()
        ?: "Empty"
}

/**
 * Same scheme again for FormattedNumberParameters, via getFormattedNumber with the raw number
 * skipped.
 */
fun FormattedNumberParameters.getContactDisplayNumber(countryCode: String? = null): String {
    return getFormattedNumber(
        skipRawNumber = true,
        countryCode = countryCode
    )?.toSha256()
        ?: "Empty"
}

/**
 * Reads the ResultReceiver parcelable stored under "result_receiver". Returns null when the intent
 * is null or the extra is missing.
 */
fun getResultReceiver(intent: Intent?): ResultReceiver? {
    return intent?.getParcelableExtra("result_receiver")
}

/**
 * Looks up setting 72 and falls back to the name of CallScope.ALL_CALLS. The !! throws if
 * getSetting still returns null.
 */
fun getDefaultCallFilter(realm: Realm?): String {
    return getSetting(String::class.java, 72, CallScope.ALL_CALLS.name, realm)!!
}

/**
 * True only when every permission in requiredPermissions is currently granted; a single denial
 * returns false.
 */
fun hasRequiredPermissions(context: Context): Boolean {
    return requiredPermissions.value.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Returns true only on API 23 or higher when at least one SimSubscription row exists; below API 23
 * it is always false.
 */
fun hasSimSubscriptions(contactsRealm: Realm): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        contactsRealm.where(SimSubscription::class.java).count() >= 1
    ) return true
    return false
}

/**
 * Compares the system default dialer package with this app's package. The !! assumes a
 * TelecomManager is available.
 */
fun Context.isDefaultDialer() : Boolean {
    val tm = getSystemService(TelecomManager::class.java)!!
    return tm.defaultDialerPackage == packageName
}

/**
 * Dials a USSD or other code string. Without READ_PHONE_STATE and CALL_PHONE it asks for them and
 * returns through the callback. With them, it goes straight to a call intent or shows a SIM
 * chooser.
 */
@SuppressLint("MissingPermission")
fun dialUssd(context: Context, ussd: String) {
    if (!context.hasPermissions(arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE
            )
        )) {
        // Hosts that accept a permission callback get one that calls dialUssd again on request
        // code 101. The retry runs the whole permission check again rather than reading the grant
        // result.
        if (context is PermissionCallbackHost) {
            context.setPermissionCallbackListener(object : PermissionResultCallback {
                override fun onPermissionResult(requestCode: Int) {
                    if (requestCode == 101) {
                        dialUssd(context, ussd)
                    }
                }
            })
        }
        // Uses request code 101, which requestCallPermissions always passes and which the callback
        // above waits for.
        requestCallPermissions(context, arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE))
    } else {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // More than one call-capable account means the user must choose a SIM. With one or none,
        // the system decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (telecomManager.callCapablePhoneAccounts.size > 1)) {
            showSimChooser(context, ussd)
        } else {
            // Uri.fromParts encodes the scheme-specific part, so '#' and '*' in the code go
            // through as data rather than being read as a fragment.
            val callIntent =
                Intent(Intent.ACTION_CALL, Uri.fromParts("tel", ussd, "#"))
            context.startActivity(callIntent)
        }

    }
}

/**
 * Requests permissions with code 101. The context must be an Activity, or the cast at the end
 * throws. An AppCompatActivity can show an explanation dialog first.
 */
fun requestCallPermissions(context: Context, permissions: Array<String>) {
    // The explanation dialog is only shown when none of the permissions is granted yet
    var denied = true
    if (context is AppCompatActivity) {
        for (permission in permissions) {
            // Any single granted permission is enough to skip the explanation dialog and request
            // directly.
            if (context.hasPermission(permission)) {
                denied = false
                break
            }
        }
        if (denied) {
            // The system request is made only when the user taps allow. Dismissing the dialog any
            // other way requests nothing.
            val dialog = PermissionRequestDialog.newInstance(PermissionRequestDialog.PermissionType.CALL_PERMISSION.name)
            dialog.setTitle(context.getString(R.string.titleCallPermissions))
            dialog.setDescription(context.getString(R.string.descCallPermissions))
            dialog.setClickListener(object : PermissionRequestDialog.PermissionRequestClickListener{
                override fun onAllow() {
                    dialog.dismiss()
                    ActivityCompat.requestPermissions(
                        context,
                        permissions,
                        101
                    )
                }

            })
            dialog.show(context.supportFragmentManager, "pstn_call_permission_dialog")
            return
        }
    }
    // Reached when the context is not an AppCompatActivity or some permission is already granted.
    ActivityCompat.requestPermissions(context as Activity, permissions, 101)
}

/**
 * Records an outgoing call in the call log, then starts the call intent. Logging happens only when
 * parameters is non-null. The extras must be added to callIntent before startCallIntent runs,
 * which is why the transaction comes first.
 */
fun placeCall(
    context: Context,
    parameters: FormattedNumberParameters?,
    customCallLogInfo: CustomCallLogInfo,
    callIntent: Intent?
) {
    if (parameters != null) {
        val countryCode = getCountryDialingCode(context)
        // Skips the raw number and prefixes a country code, falling back to the device's dialing
        // code. The handshake registration depends on this result.
        val phone = parameters.getFormattedNumber(skipRawNumber = true, countryCode = countryCode)
        phone?.let { HandshakeManager.registerHandshake(it, customCallLogInfo.handshakeIntent, customCallLogInfo.callerMongoId) }
        val callsRealm = CallsRealm.realm
        callsRealm.executeTransaction { bgRealm ->
            val maxIdRecord = bgRealm.where(CallLogs::class.java).max("id")
            // New ids are the current maximum plus one, and an empty table starts at 0. Example: a
            // max id of 41 gives 42. The id is read and created inside one transaction.
            val callLogId = (maxIdRecord?.toLong() ?: -1L) + 1
            val callLogToSave: CallLogs =
                bgRealm.createObject(CallLogs::class.java, callLogId)
            callLogToSave.date = System.currentTimeMillis()
            callLogToSave.source = customCallLogInfo.source.code
            // Stores the unprefixed formattedNumber, not the country-prefixed string used for the
            // handshake.
            callLogToSave.number = parameters.formattedNumber
            callLogToSave.startNetworkState =
                NetworkUtils.getConnectionType(context).name
            callLogToSave.position = customCallLogInfo.position
            callLogToSave.isUrgent = customCallLogInfo.handshakeIntent?.isUrgent ?: false
            callLogToSave.intentType = customCallLogInfo.handshakeIntent?.intentType?.name
                ?: HandshakeIntentType.NONE.name
            // On API 23 or higher, callLogId and a marker flag are merged into the outgoing call
            // extras bundle. An existing bundle is reused, and a new one is created otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && callIntent != null) {
                val extras: Any? =
                    callIntent.extras?.get(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS)
                var bundle = if (extras is Bundle) extras else null
                bundle = if (bundle == null) Bundle() else bundle
                bundle.putLong("callLogId", callLogId)
                bundle.putBoolean("isCallFromVeldaRen", true)
                callIntent.putExtra(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, bundle)
            }
        }
        // The realm instance taken from CallsRealm.realm is closed here, after the transaction has
        // finished.
        callsRealm.close()
    }
    // A null callIntent means only the log row and handshake are written; no call starts.
    if (callIntent != null) startCallIntent(context, callIntent)
}

/**
 * Shares a recording's audio file through the system chooser. A null recording or a missing file
 * path shows a toast instead. Nothing happens when context is null and recording is non-null.
 */
fun shareRecording(recording: CallRecordings?, context: Context?) {
    if (recording == null) {
        Toast.makeText(context, "Cannot share recording!", Toast.LENGTH_SHORT).show()
        return
    }
    context?.let {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND

        val path = recording.fileAbsolutePath
        if (path == null) {
            Toast.makeText(context, "Cannot share this recording!", Toast.LENGTH_SHORT).show()
            return
        }

        // API 24 and above get a content URI from the app's FileProvider authority. Older versions
        // use a plain file URI.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.getUriForFile(
                context,
                context.getString(R.string.file_provider_authority),
                File(path)
            ) else
            Uri.fromFile(File(path))

        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sharingIntent.type = "audio/*"
        // Grants the receiving app read access to the content URI. Assigning flags replaces any
        // flags set earlier.
        sharingIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        context.startActivity(
            Intent.createChooser(
                sharingIntent,
                context.getString(R.string.title_recording_share_intent)
            )
        )
    }
}

/**
 * Shows a selector of call-capable accounts for a USSD dial. On selection it starts ACTION_CALL
 * with the chosen PhoneAccountHandle, but only if CALL_PHONE is still granted.
 */
private fun showSimChooser(context: Context, ussd: String) {
    val telecomManager = context.getSystemService(TelecomManager::class.java)!!
    // The list is captured once. The adapter and the selection index both refer to this same list,
    // so positions line up.
    val phoneAccountHandleList = telecomManager.callCapablePhoneAccounts
    CustomAlertDialog.CustomAlertDialogBuilder(context).setAsSelectorDialog()
        .setSelectorAdapter(SimChooserAdapter(phoneAccountHandleList, context, telecomManager, object : CustomAlertDialog.SelectionListener{
            override fun onSelected(dialog: CustomAlertDialog, position: Int) {
                dialog?.dismiss()
                val phoneAccountHandle = phoneAccountHandleList[position]
                if(hasCallPermission(context)) {
                    val callIntent = Intent(Intent.ACTION_CALL, Uri.fromParts("tel", ussd, "#"))
                    callIntent.putExtra(
                        TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE,
                        phoneAccountHandle
                    )
                    context.startActivity(callIntent)
                }
            }
        }))
        .setTitle(context.getString(R.string.desc_choose_sim_for_this_call))
        .setCancelable(true).setOnCancelListener(object :
            DialogInterface.OnCancelListener {
            // Cancelling the dialog dials nothing.
            override fun onCancel(dialog: DialogInterface?) {

            }

        }).create()
        .show()
}

/**
 * Formats epoch millis with a new formatter on each call, in the default locale and time zone,
 * producing a string like "05 Mar 24, 14:07:09 +0100".
 */
fun Long.toDateTimeString(): String {
    return SimpleDateFormat("dd MMM yy, HH:mm:ss Z", Locale.getDefault()).format(Date(this))
}

/**
 * Formats a byte count with one decimal place. The binary unit (1024) uses "KMGTPE" and SI (1000)
 * uses "kMGTPE". Example: 1536 binary gives "1.5 KB", and 1500 SI gives "1.5 kB". Values below the
 * unit print as plain bytes.
 */
fun formatFileSize(bytes: Long, si: Boolean = false): String {
    // -1 is read as the size of a file that could not be found.
    if (bytes == -1L) return "File Not Found"
    val unit = if (si) 1000 else 1024
    if (bytes < unit) return "$bytes B"
    // exp is the whole number of unit steps. For 1536: log(1536)/log(1024) is about 1.06, so exp =
    // 1, and index 0 of the prefix string is K.
    val exp = (Math.log(bytes.toDouble()) / Math.log(unit.toDouble())).toInt()
    val prefix = (if (si) "kMGTPE" else "KMGTPE")[exp - 1]
    return String.format("%.1f %sB", bytes / Math.pow(unit.toDouble(), exp.toDouble()), prefix)
}

/**
 * Returns the saved outgoing account id from setting 3. When that is blank and the system has a
 * default tel account, it saves and returns that account's id. Otherwise it returns the stored
 * value, which may be empty.
 */
@SuppressLint("MissingPermission")
@TargetApi(Build.VERSION_CODES.M)
internal fun getDefaultOutgoingAccountId(telecomManager: TelecomManager) : String? {
    val auxRealm = AuxiliaryRealm.realm
    var defaultOutgoingAccountId: String? = getSetting(String::class.java, 3, "", auxRealm)
    // Only an empty stored value is replaced. A non-empty id stays even if the system default
    // changes later.
    if(defaultOutgoingAccountId != null && defaultOutgoingAccountId.isEmpty() && telecomManager.getDefaultOutgoingPhoneAccount(PhoneAccount.SCHEME_TEL) != null) {
        val defaultAccount = telecomManager.getDefaultOutgoingPhoneAccount(PhoneAccount.SCHEME_TEL)
        val id = defaultAccount?.id
        if(id != null) {
            setStringSetting(auxRealm, 3, id)
            defaultOutgoingAccountId = id
        }
    }
    // Closes the AuxiliaryRealm instance opened at the start of this function.
    auxRealm.close()
    return defaultOutgoingAccountId
}

/**
 * Picks a dialable number in this order: the raw number with separators stripped (unless skipped),
 * then the log's own country code plus number, then the given country code plus number, then the
 * bare number.
 */
fun CallLogs.getCallLogNumber(skipRawNumber: Boolean, countryCode: String?) : String? {
    return when {
        !skipRawNumber && !rawNumber.isNullOrBlank() -> PhoneNumberUtils.stripSeparators(rawNumber)
        !numberCountryCode.isNullOrBlank() -> numberCountryCode + number
        !countryCode.isNullOrBlank() -> countryCode + number
        else -> number
    }
}

/**
 * Same order of choice as getCallLogNumber, reading the country code and formatted number from the
 * nested number object.
 */
fun NumberMetadata.getMetadataFormattedNumber(skipRawNumber: Boolean = false, countryCode: String? = null): String? {
    return when {
        !skipRawNumber && !rawNumber.isNullOrBlank() -> PhoneNumberUtils.stripSeparators(rawNumber)
        // If number is null, the string concatenation turns its missing parts into "null" text.
        !number?.countryCode.isNullOrBlank() -> number?.countryCode + number?.formattedNumber
        !countryCode.isNullOrBlank() -> countryCode + number?.formattedNumber
        else -> number?.formattedNumber
    }
}

/**
 * Prefers the profile's own country code, then the given one, then the bare formattedNumber. There
 * is no raw-number step here.
 */
fun ProfileNumbers.getProfileFormattedNumber(countryCode: String? = null): String? {
    return when {
        !this.countryCode.isNullOrBlank() -> this.countryCode + formattedNumber
        !countryCode.isNullOrBlank() -> countryCode + formattedNumber
        else -> formattedNumber
    }
}

/**
 * Same order of choice as getCallLogNumber for FormattedNumberParameters. By default the raw
 * number is tried first.
 */
fun FormattedNumberParameters.getFormattedNumber(skipRawNumber: Boolean = false, countryCode: String? = null): String? {
    return when {
        !skipRawNumber && !rawNumber.isNullOrBlank() -> PhoneNumberUtils.stripSeparators(rawNumber)
        !this.countryCode.isNullOrBlank() -> this.countryCode + formattedNumber
        !countryCode.isNullOrBlank() -> countryCode + formattedNumber
        else -> formattedNumber
    }
}

/**
 * Returns the CallScope whose name matches the trimmed remote config value
 * "default_call_handling_option". It falls back to ALL_CALLS when no name matches.
 */
fun getDefaultCallHandlingOption() : CallScope {
    for (resolution in CallScope.values()) {
        val dynamicResolution = FirebaseRemoteConfig.getInstance().getString("default_call_handling_option").trim()
        if(resolution.name == dynamicResolution) {
            return resolution
        }
    }
    return CallScope.ALL_CALLS
}

/**
 * Places a regular call. Below API 23, or for emergency numbers, it goes straight to placeCall.
 * Otherwise it picks a phone account from the saved default, the only account, or a chooser. The
 * chooser can store the picked account as the new default.
 */
@SuppressLint("MissingPermission")
fun dialNumber(context: Context, parameters: FormattedNumberParameters?, customCallLogInfo: CustomCallLogInfo) {
    // The permission gate runs only on API 23 or higher. Older versions install permissions at
    // install time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !context.hasPermissions(arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE
            )
        )) {
        // Same retry pattern as dialUssd: request code 101 runs dialNumber again with the original
        // arguments.
        if (context is PermissionCallbackHost) {
            context.setPermissionCallbackListener(object : PermissionResultCallback {
                override fun onPermissionResult(requestCode: Int) {
                    if (requestCode == 101) {
                        dialNumber(context, parameters, customCallLogInfo)
                    }
                }
            })
        }
        requestCallPermissions(context, arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE))
        return
    }
    // Without skipRawNumber, a stored raw number wins here, so the dialed string can differ from
    // the number placeCall registers.
    val number = parameters?.getFormattedNumber()
    val callUri = Uri.parse("tel:$number")
    val callIntent = Intent(Intent.ACTION_CALL, callUri)
    if(context is Activity) hideKeyboard(context)
    // Emergency numbers skip account selection and the saved default.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PhoneNumberUtils.isEmergencyNumber(number)) {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        val outgoingAccountId = getDefaultOutgoingAccountId(telecomManager)
        val phoneAccountHandleList = telecomManager.callCapablePhoneAccounts
        // The account saved in setting 3 is matched by handle id against the accounts available
        // now. A SIM that is gone gives null.
        val phoneAccountHandle =  phoneAccountHandleList.find { it.id == outgoingAccountId }
        if (phoneAccountHandle != null) {
            callIntent.putExtra(
                TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE,
                phoneAccountHandle
            )
            placeCall(context, parameters, customCallLogInfo, callIntent)
        } else if (phoneAccountHandleList.size <= 1) {
            placeCall(context, parameters, customCallLogInfo, callIntent)
        } else {
            val tm = context.getSystemService(TelecomManager::class.java)!!
            val phoneAccountHandleListTmp = tm.callCapablePhoneAccounts
            // The chooser carries a "make default" checkbox. Checking it saves the chosen id to
            // setting 3, so the next dial matches it above and skips the dialog.
            val dialog = CustomAlertDialog.CustomAlertDialogBuilder(context).setAsSelectorDialog()
                .setSelectorAdapter(SimChooserAdapter(phoneAccountHandleListTmp, context, tm, object : CustomAlertDialog.SelectionListener{
                    override fun onSelected(dialog: CustomAlertDialog, position: Int) {
                        dialog?.dismiss()
                        val phoneAccountHandle = phoneAccountHandleListTmp[position]
                        if(hasCallPermission(context)) {
                            if(dialog?.views?.checkBox?.isChecked == true) {
                                val auxRealm = AuxiliaryRealm.realm
                                setStringSetting(auxRealm, 3, phoneAccountHandle.id)
                                auxRealm.close()
                            }
                            callIntent.putExtra(
                                TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE,
                                phoneAccountHandle
                            )
                            placeCall(context, parameters, customCallLogInfo, callIntent)
                        }
                    }
                }))
                .setTitle(context.getString(R.string.desc_choose_sim_for_this_call))
                .setCheckBox(context.getString(R.string.label_make_default))
                .setCancelable(true).setOnCancelListener(CancelListener(context)).create()

            dialog.show()
        }
    } else {
        placeCall(context, parameters, customCallLogInfo, callIntent)
    }
}

/**
 * Checks only CALL_PHONE, unlike the two-permission checks used before dialing.
 */
fun hasCallPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
}

/**
 * Tries one recording against a candidate call log and returns true when the log was found. It
 * changes managed Realm objects, so it must run inside a write transaction on the same realm.
 */
private fun matchRecordingToLog(
    context: Context,
    recording: CallRecordings,
    trialMask: Int, callsLog: CallLogs?
): Boolean {
    if (callsLog != null) {
        // Outgoing logs without duration, as isOutgoingWithoutDuration judges them, cause the
        // recording file and its row to be deleted instead of linked.
        if (isOutgoingWithoutDuration(callsLog)) {
            deleteRecordingFile(recording)
            recording.deleteFromRealm()
            return true
        }
        // Masks add up across passes. Example: a recording at 0 that is matched on pass 1 and then
        // on pass 2 reaches 1 + 2 = 3.
        recording.trialMask += trialMask
        // Only at 3 is the recording attached to the log and backup scheduling considered.
        if (recording.trialMask == 3) {
            callsLog.linkedRecordingList.add(recording)
            val auxRealm = AuxiliaryRealm.realm
            // Upload is scheduled only when setting 50 equals 1 and setting 57 equals 0. Setting
            // 56, defaulting to 1, is passed on to schedulePeriodicUpload.
            val isBackupOn = getIntSetting(
                50,
                0,
                auxRealm
            ) == 1
            val isCellularDataOff = getIntSetting(57, 0, auxRealm) == 0
            if (isBackupOn && isCellularDataOff) {
                CallRecordingBackup.schedulePeriodicUpload(
                    getIntSetting(
                        56,
                        1,
                        auxRealm
                    ), context
                )
            }
            auxRealm.close()
        }
        return true
    } else {
        // With no log found, only a pass of 1 adds to the mask, and only if the mask is not
        // already 1.
        if (trialMask == 1 && recording.trialMask != trialMask)
            recording.trialMask += trialMask
    }
    return false
}

/**
 * True only when exactly one AppSettings row has this key. The row's value is never read.
 */
fun isSettingEnabled(settingKey: Int, auxRealm: Realm): Boolean {
    return auxRealm.where(AppSettings::class.java).equalTo("settingKey", settingKey).count() == 1
            .toLong()
}

/**
 * Two times are on the same day when they round up to the same next local midnight. 09:00 and
 * 23:00 of one day match, while 23:00 and 01:00 of the next day do not.
 */
fun isDifferentDay(callDate: Long, otherDate: Long) : Boolean {
    return getLocalTimeWithOffset(callDate) != getLocalTimeWithOffset(otherDate)
}

/**
 * Reads "contract_type", defaulting to APP_START_SYNC. valueOf throws IllegalArgumentException for
 * a stored name that is not a ContractType constant.
 */
internal fun getContractType(bundle: Bundle?): ContractType {
    return ContractType.valueOf(
        bundle?.getString(
            "contract_type",
            ContractType.APP_START_SYNC.name
        ) ?: ContractType.APP_START_SYNC.name
    )
}

/**
 * Intent version of getContractType: a missing extra gives APP_START_SYNC, and an unknown name
 * throws.
 */
internal fun getContractTypeFromIntent(intent: Intent?): ContractType {
    return ContractType.valueOf(
        intent?.getStringExtra(
            "contract_type"
        ) ?: ContractType.APP_START_SYNC.name
    )
}

/**
 * Reads "work_source", defaulting to UNDEF. valueOf throws for an unrecognised name.
 */
internal fun getWorkSource(bundle: Bundle?): WorkSource {
    return WorkSource.valueOf(
        bundle?.getString(
            "work_source",
            WorkSource.UNDEF.name
        ) ?: WorkSource.UNDEF.name
    )
}

/**
 * Intent version of getWorkSource, with the same UNDEF default and the same throwing on unknown
 * names.
 */
internal fun getWorkSourceFromIntent(intent: Intent?): WorkSource {
    return WorkSource.valueOf(
        intent?.getStringExtra(
            "work_source"
        ) ?: WorkSource.UNDEF.name
    )
}

/**
 * Formats elapsed millis as mm:ss, or as hh:mm:ss once at least one full hour has passed. Example:
 * 65000 gives "01:05", and 3725000 gives "01:02:05".
 */
fun formatElapsed(millis: Long): String {
    val formattedTime : String
    if(TimeUnit.MILLISECONDS.toHours(millis) > 0)  {
        formattedTime = String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
        )
    } else {
        formattedTime = String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
        )
    }
    return formattedTime
}

/**
 * Deletes the recording's file if the path is set and the file exists. The Realm row is left in
 * place, and the result of delete is ignored.
 */
fun deleteRecordingFile(recordings: CallRecordings?) {
    recordings?.fileAbsolutePath?.let { filePath ->
        val file: File? = File(filePath).run { if(this.exists()) this else null }
        file?.delete()
    }
}

/**
 * Runs one matching pass. Each recording not yet linked, not yet tried with this mask and not
 * finished (mask 3) is compared with synced call logs of the same number and type. Only logs dated
 * strictly between the recording's previousCallStartTime and recordingStartTime count.
 */
fun linkRecordingsToCalls(callsRealm: Realm, trialMask: Int, context: Context) {
    val unTrialledRecordings: OrderedRealmCollection<CallRecordings>?
    unTrialledRecordings  = callsRealm.where(CallRecordings::class.java)
        .isEmpty("linkedCall")
        .notEqualTo("trialMask", trialMask)
        .notEqualTo("trialMask", 3)
        .findAll()
    if (unTrialledRecordings == null) return
    for (recording in unTrialledRecordings) {
        // Every candidate is earlier than recordingStartTime and sorted ascending, so the nearest
        // one is the last. Example: logs at 100 and 180 for a start of 200 give distances 100 and
        // 20, and 180 is picked.
        val callsLogList: OrderedRealmCollection<CallLogs>?
        callsLogList = callsRealm.where(CallLogs::class.java)
            .beginGroup()
            .equalTo("number", recording.number)
            .equalTo("type", recording.recordedCallType)
            .endGroup()
            .greaterThan("date", recording.previousCallStartTime)
            .greaterThan("syncStatus", ContactSyncLevel.UNSYNCED.code)
            .lessThan("date", recording.recordingStartTime)
            .sort("date", Sort.ASCENDING)
            .findAll()
        // Pick the call log whose date is closest to the recording start
        val callsLog = if(callsLogList == null || callsLogList.size == 0) null else
            callsLogList[callsLogList
                .map { Math.abs(recording.recordingStartTime - it.date) }
                .run { indexOf(this.minOrNull()) }]
        // The elvis applies only when no log was found, since matchRecordingToLog returns a
        // non-null Boolean.
        callsLog?.let { matchRecordingToLog(context, recording, trialMask, it) }
            ?: matchRecordingToLog(context, recording, trialMask, null)
    }
}

/**
 * Returns the millis from callTimeMillis to the next local midnight, plus offset. It uses the
 * zone's raw offset, so no daylight-saving shift is applied. Example: with a raw offset of 0 and a
 * time of 10:00, offset 0 gives 14 hours (50,400,000 ms).
 */
fun getTimeToNextDay(callTimeMillis: Long, offset : Long) : Long {
    val timeZone = Calendar.getInstance().timeZone
    // The offset is added after the time is reduced to its place in the day. A time before the
    // offset hour still moves to the next day's midnight plus offset.
    val provider: (Long) -> Long = { forTime -> TimeUnit.DAYS.toMillis(1) + offset - (forTime + timeZone.rawOffset) % (TimeUnit.DAYS.toMillis(1)) }
    return provider(callTimeMillis)
}

/**
 * Absolute time of the next local midnight plus offset; every time within the same local day maps
 * to the same value.
 */
fun getLocalTimeWithOffset(callTimeMillis: Long, offset: Long = 0): Long {
    return callTimeMillis + getTimeToNextDay(callTimeMillis, offset)
}

/**
 * Going back one day from the next midnight gives the start of the given time's local day, plus
 * offset.
 */
fun startOfDay(timeMillis: Long, offset: Long = 0): Long {
    return getLocalTimeWithOffset(timeMillis, offset) - TimeUnit.DAYS.toMillis(1)
}

/**
 * Writes the same keys that getContractType and getWorkSource read, and returns the bundle so
 * calls can be chained.
 */
fun Bundle.putWorkContract(contractType: ContractType, workSource: WorkSource): Bundle {
    putString("contract_type", contractType.name)
    putString("work_source", workSource.name)
    return this
}

/**
 * Starts the call when an activity can handle it. Otherwise it shows a toast, and on API 23 or
 * higher also offers to make this app the default dialer. After that it may request permissions
 * and closes the call screen when the context hosts one.
 */
fun startCallIntent(context: Context, callIntent: Intent) {
    when {
        // resolveActivity checks for a handler before startActivity, which would throw
        // ActivityNotFoundException without one.
        callIntent.resolveActivity(context.packageManager) != null -> {
            context.startActivity(callIntent)
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            Toast.makeText(context, "No calling activity found, make us the default dialer.", Toast.LENGTH_SHORT).show()
            context.getDefaultDialerIntent()?.let {
                context.startActivity(it)
            }
        }
        else -> {
            Toast.makeText(context, "No calling activity found.", Toast.LENGTH_SHORT).show()
        }
    }
    // This path passes the context to requestCallPermissions, so it also needs to be an Activity.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !context.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
        requestCallPermissions(context, CallLogUtils.callPermissions)
    }
    if(context is CallScreenHost) {
        context.finishCallScreen()
    }
}

/**
 * Returns the Settings.Secure ANDROID_ID value for this device and app signing key.
 */
@SuppressLint("HardwareIds")
fun getAndroidId(context: Context): String {
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Returns the system prompt for switching the default dialer to this package. It returns null when
 * the app already is the default or no activity handles the prompt.
 */
fun Context.getDefaultDialerIntent() : Intent? {
    if(!isDefaultDialer()) {
        val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
            .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
        return intent.resolveActivity(packageManager)?.let { intent }
    }
    return null
}
