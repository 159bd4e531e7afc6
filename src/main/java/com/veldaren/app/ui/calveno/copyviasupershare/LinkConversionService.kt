/*
 * Converts a URL passed in "url_to_convert" through RewardsRepository and copies the returned
 * modifiedUrl to the clipboard. It reports success or failure with a toast. Each start command
 * runs its own coroutine in lifecycleScope. That coroutine logs analytics events, times the
 * conversion and then stops the service for its own startId. The clipboard manager and the
 * repository are created lazily and shared by all start commands.
 */
package com.veldaren.app.ui.calveno.copyviasupershare

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import api.ApiResult
import app.analytics.ClevertapEventsManager
import app.analytics.ShareAction
import app.calllog.showLongToast
import app.rewards2.RewardsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.measureTimedValue

class LinkConversionService : LifecycleService() {
    private val clipboardManager by lazy { applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    private val linkConverter by lazy { RewardsRepository() }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // A null intent, missing extras or a missing "url_to_convert" starts no conversion.
        intent?.extras?.let {
            it.getString("url_to_convert")?.let { source ->
                pushDebugLinkConversionStartedEvent(source)

                // This coroutine is tied to the service's lifecycle, so destroying the service
                // cancels any conversion still in flight.
                lifecycleScope.launch {
                    // The measured duration includes the 2000 ms delay below, so a call that
                    // answers at once is still logged as at least 2000 ms.
                    val timeTakenToConvertLink = measureTimedValue {
                        withContext(Dispatchers.IO) {
                            delay(2000)
                            linkConverter.fetchReactionsCollage(
                                contentUrl = source,
                                applicationContext = applicationContext,
                            )
                        }
                    }

                    // Any result other than ApiResult.Success takes the else branch, and nothing
                    // is copied to the clipboard.
                    when (val result = timeTakenToConvertLink.value) {
                        is ApiResult.Success -> {
                            // A null modifiedUrl is logged as an empty string.
                            pushLinkConvertedEvent(source, result.data.modifiedUrl ?: "", timeTakenToConvertLink.duration.inWholeMilliseconds)
                            val clip = ClipData.newPlainText("URL", result.data.modifiedUrl)
                            clipboardManager.setPrimaryClip(clip)
                            applicationContext.showLongToast("SuperLink copied.")
                        }

                        else -> {
                            applicationContext.showLongToast("Unable to generate SuperLink!\nPlease check if you’re connected to the internet.")
                        }
                    }
                    // stopSelf(startId) stops the service only if no later start command has
                    // arrived, so an overlapping conversion keeps it alive until its own call.
                    stopSelf(startId)
                }
            }
        }

        // START_NOT_STICKY means the system will not restart the service after killing it, so a
        // conversion cut short that way is dropped.
        return START_NOT_STICKY
    }

    /**
     * Each event is sent in its own coroutine on Dispatchers.IO and is not awaited, so sending it
     * does not hold up the conversion.
     */
    private fun pushDebugLinkConversionStartedEvent(from: String) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                ClevertapEventsManager.pushCustomEvent(
                    context = applicationContext,
                    eventName = "Debug Link Conversion Service Started",
                    map = mapOf(
                        "From" to from,
                    )
                )
            }
        }
    }

    private fun pushLinkConvertedEvent(from: String, to: String, timeTaken: Long) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                ClevertapEventsManager.pushCustomEvent(
                    context = applicationContext,
                    eventName = "Link Converted",
                    map = mapOf(
                        "From" to from,
                        "To" to to,
                        "Time Taken" to timeTaken,
                        "Mode" to ShareAction.COPY_VIA.name
                    )
                )
            }
        }
    }
}
