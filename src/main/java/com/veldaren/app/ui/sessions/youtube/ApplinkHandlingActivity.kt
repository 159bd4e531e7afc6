/*
 * Routes an incoming link URI to one of three destinations, and only after confirming that auth
 * tokens exist. A last path segment of "convert" sends its query values to the share screen. A
 * last segment of "home" opens the home screen. Any other link is resolved by a blocking API call
 * on the IO dispatcher, which opens the returned content URL or falls back to a browser. Every
 * started coroutine belongs to a scope that is cancelled in onDestroy.
 */
package com.veldaren.app.ui.sessions.youtube

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import app.analytics.ClevertapEventsManager
import app.auth2.AuthRepository
import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.Open
import com.veldaren.app.ui.activity.AbstractQActivity
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.sharescreen.ShareScreenActivity
import com.veldaren.app.utils.getTopPrivateDomain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Trampoline for incoming app links: convert links go to the share screen, home links go to
 * CalveNoActivity, and anything else is resolved through the API with the browser as a
 * fallback. Each of these routes ends in finish().
 */
class ApplinkHandlingActivity : AbstractQActivity() {

    companion object {}

    // Use a CoroutineScope for this activity. Helps to collect all coroutines in one place.
    // It is cancelled in onDestroy.

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without tokens, the link itself is dropped: AuthActivity is started without the URI and
        // this activity finishes before any routing.
        val hasTokens = AuthRepository().hasAuthTokens()
        if (!hasTokens) {
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
            return
        }
        // This suppresses the enter animation, and onPause does the same for the exit, so the
        // trampoline is not seen.
        overridePendingTransition(0, 0)
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops any request or navigation coroutine still pending from
        // handleLinkRedirectionUri.
        scope.cancel()
    }

    /**
     * A link delivered to an existing instance takes the same routing as the one from onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent, or an intent without data, returns early.
        val data = intent?.data ?: return
        if (data.pathSegments.lastOrNull() == "convert") {
            handleConvertLink(data)
        } else if(data.pathSegments.lastOrNull() == "home") {
            val intent = Intent(this, CalveNoActivity::class.java)
            intent.putExtra("home", true)
            startActivity(intent)
            finish()
        } else {
            handleLinkRedirectionUri(data)
        }
    }

    private fun handleConvertLink(data: Uri) {
        // A missing parameter keeps the default of true; toBoolean is true only for "true" in any
        // case, so "?autoconvert=yes" gives false.
        var autoconvert = true
        try {
            data.getQueryParameter("autoconvert")?.let {
                autoconvert = it.toBoolean()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
        // If "url" is missing, requireNotNull throws. The error is recorded and the empty default is
        // still forwarded.
        var url = ""
        try {
            url = requireNotNull(data.getQueryParameter("url"))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
        val intent = Intent(this, ShareScreenActivity::class.java)
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.putExtra("auto_convert", autoconvert)
        startActivity(intent)
        finish()
    }

    private fun handleLinkRedirectionUri(data: Uri) {
        // execute() is synchronous, so the request runs on Dispatchers.IO.
        scope.launch(Dispatchers.IO) {
            try {
                val link = Open(
                    shortenedLink = "${data.scheme}://${data.host}${data.path}",
                    requestUrl = data.toString(),
                )
                val response = ApiClientFactory.createApi().open(link)?.execute()
                // A null call or response means nothing could be resolved, so the original link
                // goes to the browser.
                if (response == null) {
                    openLinkInBrowser(data)
                } else {
                    if (response.isSuccessful && response.body()?.contentUrl != null) {
                        // This is launched without Dispatchers.IO, so the activity start and
                        // finish() run on the scope's own context, not the IO one.
                        scope.launch {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(response.body()?.contentUrl)
                            )
                            startIntentSafely(intent)
                            finish()
                        }

                        // The analytics event is pushed from the IO coroutine and may run
                        // alongside the navigation launched above; a null uuid or content URL is
                        // recorded as "Null".
                        val eventData = HashMap<String, Any>()
                        eventData["UUID"] = link.uuid ?: "Null"
                        eventData["Converted Link"] = response.body()?.contentUrl ?: "Null"
                        eventData["Original Link"] = data.toString()
                        eventData["Domain"] = getTopPrivateDomain(response.body()?.contentUrl)
                        eventData["App"] = "Android"
                        ClevertapEventsManager.pushCustomEvent(this@ApplinkHandlingActivity, "Link Opened", eventData)

                    } else {
                        // This branch covers both an unsuccessful response and a successful one
                        // with no contentUrl, and both are logged as API errors.
                        openLinkInBrowser(data)
                        FirebaseLogUtils.logApiError(response)
                    }
                }
            } catch(e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)

                openLinkInBrowser(data)
            }
        }
    }

    private fun openLinkInBrowser(data: Uri) {
        scope.launch {
            // The selector limits the choice to browser-category apps, while the original URI is
            // kept as the data.
            val browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            browserIntent.data = data
            startIntentSafely(browserIntent)
            finish()
        }
    }

    private fun startIntentSafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No browser available for your device", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }
}
