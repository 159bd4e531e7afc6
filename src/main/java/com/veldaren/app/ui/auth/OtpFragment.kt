/*
 * Runs the code-entry step of sign-in: it copies the navigation arguments into an activity-scoped
 * OtpViewModel, watches the pin field and reacts to the view model's LiveData for the resend
 * timer, the verify button and the verify result. Codes can also arrive through a local
 * "OtpBroadcast" receiver, which writes into the view model's edit-text state. The SMS retriever
 * is started in onAttach, the receiver is registered in onStart and unregistered in onStop, and
 * view listeners are removed in onDestroyView. A successful result either navigates to the
 * user-name screen or starts CalveNoActivity and finishes the host, while a 403 error sends the
 * user to BannedUserActivity.
 */
package com.veldaren.app.ui.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import api.ApiResult
import app.background.getActivityViewModel
import app.calllog.applyButtonState
import app.databinding.PinCodeBinding
import app.ui.fragments.BaseFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.veldaren.app.R
import com.veldaren.app.networking.VerifyResponse
import com.veldaren.app.ui.BannedUserActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.views.CountDownTimerTextView
import com.veldaren.app.ui.views.LottieButton
import com.veldaren.app.utils.setViewVisibility
import io.OtpFragmentArgs
import io.OtpFragmentDirections
import io.OtpViewModel

class OtpFragment : BaseFragment<OtpViewModel, PinCodeBinding>(
    OtpViewModel::class.java,
    R.layout.fragment_otp
) {
    private lateinit var otpReceiver: BroadcastReceiver

    private fun updateResendTimer(isTimerRunning: Boolean) {
        if (isTimerRunning) {
            // 60000 ms gives a 60-second countdown before resend is possible.
            binding?.timerText?.startCountDown(60000)
        } else {
            binding?.timerText?.stopCountDown()
        }
    }

    private fun updateSubmitButton(isVerifying: Boolean?) {
        // A null value is handled like false, which sets the EXCEPTION state and a fixed frame.
        if (isVerifying == true) {
            binding?.verify?.buttonState = LottieButton.ButtonState.LOADING
            binding?.tiredText?.let { it.setViewVisibility(false) }
        } else {
            binding?.verify?.apply {
                buttonState = LottieButton.ButtonState.EXCEPTION
                setFrame(29)
            }
        }
    }

    private fun handleVerifyResult(result: ApiResult<VerifyResponse>?) {
        when (result) {
            is ApiResult.Exception -> {
                binding?.subTitleText?.let {
                    it.setViewVisibility(true)
                }
                // An exception shows the retry label in the subtitle, tinted with a fixed colour,
                // and reveals tiredText.
                binding?.subTitleText?.setText(getString(R.string.label_try_again))
                binding?.subTitleText?.setTextColor(Color.parseColor("#F56882"))
                binding?.tiredText?.let { it.setViewVisibility(true) }
            }
            is ApiResult.Error -> {
                // Only 403 and 400 change the screen. Other error codes are ignored.
                if (result.statusCode == 403) {
                    startActivity(
                        Intent(
                            context,
                            BannedUserActivity::class.java
                        )
                    )
                    activity?.finish()
                } else if (result.statusCode == 400) {
                    binding?.tiredText?.let { it.setViewVisibility(true) }
                    // A 400 keeps the user on this screen with tiredText shown and the button set
                    // to the disabled state.
                    applyButtonState(
                        binding?.verify,
                        binding?.tiredText,
                        false
                    )
                }
            }
            is ApiResult.Success -> {
                // The phone is saved before either branch, so both new and existing users have it
                // stored.
                viewModel?.saveUserPhone()
                // Only a userType of exactly "NEW_USER" goes to the new-user screen. Any other
                // value, including a null response value, goes to CalveNoActivity.
                if (result.data.userType == "NEW_USER") {
                    findNavController().navigate(OtpFragmentDirections.toUserNameFragment())
                } else {
                    viewModel?.trackOnBoardingCompletedAlt()
                    viewModel?.trackOnBoardingCompleted()
                    startActivity(
                        Intent(
                            context,
                            CalveNoActivity::class.java
                        )
                    )
                    activity?.finish()
                }
            }
            null, is ApiResult.Loading -> {

            }
        }
    }

    // A new code can be requested only once the countdown has stopped
    private fun onResendClick(view: View) {
        // A null binding gives null rather than false, so nothing happens. The view stays disabled
        // until the countdown's onFinish re-enables it.
        if (binding?.timerText?.isRunning == false) {
            view.setEnabled(false)
            viewModel?.onCountDownTimerClick()
        }
    }

    // Puts the code delivered by the "OtpBroadcast" broadcast into the input field
    private fun registerOtpReceiver() {
        // A new receiver is built on every onStart, so the lateinit field is always set before
        // onStop unregisters it.
        otpReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // A broadcast without extras is ignored. A missing "OTP" key writes null into the
                // field.
                val bundle = intent.extras ?: return
                viewModel?.getEditTextState()?.text?.set(bundle.getString("OTP"))
            }
        }
        val intentFilterOtp = IntentFilter("OtpBroadcast")
        ContextCompat.registerReceiver(
            requireContext(),
            otpReceiver,
            intentFilterOtp,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Re-reads the bundle on each access and returns its countryCode argument. It throws when the
     * fragment has no arguments.
     */
    private val verificationId: String
        get() = arguments?.let {
            OtpFragmentArgs.fromBundle(it).countryCode
        } ?: throw IllegalStateException("arguments cannot be null")

    /**
     * Falls back to -1 when the fragment has no arguments, instead of throwing like the other two
     * getters.
     */
    private val expiryTime: Long
        get() = arguments?.let {
            OtpFragmentArgs.fromBundle(it).journeyStartTime
        } ?: -1

    private val phoneNumber: String
        get() = arguments?.let {
            OtpFragmentArgs.fromBundle(it).mobileNumber
        } ?: throw IllegalStateException("arguments cannot be null")

    private fun startSmsRetriever(context: Context) {
        val client = SmsRetriever.getClient(context)
        val task = client.startSmsRetriever()

        // Both outcomes are only logged, so a failed start leaves manual entry as the only way in.
        task.addOnSuccessListener { onRetrieverSuccess(it) }
        task.addOnFailureListener { onRetrieverFailure(it) }
    }

    private fun onRetrieverSuccess(unused: Void?) {
        Log.d("OTP_MESSAGE", "RETRIEVER SUCCESS")
    }

    private fun onRetrieverFailure(it: Exception) {
        Log.d("OTP_MESSAGE", "RETRIEVER FAILURE")
    }

    override fun onStart() {
        super.onStart()
        registerOtpReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lifecycle owner and the view model are bound before the inputs are set, so the
        // layout picks up the values written next.
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.setViewModel(viewModel)
        viewModel?.otpPhoneNumberInput?.set(phoneNumber)
        viewModel?.otpCountryCodeInput?.set(verificationId)
        // The getters above throw here if the fragment was opened without arguments.
        viewModel?.setVerifyStartedAt(expiryTime)

        binding?.pinView?.addTextChangedListener(otpTextWatcher)

        binding?.timerText?.setCountDownCallback(object :
            CountDownTimerTextView.CountDownCallback {
            override fun onFinish() {
                binding?.timerText?.isEnabled = true
                // When the countdown ends, the timer text becomes the clickable resend action.
                binding?.timerText?.text = "Resend OTP"
            }

            override fun onStart() {

            }
        })
        binding?.timerText?.setOnClickListener {
            onResendClick(it)
        }
    }

    override fun observeViewModel() {
        // Observing on viewLifecycleOwner stops updates once the view is destroyed, while the view
        // model survives.
        viewModel?.getLoadingState()?.observe(viewLifecycleOwner) {
            updateResendTimer(it)
        }

        viewModel?.isVerifyingLiveData()?.observe(viewLifecycleOwner) {
            updateSubmitButton(it)
        }

        viewModel?.getVerifyResponse()?.observe(viewLifecycleOwner) { result ->
            handleVerifyResult(result)
        }
    }

    override fun createViewModel(): OtpViewModel {
        // Throws a NullPointerException if no view model is returned.
        return this.getActivityViewModel(OtpViewModel::class.java)!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        startSmsRetriever(context)
    }

    private val otpTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        // The button is enabled once six digits are entered
        override fun afterTextChanged(s: Editable?) {
            binding?.subTitleText?.let {
                it.setViewVisibility(false)
            }
            // The second clause implies the first, so only the length decides. For example, typing
            // the sixth digit enables the button, while deleting back to five disables it only
            // when tiredText is fully opaque. Below alpha 1 the button is left as it was.
            if (s?.length == 6 ||
                (s?.length == 6
                        && binding?.tiredText?.alpha == 1f)
            ) {
                applyButtonState(
                    binding?.verify,
                    binding?.tiredText,
                    true
                )
            } else if (binding?.tiredText?.alpha == 1f) {
                applyButtonState(
                    binding?.verify,
                    binding?.tiredText,
                    false
                )
            }
        }
    }

    override fun onDestroyView() {
        // Animation, countdown and watcher are released before super, while binding is still
        // available.
        this.binding?.verify?.cancelAnimation()
        binding?.timerText?.stopCountDown()
        this.binding?.pinView?.removeTextChangedListener(otpTextWatcher)
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(otpReceiver)
    }

    companion object {
    }
}
