/*
 * Gives web content a native JavaScript bridge whose main job is sharing text or PNG images to
 * other apps. launchShareIntent parses a JSON request and picks the text or image path. It returns
 * the outcome to the page as a JSON status. The image path decodes the Base64 payload to a bitmap,
 * writes it as a temporary PNG and attaches a shareable URI. Other bridge calls return a valid
 * access token or the user profile JSON, opening and closing a realm on each call, and forward
 * analytics events carrying the applet key; the rest return empty strings or do nothing.
 */
package app.rewards

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import app.analytics.ClevertapEventsManager
import app.auth2.AuthRepository
import app.contacts2.buildUserProfileJson
import app.contacts2.getOrCreateUserProfile
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.veldaren.app.R
import com.veldaren.app.data.analytics.WebAnalyticsEvent
import com.veldaren.app.utils.helpers.calls.JSInterface
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The bridge handed to JSInterface is always a private ShareBridge built from the given context,
 * so subclasses inherit this share behaviour.
 */
open class RemoteJsInterface(context: Context) : JSInterface(
    ShareBridge(context)
) {

    private class ShareBridge(
        private val context: Context
    ) : Bridge {

        /**
         * Created on the first getStoredUserData call and reused for later calls.
         */
        private var userDetailsHelper: AuthRepository? = null

        // A helper function to build an intent for sharing content.
        private fun buildShareIntent(
            type: String?,
            packageName: String?,
            flags: Int? = null,
            extras: Bundle
        ): Intent {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                this.type = type
                // Assigning replaces the whole flag set rather than adding to it; with null the
                // intent keeps its default flags.
                flags?.let { this.flags = it }
                // Use null if packageName is null or blank
                this.setPackage(packageName.takeIf { !it.isNullOrBlank() })
                this.putExtras(extras)
            }
            return shareIntent
        }

        override fun getDeviceId(): String {
            return ""
        }

        override fun getLocale(): String {
            return ""
        }

        // A private helper function to decode a Base64 string to a Bitmap asynchronously.
        private suspend fun decodeBase64Bitmap(base64EncodedImage: String): Bitmap? {
            return withContext(Dispatchers.Default) {
                try {
                    // Remove the "data:image/png;base64," prefix and decode.
                    val encodeByte = Base64.decode(base64EncodedImage.split(",")[1], Base64.DEFAULT)
                    // BitmapFactory also returns null, without throwing, when the bytes are valid
                    // Base64 but not a decodable image.
                    BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    null
                }
            }
        }

        // A private helper function to save a bitmap to a file and return its URI asynchronously.
        private suspend fun saveBitmapToUri(bitmap: Bitmap): Uri? {
            return withContext(Dispatchers.IO) {
                try {
                    // createTempFile adds a random part to the name, so repeated shares write
                    // separate Share…png files instead of overwriting one.
                    val mediaFile = File.createTempFile(
                        "Share",
                        ".png",
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )

                    // The URI is the value of the use block, so the stream is closed before it is
                    // returned.
                    FileOutputStream(mediaFile).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                context,
                                context.getString(R.string.file_provider_authority),
                                mediaFile
                            )
                        } else {
                            Uri.fromFile(mediaFile)
                        }
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    null
                }
            }
        }

        // A helper function to check if a package is installed and enabled.
        private fun isPackageEnabled(context: Context, packageName: String?): Boolean {
            // A null name counts as not enabled; the share helpers only call this with a non-blank
            // name.
            if (packageName == null) return false
            return try {
                val pm = context.packageManager
                // An installed but disabled app gives false here; an app that is not found throws
                // NameNotFoundException, which is recorded and also gives false.
                pm.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                ).enabled
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                false
            }
        }

        override fun getStoredUserData(): String {
            if (userDetailsHelper == null) {
                userDetailsHelper = AuthRepository()
            }
            val auxiliaryRealm = AuxiliaryRealm.realm
            // An empty string stands in for a missing token, so the page always gets a String.
            val accessToken = userDetailsHelper?.getValidAccessToken(auxiliaryRealm) ?: ""
            auxiliaryRealm.close()
            return accessToken
        }

        override fun pushAnalyticsEvent(eventJson: String) {
            val webEvent = Gson().fromJson(eventJson, WebAnalyticsEvent::class.java)
            // Events without the applet key in their parameters are only logged and never reach
            // Clevertap.
            val isApplet = webEvent.eventParameters.containsKey(WebAnalyticsEvent.KEY_APPLET)
            if (!isApplet) {
                Log.e("BannerWebView", "pushAnalyticsEvent called without an applet key")
            } else {
                ClevertapEventsManager.pushCustomEvent(
                    context,
                    webEvent.eventName,
                    webEvent.eventParameters
                )
            }
        }

        // A private helper function to share an image using buildShareIntent.
        private suspend fun shareImageWith(
            encodedImage: String,
            mimeType: String?,
            packageName: String?,
            text: String?
        ): ShareIntentStatus {
            val bitmap = decodeBase64Bitmap(encodedImage)
            // Returns a failure status if decoding or saving the image fails.
            val uri = bitmap?.let { saveBitmapToUri(it) } ?: return ShareIntentStatus(
                false,
                "Invalid Base64 encoded image."
            )

            val shareIntentStatus = ShareIntentStatus()
            // Blank package gives a generic share, an enabled app gives a targeted share, and
            // anything else falls back to a generic share. Each branch marks the status
            // successful, so the unknown-package case still launches and only the message tells
            // them apart.
            val finalPackageName = when {
                packageName.isNullOrBlank() -> {
                    shareIntentStatus.intentSuccessful = true
                    shareIntentStatus.message = "Generic share intent launched."
                    null
                }
                isPackageEnabled(context, packageName) -> {
                    shareIntentStatus.intentSuccessful = true
                    shareIntentStatus.message = "Specific share intent launched."
                    packageName
                }
                else -> {
                    shareIntentStatus.intentSuccessful = true
                    shareIntentStatus.message = "Invalid package name or app not installed."
                    null
                }
            }

            val extras = bundleOf(
                Intent.EXTRA_STREAM to uri,
                Intent.EXTRA_TEXT to text.takeIf { !it.isNullOrBlank() }
            )

            val shareIntent = buildShareIntent(
                type = mimeType,
                packageName = finalPackageName,
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION,
                extras = extras
            )
            context.startActivity(shareIntent)
            return shareIntentStatus
        }

        // A private helper function to share text using buildShareIntent.
        private fun shareText(
            mimeType: String?,
            packageName: String?,
            text: String?
        ): ShareIntentStatus {
            val shareIntentStatus = ShareIntentStatus()
            // Same package selection as in shareImageWith, so the same three messages and success
            // flags apply.
            val finalPackageName = when {
                packageName.isNullOrBlank() -> {
                    shareIntentStatus.intentSuccessful = true
                    shareIntentStatus.message = "Generic share intent launched."
                    null
                }
                isPackageEnabled(context, packageName) -> {
                    shareIntentStatus.intentSuccessful = true
                    shareIntentStatus.message = "Specific share intent launched."
                    packageName
                }
                else -> {
                    shareIntentStatus.intentSuccessful = true
                    shareIntentStatus.message = "Invalid package name or app not installed."
                    null
                }
            }

            val shareIntent = buildShareIntent(
                mimeType,
                finalPackageName,
                extras = bundleOf(Intent.EXTRA_TEXT to text)
            )
            context.startActivity(shareIntent)
            return shareIntentStatus
        }

        @Throws(InterruptedException::class)
        override fun launchShareIntent(data: String): String {
            val gson = Gson()

            // runBlocking holds the calling bridge thread until the share has been started, so the
            // page gets the status as the call's return value; the async block is awaited at once
            // and adds no parallelism.
            return runBlocking(Dispatchers.IO) {
                // Example: {"mimeType":"text/plain","text":"hi"} with no packageName goes to
                // shareText and returns a status with success true and "Generic share intent
                // launched.".
                val intentParams = gson.fromJson(
                    data,
                    IntentParams::class.java
                )

                val deferredIntent = async {
                    when {
                        // The type must match exactly, so values such as "text/plain;
                        // charset=utf-8" or "image/jpeg" fall through to the invalid branch.
                        intentParams.mimeType == "text/plain" && !intentParams.text.isNullOrBlank() -> {
                            shareText(
                                intentParams.mimeType,
                                intentParams.packageName,
                                intentParams.text
                            )
                        }
                        // For images the text field is optional and is sent as a caption when
                        // present.
                        intentParams.mimeType == "image/png" && !intentParams.base64EncodedImage.isNullOrBlank() -> {
                            shareImageWith(
                                intentParams.base64EncodedImage,
                                intentParams.mimeType,
                                intentParams.packageName,
                                intentParams.text
                            )
                        }
                        else -> {
                            ShareIntentStatus(false, "Invalid mimeType or data-type mismatch.")
                        }
                    }
                }

                val shareIntentStatus = deferredIntent.await()
                return@runBlocking gson.toJson(shareIntentStatus)
                    ?: throw Exception("ShareIntentStatus POKO to JSON conversion failed!")
            }
        }

        override fun onClose() {
            // Do nothing
        }

        override fun onBackPressed() {
            // Do nothing
        }

        override fun onAppResume() {
            // Do nothing
        }

        override fun onAppPause() {
            // Do nothing
        }

        override fun setPrompts(prompts: String) {
            // Do nothing
        }

        /**
         * Images pushed from the page are ignored by this bridge.
         */
        override fun onImageReceived(base64EncodedImageString: String) {
            // Do nothing
        }

        override fun getUserDetails(): String? {
            // The realm is closed in finally, so it is released even when creating or serialising
            // the profile throws.
            val profileRealm = ProfileRealm.realm
            try {
                val clientUserProfile = profileRealm.getOrCreateUserProfile()
                return clientUserProfile.buildUserProfileJson()
            } finally {
                profileRealm.close()
            }
        }

        override fun getSessionToken(): String {
            return ""
        }
    }
}
