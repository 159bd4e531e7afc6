/*
 * Adapts WebView permission prompts for the camera and microphone to Android runtime permissions.
 * Each request is stored as pending. If the app already holds the mapped permissions, the
 * requested resources are granted at once; otherwise the listener is asked to obtain them. The
 * host then passes the outcome to onPermissionsResult, which grants the stored request. Console
 * messages are forwarded to the listener.
 */
package app.background

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import app.calllog.hasPermission

class WebPermissionClient(
    private val context: Context,
    private var listener: WebClientListener?
): WebChromeClient() {
    /**
     * Holds only the latest request; a new one replaces it even if the earlier one was never
     * answered.
     */
    private var pendingRequest: PermissionRequest? = null

    fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        // Results whose arrays differ in length are ignored, and the pending request stays
        // unanswered.
        if (permissions.size != grantResults.size) return
        // Grants only when every permission was granted, and only the web resources mapped from
        // the permissions named in this result.
        val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (granted) pendingRequest?.grant(
            permissions.mapNotNull { p ->
                when (p) {
                    Manifest.permission.CAMERA -> PermissionRequest.RESOURCE_VIDEO_CAPTURE
                    Manifest.permission.RECORD_AUDIO -> PermissionRequest.RESOURCE_AUDIO_CAPTURE
                    else -> null
                }
            }.toTypedArray()
        )
    }

    interface WebClientListener {
        fun onConsole(message: ConsoleMessage?)
        fun onPermissionsNeeded(permissions: Array<String>)
    }

    fun setListener(listener: WebClientListener?) {
        this.listener = listener
    }

    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        listener?.onConsole(message)
        return super.onConsoleMessage(message)
    }

    /**
     * Resources other than video and audio capture map to no permission. A request with only such
     * resources gives an empty list, which all() treats as granted, so they are granted at once. A
     * null request also gives an empty list, and the grant call then does nothing.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        pendingRequest = request
        // Android permissions needed for the requested web resources
        val permission = request
            ?.resources
            ?.mapNotNull { res ->
                when (res) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
                else -> null
                }
            } ?: listOf()
        val granted = permission.all { context.hasPermission(it) }
        if (granted) pendingRequest?.grant(request?.resources)
        else if (permission.isNotEmpty()) listener?.onPermissionsNeeded(permission.toTypedArray())
    }

}
