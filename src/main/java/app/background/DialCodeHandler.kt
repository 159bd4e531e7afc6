package app.background

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast
import callbacks.PermissionCallbackHost
import callbacks.PermissionResultCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import app.ui.adapters.SimChooserAdapter
import com.veldaren.app.R
import app.calllog.getDefaultOutgoingAccountId
import app.calllog.hasPermission
import app.calllog.isDefaultDialer
import app.calllog.requestCallPermissions

/**
 * Utility object for handling special dial codes that execute in-app actions
 * instead of being dialed as phone numbers.
 *
 * Supported codes:
 * - [IMEI_CODE] (`*#06#`)       → Shows IMEI numbers for all SIMs
 * - `*#07#`                     → Shows regulatory info
 * - `**04...` / `**05...#`      → Sent as an MMI code through [TelecomManager.handleMmi]
 * - `*#*#<code>#*#*`            → Inner code sent as a dialer special code
 */
object DialCodeHandler {

    /**
     * Used only when the regulatory-info screen cannot be opened.
     */
    private const val TAG = "SpecialCharSequenceMgr"
    private const val IMEI_CODE = "*#06#"

    /**
     * Handles the IMEI dial code (`*#06#`).
     *
     * Above Android 9 an error message is shown instead. Without the
     * READ_PHONE_STATE permission, the permission is requested and the code
     * is retried once granted.
     *
     * @return `true` if the code was handled (caller should not make a call).
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun handleImeiCode(context: Context, input: String): Boolean {
        // Exact match only: handleDialString strips separators first, so "*#0 6#" also lands here,
        // but "*#06#1" does not.
        if (input == IMEI_CODE) {
            // Above API 28 no IMEI is read. True is still returned so the caller does not dial the
            // code.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                Toast.makeText(context, context.getString(R.string.imei_error_text), Toast.LENGTH_LONG).show()
                return true
            }
            return if (context.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                val deviceIds = arrayListOf<String>()
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // From M, one ID is read per slot: getDeviceId(slot) before O and getImei(slot)
                // from O on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        val count = telephonyManager.phoneCount
                        if (count > 0) {
                            for (slot in 0 until count) {
                                deviceIds.add(telephonyManager.getDeviceId(slot))
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val activeModemCount = telephonyManager.activeModemCount
                        if (activeModemCount > 0) {
                            for (slot in 0 until activeModemCount) {
                                deviceIds.add(telephonyManager.getImei(slot))
                            }
                        }
                    } else {
                        val count = telephonyManager.phoneCount
                        if (count > 0) {
                            for (slot in 0 until count) {
                                deviceIds.add(telephonyManager.getImei(slot))
                            }
                        }
                    }
                } else {
                    // Before M a single device ID is read. A null ID is left out, which leaves the
                    // list empty.
                    val deviceId = telephonyManager.deviceId
                    if (deviceId != null) {
                        deviceIds.add(deviceId)
                    }
                }
                // Rows follow slot order. show() is called even when deviceIds is empty.
                MaterialDialog(context).title(R.string.title_imei_dialog)
                    .listItems(null, deviceIds, null, false)
                    .show()
                true
            } else {
                // The retry is registered only when the context implements PermissionCallbackHost.
                // Otherwise the permission is still requested, but the code is not re-run after a
                // grant.
                if (context is PermissionCallbackHost) {
                    context.setPermissionCallbackListener(ImeiPermissionCallback(context, input))
                }
                requestCallPermissions(context, arrayOf(Manifest.permission.READ_PHONE_STATE))
                // False while the request is pending, so handleDialString goes on to the next
                // checks.
                false
            }
        }
        return false
    }

    /**
     * Handles the MMI dial codes `**04...` and `**05...#`.
     *
     * Without the READ_PHONE_STATE permission, the permission is requested and
     * the code is retried once granted. With a single default SIM the code goes
     * straight to [TelecomManager.handleMmi]; otherwise a SIM chooser is shown.
     *
     * @return `true` if the code was handled.
     */
    @SuppressLint("MissingPermission")
    private fun handleCallForwardingCode(context: Context, input: String): Boolean {
        // "**04" alone is enough, while "**05" also needs a trailing '#'. For example, "**05*12#"
        // matches and "**05*12" does not.
        var isCallForwardingCode = false
        if (input.startsWith("**04")) {
            isCallForwardingCode = true
        }
        if (!isCallForwardingCode && input.startsWith("**05") && input.endsWith("#")) {
            isCallForwardingCode = true
        }
        if (isCallForwardingCode) {
            if (!context.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                if (context is PermissionCallbackHost) {
                    context.setPermissionCallbackListener(CallPermissionCallback(context, input))
                }
                requestCallPermissions(context, arrayOf(Manifest.permission.READ_PHONE_STATE))
                return false
            }
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            // Below API 23 this returns false, and only after the permission check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false
            }
            // Accounts without CAPABILITY_SIM_SUBSCRIPTION are excluded from the SIM count.
            val allHandles = telecomManager.callCapablePhoneAccounts
            val sims = arrayListOf<PhoneAccountHandle>()
            for (handle in allHandles) {
                if (telecomManager.getPhoneAccount(handle).hasCapabilities(PhoneAccount.CAPABILITY_SIM_SUBSCRIPTION)) {
                    sims.add(handle)
                }
            }
            val defaultId = getDefaultOutgoingAccountId(telecomManager)
            var hasDefault = false
            for (sim in sims) {
                if (sim.id == defaultId) hasDefault = true
            }
            // Dispatch is direct when there is at most one SIM or a SIM is the default outgoing
            // account. Two or more SIMs with no matching default open the chooser.
            if (sims.size <= 1 || hasDefault) {
                telecomManager.handleMmi(input)
            } else {
                val telecomManager2 = context.getSystemService(TelecomManager::class.java)
                // The chooser lists every call-capable account, not just the filtered SIMs. The
                // listener gets this same list, so a selected position maps to the right handle.
                val handles = telecomManager2.callCapablePhoneAccounts
                val customAlertDialog = CustomAlertDialog.CustomAlertDialogBuilder(context)
                    .setAsSelectorDialog()
                    .setSelectorAdapter(
                        SimChooserAdapter(
                            handles, context, telecomManager2,
                            PhoneAccountSelectListener(handles, telecomManager, input)
                        )
                    )
                    .setTitle(context.getString(R.string.desc_choose_sim_for_this_call))
                    .setCancelable(true)
                    .setOnCancelListener(NoOpCancelListener())
                    .create()
                customAlertDialog.show()
            }
            // True whether the code was dispatched or the chooser was shown.
            return true
        }
        return false
    }

    /**
     * Shows device regulatory information.
     */
    private fun showRegulatoryInfo(context: Context, input: String): Boolean {
        if (input == "*#07#") {
            try {
                // Only a failure to find an activity is caught. It is logged and true is still
                // returned, so "*#07#" is never dialed.
                context.startActivity(Intent(Settings.ACTION_SHOW_REGULATORY_INFO))
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, "startActivity() failed: ", e)
            }
            return true
        }
        return false
    }

    /**
     * Handles codes of the form `*#*#<code>#*#*` by stripping the outer
     * `*#*#` and `#*#*` wrapper and sending the inner code as a dialer
     * special code.
     */
    private fun handleNestedSpecialCode(context: Context, input: String): Boolean {
        // Length over 8 guarantees a non-empty inner code: "*#*##*#*" (8 chars) is rejected.
        if (input.length > 8 && input.startsWith("*#*#") && input.endsWith("#*#*")) {
            // Drops 4 chars from each end, e.g. "*#*#123#*#*" becomes "123".
            val inner = input.substring(4, input.length - 4)
            return sendDialerSpecialCode(context, inner)
        }
        return false
    }

    /**
     * Sends the code via [TelephonyManager.sendDialerSpecialCode].
     * Requires the app to be the default dialer (API 26+).
     */
    @SuppressLint("MissingPermission")
    private fun sendDialerSpecialCode(context: Context, code: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If this app is not the default dialer, false is returned and the input counts as not
            // handled.
            if (!context.isDefaultDialer()) {
                return false
            }
            context.getSystemService(TelephonyManager::class.java).sendDialerSpecialCode(code)
            return true
        }
        return false
    }

    /**
     * Checks if a dial string is a special code (`*#...` or `**...`) that should NOT
     * be passed to a phone call.
     *
     * @return `true` if the dial string was a special code (call should not be made).
     */
    fun handleDialString(context: Context, input: String): Boolean {
        // Checks run in this order, and the first true stops the chain.
        val dialString = PhoneNumberUtils.stripSeparators(input)
        return handleImeiCode(context, dialString) ||
                showRegulatoryInfo(context, dialString) ||
                handleCallForwardingCode(context, dialString) ||
                handleNestedSpecialCode(context, dialString)
    }

    /** Permission callback that shows the IMEI dialog after grant. */
    class ImeiPermissionCallback(
        private val context: Context,
        private val code: String
    ) : PermissionResultCallback {
        override fun onPermissionResult(requestCode: Int) {
            // Only request code 101 re-runs the check; other codes are ignored. If the permission
            // is still missing, the retry requests it again.
            if (requestCode == 101) {
                handleImeiCode(context, code)
            }
        }
    }

    /** SIM selector listener that dispatches the MMI code via [TelecomManager.handleMmi] with account. */
    class PhoneAccountSelectListener(
        private val phoneAccountHandleList: List<PhoneAccountHandle>,
        private val telecomManager: TelecomManager,
        private val code: String
    ) : CustomAlertDialog.SelectionListener {
        override fun onSelected(dialog: CustomAlertDialog, position: Int) {
            // Position indexes the same handle list that was passed to the adapter.
            dialog.dismiss()
            telecomManager.handleMmi(code, phoneAccountHandleList[position])
        }
    }

    /** No-op cancel listener for the SIM selector dialog. */
    class NoOpCancelListener : DialogInterface.OnCancelListener {
        /**
         * Cancelling sends no code.
         */
        override fun onCancel(di: DialogInterface) {
        }
    }

    /** Permission callback that retries the MMI code after grant. */
    class CallPermissionCallback(
        private val context: Context,
        private val code: String
    ) : PermissionResultCallback {
        override fun onPermissionResult(requestCode: Int) {
            // Only request code 101 retries, and the retry goes back through the same permission
            // check.
            if (requestCode == 101) {
                handleCallForwardingCode(context, code)
            }
        }
    }
}
