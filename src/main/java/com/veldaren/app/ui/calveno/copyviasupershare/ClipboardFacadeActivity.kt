/*
 * Turns a plain-text share into a background link conversion, and shows no screen of its own.
 * onCreate pulls the first valid URL out of the shared text. If none is found, it shows a failure
 * toast. Otherwise it logs an analytics event and starts LinkConversionService with the URL under
 * "url_to_convert". The activity then finishes in both cases.
 */
package com.veldaren.app.ui.calveno.copyviasupershare

import android.content.Intent
import android.os.Bundle
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.ClevertapEventsManager
import app.calllog.showLongToast
import com.veldaren.app.utils.getDomainFromUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClipboardFacadeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedUrl = extractSharedUrl(intent)

        // A blank result covers every failed extraction, because extractSharedUrl returns an empty
        // string rather than null.
        if (sharedUrl.isBlank()) {
            this@ClipboardFacadeActivity.showLongToast("Unable to generate SuperLink!")
        } else {
            pushCopyViaCalveNoInitEvent(sharedUrl, sharedUrl.getDomainFromUrl())
            startService(
                Intent(this, LinkConversionService::class.java)
                    .putExtra("url_to_convert", sharedUrl)
            )
        }
        // This runs on both branches, so the activity closes at once and the service carries on
        // the work after it is gone.
        finish()
    }

    // Returns the first valid URL in shared plain text, or an empty string
    private fun extractSharedUrl(intent: Intent): String {
        // takeIf discards the text unless the intent is an ACTION_SEND of type "text/plain", so
        // any other intent ends up as an empty string.
        val intentValue = intent
            .extras
            ?.getString(Intent.EXTRA_TEXT)
            ?.takeIf { intent.action == Intent.ACTION_SEND && intent.type == "text/plain" }

        val sharedUrl = intentValue
            ?.split(" ")
            ?.map { it.substring(it.indexOf("http").coerceAtLeast(0)) }
            ?.firstOrNull(URLUtil::isValidUrl)
            ?.trim()
            .orEmpty()

        return sharedUrl
    }

    private fun pushCopyViaCalveNoInitEvent(sourceLink: String, sourceDomain: String) {
        lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.IO) {
                ClevertapEventsManager.pushCustomEvent(
                    context = applicationContext,
                    eventName = "Copy Via CalveNo Initiated",
                    map = mapOf(
                        "From" to sourceLink,
                        "Domain" to sourceDomain
                    )
                )
            }
        }
    }
}
