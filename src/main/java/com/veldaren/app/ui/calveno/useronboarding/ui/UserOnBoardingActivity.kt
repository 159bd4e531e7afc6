/*
 * Runs the on-boarding screen: it logs a view event, asks the view model to prepare on-boarding
 * for the device screen size, and renders each emitted state as a spinner, as static content with
 * a linked terms text, or as a video or Lottie fragment. Pressing continue writes two integer
 * settings and then routes on. It opens the screen one level above the stored one when that level
 * is below the latest version, or otherwise the main activity or sign-in, depending on stored auth
 * tokens. The activity always finishes after routing.
 */
package com.veldaren.app.ui.calveno.useronboarding.ui

import android.content.Context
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
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Player
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.R
import com.veldaren.app.ui.activity.AbstractQActivity
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.utils.getScreenSize
import com.veldaren.app.utils.setViewVisibility
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.auth2.AuthRepository
import app.background.AppConfig
import app.background.IntUtils
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.databinding.UserOnboardingBinding
import app.useronboarding.LottieOnBoardingFragment
import app.useronboarding.UserOnBoardingViewModel
import app.useronboarding.VideoOnBoardingFragment
import kotlinx.coroutines.flow.collect

class UserOnBoardingActivity : AbstractQActivity(), Player.Listener {

  /**
   * Scoped to this activity through viewModels(), so the same instance is kept across
   * configuration changes.
   */
  private val viewModel: UserOnBoardingViewModel by viewModels()
  private lateinit var binding: UserOnboardingBinding

  /**
   * Lazy and kept for the activity's life, so showFragment can tell the two fragments apart by
   * comparing against these exact instances.
   */
  private val lottieFragment by lazy { LottieOnBoardingFragment() }
  private val videoFragment by lazy { VideoOnBoardingFragment() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be assigned before the state collector below touches its views.
    binding = UserOnboardingBinding.inflate(layoutInflater)
    setContentView(binding.root)

    pushWelcomeScreenViewedEvent(this)
    viewModel.initUserOnBoardingFor(getScreenSize(this))

    // Collection runs only while the activity is at least STARTED and is suspended below that, so
    // views are never updated while stopped.
    lifecycleScope.launchWhenStarted {
      viewModel.state.collect { state ->
        when (state) {
          is UserOnBoardingViewModel.UiState.Idle -> {
            binding.progressApi.visibility = View.VISIBLE
          }

          is UserOnBoardingViewModel.UiState.Empty -> {
            binding.progressApi.visibility = View.GONE
            // Shows the terms text, the continue group and the placeholder image instead of a
            // fragment.
            showContent()
          }

          is UserOnBoardingViewModel.UiState.Success -> {
            binding.progressApi.visibility = View.GONE
            // The bundle key differs per path, and each fragment receives its data under that key
            // in its arguments.
            when (val path = state.onBoardingPath) {
              is UserOnBoardingViewModel.OnBoardingPath.VideoPath -> {
                showFragment(videoFragment, bundleOf("VideoOnBoardingData" to path.video))
              }

              is UserOnBoardingViewModel.OnBoardingPath.LottiePath -> {
                showFragment(lottieFragment, bundleOf("LottieOnBoardingData" to path.lottie))
              }
            }
          }
        }
      }
    }

    binding.btnContinue.setOnClickListener { navigateNext() }
  }

  private fun showContent() {
    setupTermsText()
    binding.groupContinue.setViewVisibility(true)
    binding.imgOnboardingPlaceholder.setViewVisibility(true)
  }

  private fun navigateNext() {
    val lastScreen = AppConfig.Screen.PHONESCREEN_HOME
    val realm = AuxiliaryRealm.realm
    // Store the screen version and the on-boarding flag
    setIntSetting(realm, 66, lastScreen.level.value)
    setIntSetting(realm, 37, 1)
    realm.close()

    // Reads the key back after the realm is closed, and the routing below depends on that value.
    val flag = getIntSetting(37)
    when {
      // On-boarding flag not set: show on-boarding again
      flag != 1 -> startActivity(Intent(this, UserOnBoardingActivity::class.java))
      // For example, if the stored level is 3 and the latest version is 5, the search looks for
      // the Screen whose level is 4. If none matches, or the class cannot be resolved, no activity
      // is started.
      lastScreen.level.value < AppConfig.latestVersion() -> {
        AppConfig.Screen.values().find {
          it.level.value.equals(
            IntUtils.identity(
              lastScreen.level.value.plus(
                1
              )
            )
          )
        }?.let { screen ->
          val clazz = VeldaRenApplication::class.java.classLoader?.loadClass(screen.className)
          clazz?.let {
            Intent(this@UserOnBoardingActivity, it).run {
              putExtra("source", EventSource.ON_BOARDING)
              startActivity(this)
            }
          }
        }
      }
      // Already on-boarded, so open calveNo, or auth when logged out
      else -> {
        // Routing depends only on whether stored auth tokens exist.
        val intent = when (AuthRepository().hasAuthTokens()) {
          true -> Intent(this, CalveNoActivity::class.java)
          false -> Intent(this, AuthActivity::class.java)
        }
        startActivity(intent)
      }
    }
    // Finishes in every branch, so back navigation does not return to on-boarding.
    finish()
  }


  private fun setupTermsText() {
    val fullText = "By continuing to the app, you agree to \nour Terms and Conditions and Privacy Policy"
    val spannableString = SpannableStringBuilder(fullText)

    // Define Privacy Policy span
    val privacyPolicyIndex = fullText.indexOf("Privacy Policy")
    val privacyPolicyClickableSpan =
      object : ClickableSpan() {
        override fun onClick(view: View) {
          val url = FirebaseRemoteConfig.getInstance().getString("privacy_policy_link")
          openUrl(url)
          ClevertapEventsManager.pushCustomEvent(
            this@UserOnBoardingActivity,
            eventName = "Privacy Policy Clicked",
            mapOf("Source" to EventSource.DEMO_VIDEO_SCREEN.label)
          )
        }
      }
    // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not covered by the span.
    spannableString.setSpan(
      privacyPolicyClickableSpan,
      privacyPolicyIndex,
      privacyPolicyIndex + 14,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
      StyleSpan(Typeface.BOLD),
      privacyPolicyIndex,
      privacyPolicyIndex + 14,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Define Terms and Conditions span
    val termsIndex = fullText.indexOf("Terms and Conditions")
    val termsClickableSpan =
      object : ClickableSpan() {
        override fun onClick(view: View) {
          val url = "https://www.app.example/terms"
          openUrl(url)
          ClevertapEventsManager.pushCustomEvent(
            this@UserOnBoardingActivity,
            eventName = "Terms and Conditions Clicked",
            mapOf("Source" to EventSource.DEMO_VIDEO_SCREEN.label)
          )
        }
      }
    spannableString.setSpan(
      termsClickableSpan,
      termsIndex,
      termsIndex + 20,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
      StyleSpan(Typeface.BOLD),
      termsIndex,
      termsIndex + 20,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    binding.textDisclaimer.text = spannableString
    // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
    binding.textDisclaimer.movementMethod = LinkMovementMethod.getInstance()
  }

  /**
   * Failures such as no app being able to handle the URL are caught and reported to Crashlytics,
   * so a tap then does nothing visible.
   */
  private fun openUrl(url: String) {
    try {
      val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
      }
      startActivity(intent)
    } catch (e: Exception) {
      e.printStackTrace()
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  private fun pushWelcomeScreenViewedEvent(context: Context) {
    // Delays the event until the activity reaches STARTED.
    lifecycleScope.launchWhenStarted {
      ClevertapEventsManager.pushCustomEvent(
        context,
        eventName = "Welcome Screen Viewed"
      )
    }
  }

  /**
   * The arguments are set on whichever fragment is passed, but only the two lazy instances are
   * committed into the container. Any other fragment is never shown.
   */
  private fun showFragment(fragment: Fragment, bundle: Bundle) {
    fragment.arguments = bundle
    when {
      fragment == lottieFragment -> {
        supportFragmentManager.beginTransaction().replace(R.id.onboarding_fragment_container, lottieFragment).commit()
      }

      fragment == videoFragment -> {
        supportFragmentManager.beginTransaction().replace(R.id.onboarding_fragment_container, videoFragment).commit()
      }
    }
  }
}
