/*
 * Runs the phone-number sign-up screen: it offers a phone-number hint picker, formats the typed
 * number for the selected country, and offers Facebook and Google sign-in, which the view model
 * completes. onViewCreated wires the views, applies remote-config flags to the social buttons and
 * starts the hint request; a new country selection replaces the text watcher and rebuilds the
 * hint, and each edit revalidates the submit button. Results from the hint picker and both
 * providers return through onActivityResult into the view model. observeViewModel then turns the
 * OTP-send, loading and verify LiveData into button states or navigation, while alphaAnimator
 * fades the social views as the input field gains or loses focus.
 */
package com.veldaren.app.ui.auth

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.R
import com.veldaren.app.data.api.SendOtpApiStatus
import com.veldaren.app.networking.VerifyResponse
import com.veldaren.app.ui.BannedUserActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.views.LottieButton
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.isValidCountryCode
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.showKeyboard

import app.databinding.SharefyInputBinding

import app.ui.state.ConsumableEvent

import app.ui.fragments.BaseFragment

import app.calllog.applyButtonState
import app.calllog.showToast
import io.CountryCodeSharedViewModel
import io.SignUpDirections
import io.SignUpViewModel
import io.Visibility
import io.VisibilityViewModel

import app.analytics.LoginProvider

import api.ApiResult

import app.background.PhoneNumberTextWatcher

import app.background.getActivityViewModel
/**
 * The layout is passed to BaseFragment, while createViewModel below supplies the instance through
 * getActivityViewModel and asserts it with !!, so a null result throws.
 */
class SignUpFragment : BaseFragment<SignUpViewModel, SharefyInputBinding>(
    SignUpViewModel::class.java,
    R.layout.fragment_sign_up
) {
    /**
     * Scoped to the activity, so other fragments share its state; tapping contentLayer sets
     * VISIBLE here, and an INVISIBLE value focuses the input and opens the keyboard.
     */
    private val visibilityViewModel: VisibilityViewModel by activityViewModels()
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }
    /**
     * Built once per fragment and kept across view recreation; fadeOut and fadeIn supply the start
     * and end values for each run, and the holder name "alpha" must match the name read in the
     * listener.
     */
    private val alphaAnimator: ValueAnimator by lazy {
        ValueAnimator().apply {
            duration = 300
            addUpdateListener {
                setViewsAlpha(it.getAnimatedValue("alpha") as Float)

            }
        }
    }
    /**
     * Shared country selection; its value is read again by updateSubmitButton and by the verify
     * click, not only by the observer in onViewCreated.
     */
    private val countryViewModel: CountryCodeSharedViewModel by activityViewModels()

    /**
     * Kept so the current watcher can be detached before a new one is installed and again in
     * onDestroyView; stays null until the first country arrives.
     */
    private var phoneTextWatcher: PhoneNumberTextWatcher? = null

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SharefyInputBinding {
        // When a binding is still held from an earlier view, that binding is returned and nothing
        // new is inflated; super only inflates when binding is null.
        return binding ?: super.onCreateBinding(inflater, container, savedInstanceState)
    }

    /**
     * Runs when the input field gains focus and hides the social buttons, dividers and bottom text
     * together.
     */
    private fun fadeOut() {
        alphaAnimator.cancel()
        // Starts from the current alpha so reversing a half-finished fade does not jump.
        // hintText stands in for all views, because setViewsAlpha keeps them equal.
        alphaAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", binding?.hintText?.alpha ?: 1f, 0f))
        alphaAnimator.start()
    }

    /**
     * Runs on focus loss; when binding is null the start value falls back to 0, though
     * setViewsAlpha then has no views to change.
     */
    private fun fadeIn() {
        alphaAnimator.cancel()
        alphaAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", binding?.hintText?.alpha ?: 0f, 1f))
        alphaAnimator.start()
    }

    override fun createViewModel(): SignUpViewModel = getActivityViewModel(SignUpViewModel::class.java)!!

    private fun releaseAnimator() {
        // Cancelling stops further alpha updates while the view is torn down. The update listener
        // is kept for a recreated view and dropped in onDestroy.
        alphaAnimator.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode is set on the activity window, so the keyboard neither resizes nor pans it, and
        // it stays in force after this fragment leaves.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        binding?.setViewModel(viewModel)
        // Bound LiveData in the layout only updates while the view's lifecycle is active, and
        // stops when the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.contentLayer?.setOnClickListener {
            visibilityViewModel.setVisibility(Visibility.VISIBLE)
        }
        viewModel?.trackLoginScreenViewed()
        // Asks for an ID token for the client id in resources, plus email and profile, so the
        // account returned to onActivityResult carries them.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(
                getString(R.string.client_id)
            ).requestEmail().requestProfile().build()
        // The lateinit field is assigned before setupListeners attaches the Google click handler;
        // reading it earlier would throw.
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        setupListeners()
        // Runs each time a view is created, so returning from the back stack opens the picker
        // again.
        requestPhoneHint()
        // Null selections are skipped; a country with phone code "44" sets "+44" on the view model
        // and in errorText, replaces the formatter and loads the flag into cardView.
        countryViewModel.selectedCountryCode.observe(viewLifecycleOwner) {
            it?.let {
                viewModel?.setCountryCode("+${it.countryPhoneCode}")
                applyPhoneFormatter(it.countryNameCode, it.countryPhoneCode)
                binding?.errorText?.text = "+${it.countryPhoneCode}"
                binding?.cardView?.let { iv ->
                    Glide.with(requireContext()).load(it.flagUrl).into(iv)
                }
            }
        }
        // doOnPreDraw waits until the field is about to be drawn, then the 500 ms delay passes
        // before focus and the keyboard are requested.
        visibilityViewModel.visibility.observe(viewLifecycleOwner) {
            if (it == Visibility.INVISIBLE) {
                binding?.inputField?.let { et ->
                    et.doOnPreDraw { view ->
                        view.postDelayed({
                            view.requestFocus()
                            showKeyboard(view)
                        }, 500)
                    }
                }
            }
        }
        // Nothing is added unless social_login_enable is true; each provider flag adds only its
        // own button, while both dividers and the subtitle are added whenever the section is
        // enabled, in that order after the buttons.
        if (remoteConfig.getBoolean("social_login_enable")) {
            binding?.actionGroup?.let {
                if (remoteConfig.getBoolean("facebook_login_enable")) {
                    binding?.labelText?.visibility = View.VISIBLE
                    it.addView(binding?.labelText)
                }
                if (remoteConfig.getBoolean("google_login_enable")) {
                    binding?.hintText?.visibility = View.VISIBLE
                    it.addView(binding?.hintText)
                }
                binding?.dividerTop?.let { view ->
                    it.addView(view)
                    view.visibility = View.VISIBLE
                }
                binding?.dividerBottom?.let { view ->
                    it.addView(view)
                    view.visibility = View.VISIBLE
                }
                binding?.subtitleText?.let { view ->
                    it.addView(view)
                    view.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Opens the phone-number picker; the chosen number comes back in onActivityResult under
     * CREDENTIAL_PICKER_REQUEST, and a failure to launch is only printed.
     */
    private fun requestPhoneHint() {
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val credentialsOptions = CredentialsOptions.Builder().forceEnableSaveDialog().build()
        val credentialsClient = Credentials.getClient(requireContext(), credentialsOptions)
        val intent = credentialsClient.getHintPickerIntent(hintRequest)
        try {
            startIntentSenderForResult(intent.intentSender, CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0, Bundle())
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }

    }

    /**
     * One libphonenumber instance, used for the example-number hint, as-you-type reformatting and
     * parsing the picked hint.
     */
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    private fun applyPhoneFormatter(country: String, phoneCode: String) {
        // The old watcher is removed first, so only the newest country's watcher formats the text.
        binding?.inputField?.removeTextChangedListener(phoneTextWatcher)
        phoneTextWatcher = object : PhoneNumberTextWatcher(country, false) {
            override fun afterTextChanged(editable: Editable) {
                // Calling super before updateSubmitButton lets validation see the text after the
                // watcher's own handling of the edit.
                super.afterTextChanged(editable)
                updateSubmitButton()
            }

            override fun onFormatted(formatted: String) {}
        }
        binding?.inputField?.addTextChangedListener(phoneTextWatcher)
        try {
            binding?.inputField?.apply {
                // Hint is the region's example number with every digit shown as 0
                val phone = phoneNumberUtil.getExampleNumber(country)
                val example = phoneNumberUtil.formatOutOfCountryCallingNumber(phone, country)
                // Counts the characters left after stripping spaces, parentheses and hyphens from
                // the example, minus the digit count of phone.nationalNumber. That many leading characters
                // are then cut from the hint. For example, 12 stripped characters against a
                // 10-digit value gives an index of 2.
                val index = example.replace("[ )(\\-]".toRegex(), "").length - phone.nationalNumber.toString().length
                val singleDigitExample = example
                    .replace("[)(]".toRegex(), "")
                    .replace("[\\-]".toRegex(), " ")
                    .replace("[0-9]".toRegex(), "0")
                // If the example were "1 (650) 253-0000", the zeroed form is "0 000 000 0000", and
                // an index of 1 cuts the leading "0", leaving "000 000 0000" after trim.
                val formatted = singleDigitExample.substring(index).trim()
                hint = formatted
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            binding?.inputField?.hint = "Enter Your Number"

        }
        binding?.inputField?.apply {
            // Existing text is stripped of spaces, parentheses and hyphens, then replayed digit by
            // digit through a fresh formatter for the new region; inputDigit returns the whole
            // formatted string so far, so only the last result is appended.
            text?.trim()?.replace("[ )(\\-]".toRegex(), "")?.let { digits ->
                if (digits.isNotBlank()) {
                    // Clearing and then appending both pass through the new watcher, so
                    // updateSubmitButton runs for the reformatted number.
                    setText("")
                    val formatter = phoneNumberUtil.getAsYouTypeFormatter(country)
                    var number = ""
                    for (i in 0 until digits.length) {
                        number = formatter.inputDigit(digits[i])
                    }
                    append(number)
                }
            }
        }
    }

    private fun updateSubmitButton() {
        // Validates against the current country; a null result changes nothing, and false disables
        // the button only while supportText is fully opaque.
        viewModel?.validatePhoneNumber(countryViewModel.selectedCountryCode.value)?.let {
            if (it) {
                applyButtonState(binding?.submitButton, binding?.supportText, true)
            } else if (!it && binding?.supportText?.alpha == 1f)
                applyButtonState(binding?.submitButton, binding?.supportText, false)
        }
    }

    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * The same manager is registered with LoginManager and fed every activity result, which is how
     * Facebook results reach the callback below.
     */
    private val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private fun setupListeners() {
        binding?.inputField?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The country code is checked once after a selection; clearing the flag stops
                    // the check on later focus changes until a new selection sets it.
                    viewModel?.takeIf { it.isCountryCodeSelected }?.let {
                        val isValid = isValidCountryCode(it.countryCode)
                        it.isCountryCodeSelected = false
                        showCountryCodeError(!isValid)
                    }
                    fadeOut()
                } else {
                    fadeIn()
                }
            }
        binding?.labelText?.setOnClickListener { view ->
            viewModel?.trackSocialLoginTapped(LoginProvider.FACEBOOK)
            // Logging out first ends any earlier Facebook session before the login flow starts
            // with the three read permissions.
            LoginManager.getInstance().logOut()
            LoginManager.getInstance().logInWithReadPermissions(
                this,
                listOf(
                    "public_profile",
                    "email", "user_friends"
                )
            )
            // The registration happens on each tap, on the shared callbackManager.
            LoginManager.getInstance().registerCallback(
                callbackManager,
                object :
                    FacebookCallback<LoginResult> {
                    // Cancel and error both show supportText and put the button into EXCEPTION;
                    // only success moves to LOADING and hands the result to the view model.
                    override fun onCancel() {
                        binding?.supportText?.setViewVisibility(true)
                        binding?.submitButton?.buttonState = LottieButton.ButtonState.EXCEPTION
                    }

                    override fun onError(error: FacebookException) {
                        binding?.supportText?.setViewVisibility(true)
                        binding?.submitButton?.buttonState = LottieButton.ButtonState.EXCEPTION
                    }

                    override fun onSuccess(result: LoginResult) {
                        binding?.supportText?.setViewVisibility(false)
                        binding?.submitButton?.buttonState = LottieButton.ButtonState.LOADING
                        viewModel?.performFbSignIn(result)
                    }
                })
        }
        binding?.hintText?.setOnClickListener { view ->
            viewModel?.trackSocialLoginTapped(LoginProvider.GOOGLE)
            // The Google result returns through onActivityResult with SIGN_IN_CODE.
            startActivityForResult(googleSignInClient.signInIntent, SIGN_IN_CODE)
        }
        // supportText acts as the verify trigger, passing the currently selected country.
        binding?.supportText?.setOnClickListener { view ->
            viewModel?.onVerifyClick(countryViewModel.selectedCountryCode.value)
        }
    }

    /**
     * The message is written only when showing the error; hiding keeps whatever text was last
     * there.
     */
    private fun showCountryCodeError(b: Boolean) {
        if (b) {
            binding?.counterText?.text = getString(R.string.label_invalid_country_code)
        }
        binding?.counterText?.setViewVisibility(b)
    }

    /**
     * All six views receive the same value, which is why fadeOut and fadeIn can read hintText
     * alone as the current alpha.
     */
    private fun setViewsAlpha(alpha: Float) {
        binding?.dividerTop?.alpha = alpha
        binding?.subtitleText?.alpha = alpha
        binding?.dividerBottom?.alpha = alpha
        binding?.hintText?.alpha = alpha
        binding?.labelText?.alpha = alpha
        binding?.bottomText?.alpha = alpha
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the hint picker is read; a cancelled picker leaves the field
        // unchanged.
        if (requestCode == CREDENTIAL_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            val credential: Credential? = data?.getParcelableExtra("com.google.android.gms.credentials.Credential")
            credential?.id?.apply {
                var countryCodeNumber = ""
                try {
                    // The device country is the default region, and only the national number is
                    // kept, so a picked "+1 650 253 0000" fills the field with 6502530000; a parse
                    // failure clears the field and shows a toast.
                    countryCodeNumber = phoneNumberUtil.parse(this, getDeviceCountryCode(requireContext())).nationalNumber.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    showToast(getString(R.string.text_something_went_wrong))
                    countryCodeNumber = ""
                }
                binding?.inputField?.setText(countryCodeNumber)
            }
        }
        // Every result is forwarded, whatever its request code, so Facebook results need no code
        // check here.
        callbackManager.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // resultCode is not checked; the task from getSignedInAccountFromIntent carries success or
        // failure to the view model.
        if (requestCode == SIGN_IN_CODE)
            viewModel?.performGoogleSignIn(GoogleSignIn.getSignedInAccountFromIntent(data))
    }

    /**
     * Button animation, watcher and fade are all stopped before super, while the binding still
     * reaches the views.
     */
    override fun onDestroyView() {
        binding?.submitButton?.cancelAnimation()
        binding?.inputField?.removeTextChangedListener(phoneTextWatcher)
        releaseAnimator()
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding?.submitButton?.clearAnimation()
        // Listeners are removed only here because the lazy animator outlives each view and is
        // reused when the view is recreated.
        alphaAnimator.removeAllUpdateListeners()
        super.onDestroy()
    }

    override fun observeViewModel() {
        viewModel?.let { safeViewModel ->
            safeViewModel.sendOtpStatus.observe(viewLifecycleOwner) { data: ConsumableEvent<SendOtpApiStatus?> ->
                data.peekContent() ?: let {
                    binding?.counterText?.setViewVisibility(true)
                    binding?.counterText?.text = getString(R.string.label_try_again)
                    binding?.supportText?.setViewVisibility(true)
                    binding?.submitButton?.buttonState = LottieButton.ButtonState.EXCEPTION
                }
                data.getContentIfNotHandled()?.let {
                    binding?.submitButton?.buttonState = LottieButton.ButtonState.DEACTIVATED
                    // Passes the number, country code and the view model's creationTime to the OTP
                    // screen.
                    findNavController().navigate(
                        SignUpDirections.actionToOtpFragment(
                            it.number,
                            it.countryCode,
                            safeViewModel.creationTime
                        )
                    )
                }
            }
        }
        viewModel?.loading?.observe(viewLifecycleOwner) {
            // True shows LOADING and hides supportText; false shows EXCEPTION and shows it again.
            if (it)
                binding?.submitButton?.buttonState = LottieButton.ButtonState.LOADING
            else
                binding?.submitButton?.buttonState = LottieButton.ButtonState.EXCEPTION
            binding?.supportText?.setViewVisibility(!it)
        }
        viewModel?.buttonEnabled?.observe(viewLifecycleOwner) {
            if (it)
                applyButtonState(binding?.submitButton, binding?.supportText, true)
            else
                binding?.submitButton?.buttonState = LottieButton.ButtonState.EXCEPTION
            // supportText is shown whether the button is enabled or not.
            binding?.supportText?.setViewVisibility(true)
        }
        viewModel?.verifyResult?.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is ApiResult.Success<*> -> {
                    // The cast assumes a Success here always holds a VerifyResponse; any other
                    // type throws.
                    val verifyResponse = result.data as VerifyResponse
                    // Only userType "NEW_USER" continues to the username screen; every other value
                    // counts as finished onboarding, opens CalveNoActivity and finishes this
                    // activity.
                    if (verifyResponse.userType == "NEW_USER") {
                        findNavController().navigate(
                            SignUpDirections.actionToUserNameFragment()
                        )
                    } else {
                        viewModel?.trackOnBoardingCompleted()
                        viewModel?.trackOnBoardingCompletedFromAuth()
                        startActivity(Intent(requireContext(), CalveNoActivity::class.java))
                        activity?.finish()
                    }
                }
                is ApiResult.Error -> {
                    // Only status 403 reacts, opening BannedUserActivity; other error codes leave
                    // the screen unchanged.
                    if (result.statusCode == 403) {
                        startActivity(Intent(requireContext(), BannedUserActivity::class.java))
                        activity?.finish()
                    }
                }
                is ApiResult.Exception -> {
                    binding?.supportText?.setViewVisibility(true)
                    binding?.submitButton?.buttonState = LottieButton.ButtonState.EXCEPTION
                }
                is ApiResult.Loading -> {
                    binding?.supportText?.setViewVisibility(false)
                    binding?.submitButton?.buttonState = LottieButton.ButtonState.LOADING
                }
            }
        })
    }

    companion object {
        /**
         * Request codes that tell the hint-picker and Google results apart in onActivityResult;
         * they must differ from each other.
         */
        private const val CREDENTIAL_PICKER_REQUEST = 5683
        private const val SIGN_IN_CODE = 1412
    }
}
