/*
 * Receives a shared or pasted link, chooses a screen mode from the launching intent, and passes
 * the extracted URL and analytics events to the view model. Both onCreate and onNewIntent call
 * applyModeFromIntent before handleIntent, because handleIntent branches on the mode that the
 * first call stores. Whenever the window regains focus, the clipboard is read again and a valid
 * URL is handed to the view model as clipboard data. Users without auth tokens are sent to
 * AuthActivity before any of this runs.
 */
package com.veldaren.app.ui.calveno.sharescreen

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenOrigin
import app.analytics.ShareAction
import app.auth2.AuthRepository
import app.calllog.showLongToast
import app.sharescreen.ShareScreenViewModel
import app.sharescreen.shareScreen
import app.ui.state.ClipboardSource
import app.ui.state.ScreenMode
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.ui.activity.AbstractQActivity
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.utils.getTopPrivateDomain
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class ShareScreenActivity : AbstractQActivity() {
    private val viewModel: ShareScreenViewModel by viewModels()

    companion object

    private var clipboardManager: ClipboardManager? = null

    /**
     * Yields the trimmed clipboard text only when it is a valid plain-text URL whose host has no
     * "ssup" label; otherwise it yields null.
     */
    private fun getValidClipboardUrl() =
        if (hasClipboardUrl()) getClipboardText().takeUnless { isSsupHost(it) } else null

    private fun handleIntent(intent: Intent?) {
        // GUIDE_MODE, and any other unmatched value, falls to the empty branch and does nothing
        // here.
        when (viewModel.screenModeLive.value) {
            ScreenMode.NORMAL_MODE -> {
                val url = extractUrl(intent)
                // Tracking is launched before the null check below, so a share with no usable URL
                // is still reported, with a null link and domain.
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.trackShareScreenViewed(
                        link = url,
                        domain = url?.let { getTopPrivateDomain(it) },
                        source =
                            if (hasAutoConvertExtra(intent)) {
                                ShareAction.DEEPLINK
                            } else {
                                ShareAction.SHARE
                            },
                    )
                }
                if (url != null) {
                    viewModel.onUrlProvided(url)
                } else {
                    this.showLongToast("Invalid Url!")
                    finish()
                }
            }
            ScreenMode.PASTE_LINK_MODE -> {
                // When the "current_screen" extra is missing it defaults to 1, which maps to
                // REWARDS_SCREEN. A value of 3 maps to STATS_SCREEN, and any other value maps to
                // PROFILE_SCREEN.
                val rawOrigin = intent?.getIntExtra("current_screen", 1)
                val action =
                    when {
                        hasAutoConvertExtra(intent) -> {
                            viewModel.setHistoryTab(ScreenOrigin.DEEPLINK.label)
                            ShareAction.DEEPLINK
                        }
                        else -> {
                            when (rawOrigin) {
                                1 -> viewModel.setHistoryTab(ScreenOrigin.REWARDS_SCREEN.label)
                                3 -> viewModel.setHistoryTab(ScreenOrigin.STATS_SCREEN.label)
                                else -> viewModel.setHistoryTab(ScreenOrigin.PROFILE_SCREEN.label)
                            }
                            ShareAction.PASTE
                        }
                    }
                val originalUrl = extractUrl(intent)
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.trackShareScreenViewed(
                        link = originalUrl,
                        domain = originalUrl?.let { getTopPrivateDomain(it) },
                        source = action,
                    )
                }
                // The input field is filled only when "auto_convert" is present and false. It gets
                // the URL with the cursor at its end, or an empty value when no URL was found.
                if (!shouldAutoConvert(intent)) {
                    if (originalUrl == null) {
                        viewModel.onCustomUrlInputChanged(TextFieldValue("", TextRange.Zero))
                    } else {
                        viewModel.onCustomUrlInputChanged(
                            TextFieldValue(originalUrl, TextRange(originalUrl.length)),
                        )
                    }
                }
            }
            else -> { }
        }
    }

    private fun hasPlainTextClip(): Boolean {
        val clipboard = clipboardManager
        return clipboard?.hasPrimaryClip() == true &&
            clipboard.primaryClipDescription?.getMimeType(0) == ClipDescription.MIMETYPE_TEXT_PLAIN
    }

    private fun hasClipboardUrl(): Boolean {
        return hasPlainTextClip() && URLUtil.isValidUrl(getClipboardText())
    }

    private fun extractUrl(intent: Intent?): String? {
        val extraText = intent?.extras?.getString(Intent.EXTRA_TEXT)
        // Each word is cut at its first "http" so that URLs glued to other text are split out
        return extraText
            ?.split(" ")
            ?.map { it.substring(it.indexOf("http").coerceAtLeast(0)) }
            ?.firstOrNull(URLUtil::isValidUrl)
            ?.trim()
    }

    private fun shouldAutoConvert(intent: Intent?): Boolean {
        return when {
            // Without the extra the result is true. With it, the result is the extra's boolean
            // value.
            hasAutoConvertExtra(intent) -> intent?.extras?.getBoolean("auto_convert", true) ?: true
            else -> true
        }
    }

    private fun getClipboardText(): String? =
        clipboardManager?.primaryClip?.getItemAt(0)?.text?.toString()?.trim()

    private fun hasAutoConvertExtra(intent: Intent?) = intent?.hasExtra("auto_convert") ?: false

    /**
     * Returns true when any dot-separated host label equals "ssup" exactly. For example,
     * "m.ssup.io" gives true, while "ssupx.io" gives false.
     */
    private fun isSsupHost(url: String?): Boolean {
        return try {
            url?.let { u ->
                val hostName = URL(u).host
                val domainParts = hostName.split(".")
                domainParts.contains("ssup")
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }

    private fun applyModeFromIntent(intent: Intent?) {
        // The clipboard hint is reset on every incoming intent before the new mode is chosen.
        viewModel.setHintState(ClipboardSource.NONE)

        val mode =
            when {
                // An ACTION_SEND whose "auto_convert" extra is false skips NORMAL_MODE. It then
                // ends in PASTE_LINK_MODE unless its data string is the guide URI.
                intent?.action == Intent.ACTION_SEND && shouldAutoConvert(intent) -> ScreenMode.NORMAL_MODE
                intent?.dataString == "calveno://guide" -> ScreenMode.GUIDE_MODE
                else -> ScreenMode.PASTE_LINK_MODE
            }
        viewModel.setScreenMode(mode)

        // The conversion mode is set separately from the screen mode. The "auto_convert" extra
        // takes priority over ACTION_SEND, whatever its value.
        if (hasAutoConvertExtra(intent)) {
            viewModel.setLinkConversionMode(ShareAction.DEEPLINK)
        } else if (intent?.action == Intent.ACTION_SEND) {
            viewModel.setLinkConversionMode(ShareAction.SHARE)
        } else {
            viewModel.setLinkConversionMode(ShareAction.PASTE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorSessionBGSecondary)
        super.onCreate(savedInstanceState)

        // Returning here leaves clipboardManager null and sets no content, so the rest of the
        // setup is skipped.
        if (!AuthRepository().hasAuthTokens()) {
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
            return
        }
        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        setContent {
            shareScreen(onBackPress = { onBackPressed() }, onFinish = { finish() })
        }
        applyModeFromIntent(intent)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to the existing instance re-runs the same mode selection and
        // handling.
        applyModeFromIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // The immersive flags are reapplied on each resume, because the system can clear them
        // while the activity is away.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The clipboard is read on focus gain because Android 10 and later only let the focused
        // app read it. A null result also clears stale clipboard data in the view model.
        if (hasFocus) {
            viewModel.setClipboardData(getValidClipboardUrl())
        }
    }
}
