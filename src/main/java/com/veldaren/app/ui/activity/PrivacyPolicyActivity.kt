/*
 * Shows the privacy declaration screen during onboarding. It logs that the screen was viewed and
 * renders a summary sentence in which the two policy phrases are bold and tappable. Each phrase
 * opens an external link and logs its own click event. Accepting logs two events and leaves the
 * next step to the base class through finishOrMoveToNextActivity.
 */
package com.veldaren.app.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

class PrivacyPolicyActivity : AbstractPermissionsActivtiy() {

    init {
        // This runs during construction, before any lifecycle callback, so the onboarding screen
        // type is set before the base onCreate executes.
        setPermissionScreenType(EventSource.ON_BOARDING)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        ClevertapEventsManager.pushCustomEvent(this, "Privacy Declaration Viewed")
        setupPolicyText()
        // The method reference works as a click listener because onAcceptClicked takes the clicked
        // View.
        findViewById<QTextView>(R.id.btnAccept).setOnClickListener(::onAcceptClicked)
    }

    private fun setupPolicyText() {
        val text = buildString {
            append("We've summarised (in simple english) some key points of our ")
            append("Privacy Policy")
            append(" and ")
            append("Terms of Service")
            append(" below.")
        }

        // Offsets are found in the built string, and each phrase appears there once. For example,
        // "Privacy Policy" spans 60 to 74 and "Terms of Service" spans 79 to 95, since " and "
        // fills the five characters between them.
        val privacyStart = text.indexOf("Privacy Policy", startIndex = 0)
        val privacyEnd = privacyStart + "Privacy Policy".length

        val termsStart = text.indexOf("Terms of Service", startIndex = 0)
        val termsEnd = termsStart + "Terms of Service".length

        val spannableString = SpannableStringBuilder(text)

        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle Privacy Policy click
                openUrl("https://privacy.app.example")
                ClevertapEventsManager.pushCustomEvent(this@PrivacyPolicyActivity, "Privacy Policy Clicked",
                    mapOf("Source" to EventSource.PERMISSION_SCREEN.label))
            }
        }

        // Each phrase gets two spans over the same range, one clickable and one bold.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableString.setSpan(
            privacyClickableSpan,
            privacyStart,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            privacyStart,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val termsClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle Terms of Service click
                openUrl("https://www.app.example/terms")
                ClevertapEventsManager.pushCustomEvent(this@PrivacyPolicyActivity, "Terms and Conditions Clicked",
                    mapOf("Source" to EventSource.PERMISSION_SCREEN.label))
            }
        }

        spannableString.setSpan(
            termsClickableSpan,
            termsStart,
            termsEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            termsStart,
            termsEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val textView = findViewById<QTextView>(R.id.tvPrivacyDesc)
        textView.text = spannableString
        // Without LinkMovementMethod, the clickable spans would still be drawn but taps on them
        // would not reach onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun openUrl(url: String) {
        try {
            // An implicit VIEW intent lets the system pick the app that opens the link, and this
            // screen stays open underneath it.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (except: ActivityNotFoundException) {
            // No app can open the link; ignore
        }
    }

    private fun onAcceptClicked(view: View) {
        ClevertapEventsManager.pushCustomEvent(this, "Privacy Declaration Accepted")

        // The permission request is logged as viewed here, just before the base class moves on.
        ClevertapEventsManager.pushCustomEvent(this@PrivacyPolicyActivity, "Permission Request Viewed")
        finishOrMoveToNextActivity()
    }
}
