/*
 * Hosts a call-time web page in a web view and serves the page's JavaScript bridge through the
 * JSInterface.Listener callbacks. A saved image arrives as a data URL, is decoded and written as a
 * PNG off the main thread, and is then either shared with other apps or, in an active conference,
 * stored as a SavedDoodles row or offered as an event link. Round start and end signals create a
 * LiveInteraction row and later fill in its name and duration. Bridge callbacks hop to the
 * main-thread scope before touching state, and onDestroy closes both realms, cancels that scope
 * and detaches the bridge listener.
 */
package app.ui.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import app.analytics.ClevertapEventsManager
import app.analytics.UiElement
import app.calllog.isFlag80Enabled
import app.calllog.isFlag81Enabled
import app.calllog2.CallMode
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.drawing.CircleShape
import calls.CallSession
import calls.ConferenceCall
import app.ui.adapters.EventLinkShareDialog
import app.walkthrough.SpotLight
import app.walkthrough.SpotLightListener
import app.walkthrough.SpotLightOverlay
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.veldaren.app.R
import com.veldaren.app.data.analytics.WebAnalyticsEvent
import com.veldaren.app.data.db.LiveInteraction
import com.veldaren.app.data.db.SavedDoodles
import com.veldaren.app.ui.activity.CallSessionActivity
import com.veldaren.app.ui.activity.EventSubmissionActivity
import com.veldaren.app.utils.helpers.calls.JSInterface
import com.veldaren.app.utils.updateLiveInteractionDuration
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InteractableWebViewFragment<V : CallSession, CK : Any> :
    PermissionAwareWebViewFragment<V, CK>(), JSInterface.Listener {
    /**
     * Receives prompt text from updateGamePrompts; it is cleared in onDestroyView so it cannot
     * outlive the view.
     */
    private var promptListener: PromptListener? = null
    private lateinit var jsInterface: JSInterface
    /**
     * Read in onViewCreated to choose web-sharing autoplay or the walkthrough, so it must be set
     * before the view is created; getModeName reports it to the page.
     */
    var mode = CallMode.IN_CALL
    /**
     * Serialized for the page by getUserDetails; while null, Gson produces the string "null".
     */
    private var userDetails: JSInterface.UserDetails? = null
    /**
     * Assigned only by showWalkthrough, which is why every dismiss checks isInitialized first.
     */
    private  lateinit var spotLight: SpotLight

    /**
     * [CoroutineScope] tied to the lifecycle of this fragment
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val gson: Gson by lazy { Gson() }
    /**
     * CallsRealm instance that holds the LiveInteraction rows; closed in onDestroy.
     */
    private val  contactsRealm: Realm by lazy { CallsRealm.realm }
    /**
     * Auxiliary realm used for the walkthrough setting written on Next.
     */
    private val realm: Realm by lazy { AuxiliaryRealm.realm }

    companion object {
        /**
         * Headers are stored as null, and gameName is what the round recording reads back from the
         * arguments.
         */
        fun <V : CallSession, CK : Any> newInstance(url: String, gameName: String): InteractableWebViewFragment<V, CK> =
            InteractableWebViewFragment<V, CK>().apply {
                arguments = Bundle(1).apply {
                    putString(getUrlKey(), url)
                    putStringArray(getHeadersKey(), null)
                    putString("gameName", gameName)
                }
            }
    }

    /**
     * The loading dialog is skipped only for an active conference with at most one participant,
     * because bitmapToUri shows the event link dialog in that case. With no activity attached,
     * nothing happens.
     */
    private fun decodeBase64ToImage(encodedImage: String) {
        val dialog = activity?.run {
            MaterialDialog(this)
                .cancelable(false)
                .cancelOnTouchOutside(false)
                .title(text = "Loading Image")
                .customView(R.layout.dialog_progress_loading, scrollable = false)
        } ?: return
        when (val callSession = callSession) {
            is ConferenceCall -> {
                if (!callSession.active || callSession.participants.size > 1) {
                    dialog.show()
                }
            }
            else -> dialog.show()
        }
        // Decoding and compressing run on IO. Invalid Base64, or bytes that BitmapFactory cannot
        // decode, just dismiss the dialog and stop.
        scope.launch(Dispatchers.IO) {
            val decodedByteArray = try {
                Base64.decode(encodedImage, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                null
            }
            val bitmap = decodedByteArray?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (bitmap == null) {
                withContext(Dispatchers.Main) { dialog.dismiss() }
                return@launch
            }
            bitmap?.run {
                val localMediaUri = bitmapToUri(bitmap)
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                    // A non-null URI comes back only outside an active conference, so sharing
                    // happens only there.
                    localMediaUri?.run { shareImage(activity, this) }
                }
            }
        }
    }

    /**
     * Writes the bitmap as "Doodle<millis>.png" in the app's external pictures directory. PNG is
     * lossless, so the quality value 90 is ignored.
     */
    private fun bitmapToUri(image: Bitmap): Uri? {
        var localMediaUri: Uri? = null
        try {
            val file =
                File(
                    activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "Doodle" + System.currentTimeMillis() + ".png"
                )
            FileOutputStream(file).use { out ->
                image.compress(Bitmap.CompressFormat.PNG, 90, out)
                // The URI is set only after compress finishes; on an IOException it stays null.
                localMediaUri = Uri.fromFile(file)

            }
        } catch (e: IOException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // An active conference always returns null. With more than one participant the image is
        // saved and the event submission screen opens; otherwise the event link share dialog is
        // shown.
        callSession.run {
            if (this !is ConferenceCall) return@run
            if (active) {
                if (participants.size > 1) {
                    Log.d("InteractableWebView", "saveImageExternal: true")
                    val realm = ContactsRealm.realm
                    // The next id is max plus one, or 0 for an empty table; for example, a max of
                    // 4 gives 5.
                    val id = (realm.where(SavedDoodles::class.java).max("id")?.toLong() ?: -1) + 1
                    realm.executeTransaction {
                        realm.createObject(SavedDoodles::class.java, id).run {
                            // If the file write failed, this stores the text "null", since
                            // toString of a null Uri gives that.
                            this.localMediaUri = localMediaUri.toString()
                            callId = remoteNumber
                        }
                    }
                    startActivity(
                        Intent(
                            context,
                            EventSubmissionActivity::class.java
                        ).apply {
                            putExtra("savedDoodleId", id)
                            putExtra("eventId", (callSession as ConferenceCall).hostName)
                        }
                    )
                    // Closes the ContactsRealm instance opened a few lines above, once the
                    // activity has been started.
                    realm.close()
                } else {
                    context?.run {
                        EventLinkShareDialog.newInstance(callKey).show(childFragmentManager, "event")
                    }
                }
                return null
            }
        }
        return localMediaUri
    }

    // Record end of a particular round , with ROUND END SIGNAL
    private fun recordRoundEnd() {
        val timeStampOnEnd = System.currentTimeMillis()
        contactsRealm.executeTransaction { transactionalRealm ->
            val query = transactionalRealm.where(LiveInteraction::class.java)
            query.let {
                val maxId: Long = contactsRealm.where(LiveInteraction::class.java).max("id")?.toLong() ?: 0
                it.equalTo("id", maxId).findFirst()
            }?.let {
                it.name = arguments?.getString("gameName")
                it.duration = (timeStampOnEnd - it.startTime) / 1000
            }
        }

    }

    // Record start of round / session
    private fun recordRoundStart() {
        // The call is launched onto the main scope and may run after the fragment has detached; in
        // that case nothing is recorded.
        if(!isAdded)
            return
        val startTime = System.currentTimeMillis()
        val gameName = arguments?.getString("gameName")
        // A count of zero means this game has no earlier round, which triggers the counter bump
        // below.
        val numTimeHappened = contactsRealm.where(LiveInteraction::class.java).equalTo("name",gameName).count()
        if(numTimeHappened == 0L){
            // First round of this game: bump the stored counter (setting key 25)
            AuxiliaryRealm.realm.let {
                setIntSetting(it, 25, getIntSetting(25, 0, it) + 1)
                it.close()
            }
        }

        contactsRealm.executeTransaction { transactionalRealm ->
            updateLiveInteractionDuration(transactionalRealm)
            // New ids follow the same rule as recordRoundEnd's lookup, max plus one with 0 for an
            // empty table, so the next end signal finds this row.
            val id: Long =
                (contactsRealm.where(LiveInteraction::class.java)).max("id")?.toLong() ?: -1
            transactionalRealm.createObject(LiveInteraction::class.java, id + 1).apply {
                this.name = gameName
                this.startTime = startTime
                // rtdbCallId is left unset when there is no session or no remote number.
                callSession?.remoteNumber?.let {
                    this.rtdbCallId = it
                }
            }
        }
    }

    private fun shareImage(context: Context?, uri: Uri) {
        if (context == null) return
        Intent(Intent.ACTION_SEND).run {
            val externalUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context,
                    context.getString(R.string.file_provider_authority),
                    File(URI(uri.toString()))
                )
            } else {
                uri
            }
            putExtra(
                Intent.EXTRA_STREAM, externalUri
            )
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "image/png"
            startActivity(
                this
            )
        }
    }

    override fun onBase64ImageSaved(base64EncodedImageString: String) {
        Log.d("JSInterfaceBridge", "onBase64ImageSaved() called $base64EncodedImageString")
        // Expects a data URL such as "data:image/png;base64,<data>" and keeps the part after the
        // first comma; input without a comma throws here.
        decodeBase64ToImage(base64EncodedImageString.split(",")[1])
    }

    override fun getModeName() = mode.name

    /**
     * Works only while a context is attached. Events without an "Applet" parameter are logged and
     * dropped; the return leaves the whole method.
     */
    override fun pushAnalyticsEvent(eventJson: String) {
        context?.run {
            with(gson.fromJson(eventJson, WebAnalyticsEvent::class.java)) {
                if (!eventParameters.containsKey("Applet")) {
                    Log.e("InteractableWebView", "pushAnalyticsEvent called without an applet key")
                    return
                }
                ClevertapEventsManager.pushCustomEvent(this@run, eventName, eventParameters)
            }
        }

    }

    override fun notifyGameRoundStarted() {
        // Bridge methods are called on a WebView background thread, so the Realm work is moved
        // onto the main-thread scope.
        scope.launch {
            recordRoundStart()
        }

    }

    override fun clearGamePrompts() {
        Log.d("JSInterfaceBridge", "clearGamePrompts() called")
    }

    override fun updateGamePrompts(prompts: String) {
        Log.d("JSInterfaceBridge", "updateGamePrompts() called with: prompts = [$prompts]")
        // Delivered on the main thread, for the same threading reason as the round callbacks.
        scope.launch {
            promptListener?.onPromptsUpdated(prompts)
        }
    }


    override fun getGameState(): String {
        return ""
    }

    override fun getPendingResult(): String {
        TODO("Not yet implemented")
    }

    override fun getLastError(): String {
        return ""
    }

    override fun getUserDetails(): String {
        return Gson().toJson(userDetails) ?: ""
    }

    override fun processPayload(data: String): String {

        return ""
    }

    /**
     * Everything here runs on the main thread, and the scope dispatches on Main, so no queued
     * coroutine runs between closing the realm and cancelling the scope.
     */
    override fun onDestroy() {
        contactsRealm.close()
        scope.coroutineContext.cancel()
        // Clears the bridge's listener reference.
        jsInterface.listener = null
        realm.close()
        if(::spotLight.isInitialized){
            spotLight.dismiss()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        promptListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new bridge is created each time the view is created, and the page reaches it under the
        // name in the comment below.
        jsInterface = JSInterface(this)
        // The page reaches the bridge under the name "VeldaRenApp".
        webView?.addJavascriptInterface(jsInterface, "VeldaRenApp")
        // Web sharing lets media play without a user gesture. WebRTC mode shows the walkthrough
        // only when flag 80 is on and flag 81 is off.
        if (mode == CallMode.WEB_SHARING) {
            (webView?.settings)?.mediaPlaybackRequiresUserGesture = false
        }

        else if(mode == CallMode.WEBRTC &&
            isFlag80Enabled() &&
            !isFlag81Enabled() /*for non first time activity launches*/){
            showWalkthrough()
        }
    }

    override fun notifyGameRoundEnded() {
        scope.launch { recordRoundEnd() }
    }

    /**
     * Receives the raw prompt string passed in from the page.
     */
    interface PromptListener {
        fun onPromptsUpdated(prompts: String)
    }

    override fun onBridgeReset() {
    }

    /**
     * Because inflate is given a root, it attaches the layout to the new FrameLayout and returns
     * that FrameLayout, which becomes the overlay view. The spotlight uses a zero-radius circle
     * and a 500 ms accelerating animation.
     */
    private fun showWalkthrough() {
        val layoutView = layoutInflater.inflate(R.layout.layout_walkthrough_first_activity_launch,
            FrameLayout(requireContext())
        )
        val spotlightOverlay = SpotLightOverlay.Builder().shape(CircleShape(0f))
            .view(layoutView).build()
        spotLight = SpotLight.Builder(requireActivity()).
        color(R.color.colorWalkthroughBackground).
        overlay(spotlightOverlay).
        duration(500).
        interpolator(AccelerateInterpolator()).
        listener(object : SpotLightListener{
            override fun onShown() {
                (context as? CallSessionActivity)?.trackWalkthroughEvent("Walkthrough Shown", UiElement.INSIDE_FIRST_ACTIVITY)
            }
            override fun onNextClicked() {
                // Stores setting 81 as 1 in the auxiliary realm.
                setIntSetting(realm, 81, 1)
                (context as? CallSessionActivity)?.trackWalkthroughEvent("Walkthrough Next Clicked", UiElement.INSIDE_FIRST_ACTIVITY)
            }
        }).build()

        layoutView.isClickable = true //to prevent background clicks

        // The close button only dismisses the spotlight and writes no setting.
        layoutView.findViewById<View>(R.id.buttonWTClose).setOnClickListener {
            spotLight.dismiss()
        }
        spotLight.show()
    }

    /**
     * Whatever is set here is returned by the next getUserDetails call.
     */
    fun setUserDetails(details: JSInterface.UserDetails?){
        userDetails = details
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Dismisses any walkthrough that is showing when the fragment is hidden.
        if(hidden){
            if(::spotLight.isInitialized){
                spotLight.dismiss()
            }
        }
    }
}
