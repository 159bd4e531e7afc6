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

import databinding.FragmentSignUpBinding

import app.ui.state.ConsumableEvent

import app.ui.fragments.BaseFragment

import app.calllog.ButtonFadeHelper
import app.calllog.showToast
import io.CountryViewModel
import io.SignUpDirections
import io.SignUpViewModel
import io.Visibility
import io.VisibilityViewModel

import app.analytics.LoginProvider

import api.ApiResult

import phone.PhoneTextWatcher

import app.background.getActivityViewModel
class SignUpFragment : BaseFragment<SignUpViewModel, FragmentSignUpBinding>(
    SignUpViewModel::class.java,
    R.layout.fragment_sign_up
) {
    private val visibilityViewModel: VisibilityViewModel by activityViewModels()
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }
    private val alphaAnimator: ValueAnimator by lazy {
        ValueAnimator().apply {
            duration = 300
            addUpdateListener {
                // The "alpha" key must match the property name used in fadeIn and fadeOut.
                setViewsAlpha(it.getAnimatedValue("alpha") as Float)

            }
        }
    }
    private val countryViewModel: CountryViewModel by activityViewModels()

    private var phoneTextWatcher: PhoneTextWatcher? = null

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSignUpBinding {
        // Reuses an existing binding instead of inflating again, so the typed number and view
        // state survive view recreation.
        return binding ?: super.onCreateBinding(inflater, container, savedInstanceState)
    }

    private fun fadeOut() {
        alphaAnimator.cancel()
        // Starts from the current alpha so reversing a half-finished fade does not jump.
        // googleLogin stands in for all views, because setViewsAlpha keeps them equal.
        alphaAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", binding?.googleLogin?.alpha ?: 1f, 0f))
        alphaAnimator.start()
    }

    private fun fadeIn() {
        alphaAnimator.cancel()
        alphaAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", binding?.googleLogin?.alpha ?: 0f, 1f))
        alphaAnimator.start()
    }

    override fun createViewModel(): SignUpViewModel = getActivityViewModel(this, SignUpViewModel::class.java)

    private fun releaseAnimator() {
        // Listeners are dropped before cancelling so no further alpha updates reach views that are
        // being torn down.
        alphaAnimator.removeAllUpdateListeners()
        alphaAnimator.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout does not resize when the keyboard opens. The social-login views fade out on
        // focus instead.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.countryPicker?.setOnClickListener {
            visibilityViewModel.setVisibility(Visibility.VISIBLE)
        }
        viewModel?.initialize()
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(
                getString(R.string.client_id)
            ).requestEmail().requestProfile().build()
        // Must be set before setupListeners, because the Google button's click handler reads this
        // lateinit field.
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        setupListeners()
        // The picker result comes back through onActivityResult under CREDENTIAL_PICKER_REQUEST.
        requestPhoneHint()
        countryViewModel.selectedCountry().observe(viewLifecycleOwner) {
            it?.let {
                viewModel?.setCountryCode("+${it.countryPhoneCode}")
                applyPhoneFormatter(it.countryNameCode, it.countryPhoneCode)
                binding?.countryCodeText?.text = "+${it.countryPhoneCode}"
                binding?.countryFlag?.let { iv ->
                    Glide.with(requireContext()).load(it.flagUrl).into(iv)
                }
            }
        }
        visibilityViewModel.visibility.observe(viewLifecycleOwner) {
            if (it == Visibility.INVISIBLE) {
                // When the country picker is hidden again, focus returns to the phone field. This
                // waits for the first pre-draw plus 500 ms before showing the keyboard.
                binding?.phoneInput?.let { et ->
                    et.doOnPreDraw { view ->
                        view.postDelayed({
                            view.requestFocus()
                            view.showKeyboard()
                        }, 500)
                    }
                }
            }
        }
        // Each provider button needs both the master flag and its own flag. The dividers follow
        // the master flag alone, even when both providers are off.
        if (remoteConfig.getBoolean("social_login_enable")) {
            binding?.socialLoginHelper?.let {
                if (remoteConfig.getBoolean("facebook_login_enable")) {
                    binding?.facebookLogin?.visibility = View.VISIBLE
                    it.h(binding?.facebookLogin)
                }
                if (remoteConfig.getBoolean("google_login_enable")) {
                    binding?.googleLogin?.visibility = View.VISIBLE
                    it.h(binding?.googleLogin)
                }
                binding?.dividerStart?.let { view ->
                    it.h(view)
                    view.visibility = View.VISIBLE
                }
                binding?.dividerEnd?.let { view ->
                    it.h(view)
                    view.visibility = View.VISIBLE
                }
                binding?.dividerText?.let { view ->
                    it.h(view)
                    view.visibility = View.VISIBLE
                }
            }
        }

    }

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

    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    private fun applyPhoneFormatter(country: String, phoneCode: String) {
        // The old watcher is removed first so that only one formatter, for the current country,
        // ever reacts to edits.
        binding?.phoneInput?.removeTextChangedListener(phoneTextWatcher)
        // countryPhoneCode must hold only digits, because toInt() sits outside the try block.
        phoneTextWatcher = object : PhoneTextWatcher(requireContext(), country, phoneCode.toInt(), false) {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                updateSubmitButton()
            }
        }
        binding?.phoneInput?.addTextChangedListener(phoneTextWatcher)
        try {
            binding?.phoneInput?.apply {
                // Hint is the region's example number with every digit shown as 0
                val phone = phoneNumberUtil.getExampleNumber(country)
                val example = phoneNumberUtil.p(phone, country)
                // Counts the characters left after stripping spaces, parentheses and hyphens from
                // the example, minus the digit count of phone.f(). That many leading characters
                // are then cut from the hint. For example, 12 stripped characters against a
                // 10-digit value gives an index of 2.
                val index = example.replace("[ )(\\-]".toRegex(), "").length - phone.f().toString().length
                val singleDigitExample = example
                    .replace("[)(]".toRegex(), "")
                    .replace("[\\-]".toRegex(), " ")
                    .replace("[0-9]".toRegex(), "0")
                // substring throws if the index is negative or past the end. The catch below then
                // falls back to the fixed hint text.
                val formatted = singleDigitExample.substring(index).trim()
                hint = formatted
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            binding?.phoneInput?.hint = "Enter Your Number"

        }
        binding?.phoneInput?.apply {
            // Re-formats digits already typed for the newly selected country. A blank field is
            // left untouched. setText("") also fires the watcher, so the submit button is
            // re-evaluated.
            text?.trim()?.replace("[ )(\\-]".toRegex(), "")?.let { digits ->
                if (digits.isNotBlank()) {
                    setText("")
                    val formatter = phoneNumberUtil.getAsYouTypeFormatter(country)
                    var number = ""
                    for (i in 0 until digits.length) {
                        number = formatter.inputDigit(digits[i])
                    }
                    // Only the formatter's last output is kept, since it holds the whole number
                    // formatted so far.
                    append(number)
                }
            }
        }
    }

    private fun updateSubmitButton() {
        viewModel?.isPhoneNumberValid(countryViewModel.selectedCountry().value)?.let {
            if (it) {
                ButtonFadeHelper.setActive(binding?.continueButton, binding?.continueText, true)
            } else if (!it && binding?.continueText?.alpha == 1f)
                ButtonFadeHelper.setActive(binding?.continueButton, binding?.continueText, false)
        }
    }

    lateinit var googleSignInClient: GoogleSignInClient
    private val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private fun setupListeners() {
        binding?.phoneInput?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The country-code check runs once per flag. The flag is cleared before the
                    // error is shown.
                    viewModel?.takeIf { it.shouldValidateCountryCode() }?.let {
                        val isValid = isValidCountryCode(it.getCountryCode())
                        it.setShouldValidateCountryCode(false)
                        showCountryCodeError(!isValid)
                    }
                    fadeOut()
                } else {
                    fadeIn()
                }
            }
        binding?.facebookLogin?.setOnClickListener { view ->
            viewModel?.setLoginProvider(LoginProvider.FACEBOOK)
            // Clears any current Facebook session so each click starts a fresh login.
            LoginManager.getInstance().logOut()
            LoginManager.getInstance().k(
                this,
                listOf(
                    "public_profile",
                    "email", "user_friends"
                )
            )
            LoginManager.getInstance().registerCallback(
                callbackManager,
                object :
                    FacebookCallback<LoginResult> {
                    override fun onCancel() {
                        binding?.continueText?.setViewVisibility(true)
                        binding?.continueButton?.setButtonState(LottieButton.ButtonState.EXCEPTION)
                    }

                    override fun onError(error: FacebookException) {
                        binding?.continueText?.setViewVisibility(true)
                        binding?.continueButton?.setButtonState(LottieButton.ButtonState.EXCEPTION)
                    }

                    override fun onSuccess(result: LoginResult) {
                        binding?.continueText?.setViewVisibility(false)
                        binding?.continueButton?.setButtonState(LottieButton.ButtonState.LOADING)
                        viewModel?.onFacebookLoginSuccess(result)
                    }
                })
        }
        binding?.googleLogin?.setOnClickListener { view ->
            viewModel?.setLoginProvider(LoginProvider.GOOGLE)
            startActivityForResult(googleSignInClient.signInIntent, SIGN_IN_CODE)
        }
        binding?.continueText?.setOnClickListener { view ->
            viewModel?.sendOtp(countryViewModel.selectedCountry().value)
        }
    }

    private fun showCountryCodeError(b: Boolean) {
        if (b) {
            binding?.errorText?.text = getString(R.string.label_invalid_country_code)
        }
        binding?.errorText?.setViewVisibility(b)
    }

    private fun setViewsAlpha(alpha: Float) {
        binding?.dividerStart?.alpha = alpha
        binding?.dividerText?.alpha = alpha
        binding?.dividerEnd?.alpha = alpha
        binding?.googleLogin?.alpha = alpha
        binding?.facebookLogin?.alpha = alpha
        binding?.bottomText?.alpha = alpha
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CREDENTIAL_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // This is the extra key under which the hint picker returns its Credential. Its id
            // holds the chosen phone number.
            val credential: Credential? = data?.getParcelableExtra("com.google.android.gms.credentials.Credential")
            credential?.id?.apply {
                var countryCodeNumber = ""
                try {
                    // The number is parsed with the device country as the default region. On
                    // failure the field is set to empty and a toast is shown.
                    countryCodeNumber = phoneNumberUtil.Y(this, requireContext().getDeviceCountryCode()).f().toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    showToast(getString(R.string.text_something_went_wrong))
                    countryCodeNumber = ""
                }
                binding?.phoneInput?.setText(countryCodeNumber)
            }
        }
        // Every result is forwarded, because the Facebook callback manager ignores request codes
        // it did not issue.
        callbackManager.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        if (requestCode == SIGN_IN_CODE)
            // Also runs on cancel. The returned Task then completes with a failure for the view
            // model to handle.
            viewModel?.onGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
    }

    override fun onDestroyView() {
        binding?.continueButton?.v()
        binding?.phoneInput?.removeTextChangedListener(phoneTextWatcher)
        releaseAnimator()
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding?.continueButton?.clearAnimation()
        super.onDestroy()
    }

    override fun observeViewModel() {
        viewModel?.let { safeViewModel ->
            safeViewModel.sendOtpEvent().observe(viewLifecycleOwner) { data: ConsumableEvent<SendOtpApiStatus> ->
                data.peekContent() ?: let {
                    binding?.errorText?.setViewVisibility(true)
                    binding?.errorText?.text = getString(R.string.label_try_again)
                    binding?.continueText?.setViewVisibility(true)
                    binding?.continueButton?.setButtonState(LottieButton.ButtonState.EXCEPTION)
                }
                // Consumed once, so re-observing after returning to this screen does not navigate
                // a second time.
                data.getContentIfNotHandled()?.let {
                    binding?.continueButton?.setButtonState(LottieButton.ButtonState.DEACTIVATED)
                    findNavController().navigate(
                        SignUpDirections.actionSignUpToOtp(
                            it.number,
                            it.countryCode,
                            safeViewModel.getOtpExtra()
                        )
                    )
                }
            }
        }
        viewModel?.loadingState()?.observe(viewLifecycleOwner) {
            // Both loading sources drive the same button. Whichever emits last decides its state,
            // and false always shows EXCEPTION.
            if (it)
                binding?.continueButton?.setButtonState(LottieButton.ButtonState.LOADING)
            else
                binding?.continueButton?.setButtonState(LottieButton.ButtonState.EXCEPTION)
            binding?.continueText?.setViewVisibility(!it)
        }
        viewModel?.secondaryLoadingState()?.observe(viewLifecycleOwner) {
            if (it)
                binding?.continueButton?.setButtonState(LottieButton.ButtonState.LOADING)
            else
                binding?.continueButton?.setButtonState(LottieButton.ButtonState.EXCEPTION)
            binding?.continueText?.setViewVisibility(!it)
        }
        viewModel?.verifyResult()?.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is ApiResult.Success<*> -> {
                    // Throws ClassCastException if the success value is not a VerifyResponse.
                    val verifyResponse = result.value as VerifyResponse
                    // Only the exact string "NEW_USER" leads to registration; every other value
                    // takes the existing-user path.
                    if (verifyResponse.userType == "NEW_USER") {
                        findNavController().navigate(
                            SignUpDirections.actionSignUpToRegistration()
                        )
                    } else {
                        viewModel?.onExistingUserVerified()
                        viewModel?.onLoginFinished()
                        startActivity(Intent(requireContext(), CalveNoActivity::class.java))
                        activity?.finish()
                    }
                }
                is ApiResult.Error -> {
                    // Only status 403 changes the screen here.
                    if (result.statusCode == 403) {
                        startActivity(Intent(requireContext(), BannedUserActivity::class.java))
                        activity?.finish()
                    }
                }
                is ApiResult.Exception -> {
                    binding?.continueText?.setViewVisibility(true)
                    binding?.continueButton?.setButtonState(LottieButton.ButtonState.EXCEPTION)
                }
                is ApiResult.Loading -> {
                    binding?.continueText?.setViewVisibility(false)
                    binding?.continueButton?.setButtonState(LottieButton.ButtonState.LOADING)
                }
            }
        })
    }

    companion object {
        /**
         * These two request codes must stay distinct, because onActivityResult routes results by
         * them.
         */
        private const val CREDENTIAL_PICKER_REQUEST = 5683
        private const val SIGN_IN_CODE = 1412
    }
}
