package com.veldaren.app.ui.activity

import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.EventOrigin
import app.analytics.EventSource
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.background.ShortcutPublisher
import callbacks.DialogCallback
import callbacks.PermissionCallbackHost
import callbacks.PermissionResultCallback
import app.calllog.CallLogUtils
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ProfileRealm
import io.realm.Realm
import calls.FormattedNumberParameters
import app.contacts2.setIntSetting
import app.calllog.getDefaultDialerIntent
class TransparentActivity : AbstractQActivity(), PermissionCallbackHost, DialogCallback {

    private var permissionCallbackListener: PermissionResultCallback? = null

    private val secondaryRealm: Realm by lazy { ProfileRealm.realm }
    private val realm: Realm by lazy { CallsRealm.realm }

    override fun onCreate(savedInstanceState: Bundle?) {
        runStartupTask = true
        super.onCreate(savedInstanceState)
        // The dialer branch also requires API 23. The request is sent only if
        // getDefaultDialerIntent returns an intent.
        if (intent?.dataString.isDefaultDialerUri() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val defaultDialerIntent =
                getDefaultDialerIntent()
            if (defaultDialerIntent != null) {
                startActivityForResult(
                    defaultDialerIntent, REQ_CODE_DEFAULT_DIALER_SCREEN
                )
            }
        } else {
            // Needs a "task" extra and API 25. Without either, the activity finishes immediately.
            if (intent?.getStringExtra("task") != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                if (intent?.getStringExtra("task") == "createNewContact") {
                    // A shortcut id, when present, is reported as used before the contact screen
                    // opens.
                    @Suppress("deprecation") if (intent?.getStringExtra("shortcutId") != null) {
                        ShortcutPublisher.reportShortCutUsed(
                            this, intent?.getStringExtra("shortcutId")!!
                        )
                    }
                    startActivity(Intent(Intent.ACTION_INSERT).apply {
                        type = ContactsContract.RawContacts.CONTENT_TYPE
                    })
                    ClevertapEventsManager.logNewContactAdded(
                        this, EventSource.DYNAMIC_SHORTCUTS
                    )
                    finish()
                } else if (intent?.getStringExtra("task") == "callContact") {
                    @Suppress("deprecation") if (intent?.getStringExtra("shortcutId") != null) {
                        ShortcutPublisher.reportShortCutUsed(
                            this, intent?.getStringExtra("shortcutId")!!
                        )
                    }
                    // On API 23 and above without CALL_PHONE, it requests the permission with code
                    // 1234 and continues in onRequestPermissionsResult. Below 23, or when already
                    // granted, it calls directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                            this, Manifest.permission.CALL_PHONE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            this, arrayOf(Manifest.permission.CALL_PHONE), 1234
                        )
                    } else {
                        startCallFromIntent()
                    }
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Only the "number" extra is required; a missing one finishes the activity. The country code
     * and raw number extras may be null and are passed on as they are.
     */
    private fun startCallFromIntent() {
        val number = intent?.getStringExtra("number") ?: run {
            finish()
            return
        }
        val countryCode = intent?.getStringExtra("countryCode")
        val rawNumber = intent.getStringExtra("rawNumber")
        val formattedNumberParameters = FormattedNumberParameters(number, null, countryCode, rawNumber)
        CallLogUtils.showCallTypeChooser(
            this, formattedNumberParameters, EventOrigin.DYNAMIC_SHORTCUTS
        )
    }

    /**
     * A null data string equals neither URI, so the result is false.
     */
    private fun String?.isDefaultDialerUri() =
        (this == "veldaren://show_default_dialer_popup") || (this == "veldaren://dialog/defaultDialerDialog")

    override fun onDestroy() {
        secondaryRealm.close()
        realm.close()
        super.onDestroy()
    }

    /**
     * Dismissal and cancellation both just finish the activity.
     */
    override fun onDialogDismissed() {
        finish()
    }

    override fun onCancelled() {
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1234 -> {
                // An empty result array counts as a denial, as does any denied entry. Both finish
                // without calling.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    startCallFromIntent()
                } else {
                    finish()
                }
            }
            else -> return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Logs Success as true only for RESULT_OK and sends the AppsFlyer event only then.
            // Setting 24 is written as 1 whatever the result, through a settings realm opened and
            // closed right here.
            REQ_CODE_DEFAULT_DIALER_SCREEN -> {
                ClevertapEventsManager.pushCustomEvent(
                    this, "Set as Default Dialer", mapOf("Success" to (resultCode == Activity.RESULT_OK))
                )
                if (resultCode == Activity.RESULT_OK) {
                    AppsFlyerAnalytics.pushCustomEvent(
                        this,
                        "Default Dialer Access Granted"
                    )
                }
                val realm = AuxiliaryRealm.realm
                setIntSetting(realm, 24, 1)
                realm.close()
                finish()
            }
        }
    }

    override fun setPermissionCallbackListener(permissionCallbackListener: PermissionResultCallback) {
        this.permissionCallbackListener = permissionCallbackListener
    }

    private companion object {
        /**
         * Links the startActivityForResult call in onCreate to the matching branch in
         * onActivityResult.
         */
        private const val REQ_CODE_DEFAULT_DIALER_SCREEN = 9823
    }
}
