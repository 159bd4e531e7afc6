/*
 * Drives the code-verification screen. It collects a six-digit code from text changes, verifies it
 * automatically after a one-second pause or on a button press, and sends the request through
 * OtpRepository on the IO dispatcher. It then updates data-binding observables and LiveData on the
 * main thread. On success it writes the verified number and user data into the profile Realm,
 * records analytics and enqueues background workers. A 400 shows the incorrect-code state and a
 * 403 marks the user banned. The bound country-code and phone fields must be filled before verify
 * or resend, and both Realms are closed in onCleared.
 */
package io

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.LoginProvider
import app.analytics.MixpanelUserProperties
import app.analytics.UserAttributeReporter
import app.analytics.UserAttributes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.R
import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.networking.VerifyResponse
import com.veldaren.app.workers.AvatarSyncWorker
import com.veldaren.app.workers.FetchRSAPublicKeyWorker
import com.veldaren.app.workers.ProfileDataUpdateWorker
import com.veldaren.app.workers.SyncUserLoginWorker
import api.ApiResult
import app.contacts2.getOrCreateUserProfile
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import io.realm.Realm
import app.auth2.OtpRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.calllog.setUserBanned
import app.calllog.showShortToast
import app.background.FeatureFlag

/**
 * Exact digit count required: onOtpTextChanged schedules a verify only at this length, and
 * onVerifyClick refuses any other length.
 */
private const val OTP_LENGTH = 6

/**
 * Milliseconds to wait after the code reaches full length before verifying; any further edit
 * within that window cancels the pending verify.
 */
private const val OTP_DEBOUNCE = 1_000L

private const val CLEVERTAP_RESEND_OTP_PRESSED = "Resend OTP Pressed"
private const val CLEVERTAP_OTP_INCORRECT = "OTP Incorrect"
private const val CLEVERTAP_ENTERED_OTP = "Started Entering OTP"
private const val CLEVERTAP_OTP_SUBMITTED = "OTP Submitted "

private const val ON_BOARDING_COMPLETED = "On Boarding Completed"

class OtpViewModel(application: Application) : AndroidViewModel(application) {

    // ── State classes ─────────────────────────────────────────────────────────────────────────────────────────────────
    private var otpValue: String? = null
    /**
     * Flipped on the first text change so the started-entering event is pushed once per view
     * model.
     */
    private var hasStartedEnteringOtp = false
    /**
     * Pending delayed verify: replaced on each full-length input and cancelled by shorter input,
     * by onVerifyClick and by onCleared.
     */
    private var otpDebounceJob: Job? = null

    /**
     * Bound state for the code input boxes. The background is mutated so recolouring it does not
     * change other users of the same drawable resource.
     */
    data class OtpEditTextState(
        val context: Context,
        private var isActive: Boolean = false,
        val itemBackground: ObservableField<Drawable> = ObservableField(
            ContextCompat.getDrawable(
                context, R.drawable.bg_dark_dark_grey_curved_8dp
            )?.mutate()
        ),
        val textColor: ObservableInt = ObservableInt(Color.WHITE),
        val text: ObservableField<String> = ObservableField()
    ) {
        /**
         * Returns early when the state is unchanged. Active sets the otpCorrectColor background
         * with colorSplashScreenBackground text, and inactive sets a grey background with white
         * text. The cast requires the drawable resource to be a GradientDrawable.
         */
        fun setActive(active: Boolean) {
            if (active == isActive) return

            if (active) {
                isActive = true
                (itemBackground.get() as GradientDrawable).setColor(
                    ContextCompat.getColor(context, R.color.otpCorrectColor)
                )
                textColor.set(ContextCompat.getColor(context, R.color.colorSplashScreenBackground))
            } else {
                isActive = false
                (itemBackground.get() as GradientDrawable).setColor(Color.GRAY)
                textColor.set(Color.WHITE)
            }
        }
    }

    companion object

    data class OtpVerificationStatusTextState(
        val context: Context,
        private var isSuccess: Boolean = false,
        val text: ObservableField<String> = ObservableField(),
        val textColor: ObservableInt = ObservableInt(),
        val visibility: ObservableInt = ObservableInt(View.GONE)
    ) {
        /**
         * Always makes the status text visible; onVerifyClick hides it again when a new request
         * starts.
         */
        fun setSuccess(isCorrect: Boolean) {
            visibility.set(View.VISIBLE)
            if (isCorrect) {
                isSuccess = true
                text.set("Code Verified")
                textColor.set(ContextCompat.getColor(context, R.color.otpCorrectColor))
            } else {
                isSuccess = false
                text.set("Incorrect Code. Try Again!")
                textColor.set(ContextCompat.getColor(context, R.color.otpIncorrectColor))
            }
        }
    }

    /**
     * Visibility of the resend countdown, hidden after a successful verify.
     */
    data class CountDownTimerState(
        val visibility: ObservableInt = ObservableInt(View.VISIBLE)
    )

    // ── Observables ───────────────────────────────────────────────────────────────────────────────────────────────────
    private val editTextState = OtpEditTextState(getApplication())
    /**
     * Verify button enablement: disabled while a request is in flight and re-enabled once the
     * response is handled.
     */
    private val buttonState = SignUpViewModel.ViewsEnabled()
    val otpPhoneNumberInput = ObservableField<String>()
    val otpCountryCodeInput = ObservableField<String>()
    /**
     * Stays -1 until setVerifyStartedAt is called; the login event reports the current time minus
     * this value.
     */
    private var verifyStartedAt = -1L

    private val verificationStatus = OtpVerificationStatusTextState(getApplication())
    private val countDownTimerState = CountDownTimerState()

    // ── Live Data ─────────────────────────────────────────────────────────────────────────────────────────────────────
    private val _verifyResponse = MutableLiveData<ApiResult<VerifyResponse>>()
    private val verifyResponse: LiveData<ApiResult<VerifyResponse>> = _verifyResponse
    private val _otpLoading = MutableLiveData<Boolean>()
    private val otpLoading: LiveData<Boolean> = _otpLoading

    // ── Repositories ──────────────────────────────────────────────────────────────────────────────────────────────────
    private val otpRepository = OtpRepository()

    // ── Initializations ───────────────────────────────────────────────────────────────────────────────────────────────
    private val _isVerifyingOtp = MutableLiveData<Boolean>()
    private val isVerifyingOtp: LiveData<Boolean> = _isVerifyingOtp
    /**
     * Captured when the view model is created; logOtpSubmitted measures the time taken from here.
     */
    private var otpScreenOpenedAt = System.currentTimeMillis()
    /**
     * Both Realm instances are held for the view model's lifetime and closed in onCleared.
     */
    private val userRealm: Realm = ProfileRealm.realm
    private var sessionRealm: Realm = AuxiliaryRealm.realm

    init {
        // Loading starts true; a successful resend sets it true again and a successful verify sets
        // it false.
        _otpLoading.value = true
    }

    /**
     * Pushes the incorrect-code event carrying only the number, which the caller has already
     * joined with the country code and stripped of spaces.
     */
    private fun logOtpIncorrect(phone: String, passwordOtp: String) {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), CLEVERTAP_OTP_INCORRECT, mapOf(
                "Number" to phone
            )
        )
    }

    private fun logOtpSubmitted(
        phone: String, passwordOtp: String
    ) {
        // Milliseconds since creation; for example, opened at 10_000 and submitted at 52_500 gives
        // 42_500.
        val timeSpent = System.currentTimeMillis() - otpScreenOpenedAt

        ClevertapEventsManager.pushCustomEvent(
            getApplication(), CLEVERTAP_OTP_SUBMITTED, mapOf(
                "Time Taken" to timeSpent, "Number" to phone
            )
        )

    }

    private fun logResendOtpPressed() {
        ClevertapEventsManager.pushCustomEvent(getApplication(), CLEVERTAP_RESEND_OTP_PRESSED)
    }

    private fun logStartedEnteringOtp() {
        ClevertapEventsManager.pushCustomEvent(getApplication(), CLEVERTAP_ENTERED_OTP)
    }

    /**
     * Enqueues four workers once a verify succeeds; called only from the success branch of
     * onVerifyClick.
     */
    private fun scheduleBackgroundSync() {
        ProfileDataUpdateWorker.enqueue(getApplication())
        FetchRSAPublicKeyWorker.enqueue(getApplication())
        SyncUserLoginWorker.enqueueWork(getApplication())
        AvatarSyncWorker.enqueue(getApplication())
    }

    private fun saveSession(verifyResponse: VerifyResponse) {
        AnalyticsTracker.logVerifyData(getApplication(), verifyResponse)
    }

    /**
     * In one Realm transaction it finds the profile number whose formattedNumber equals the typed
     * number without spaces, or creates one with that value as primary key. It then marks that
     * number verified and copies the username, name, object id and avatar id from the response.
     * When the Realm is closed nothing is written, and exceptions are recorded to Crashlytics
     * rather than rethrown.
     */
    private fun saveProfile(verifyResponse: VerifyResponse) {
        try {
            if (!userRealm.isClosed) {
                userRealm.executeTransaction {
                    userRealm.getOrCreateUserProfile().run {
                        val phoneNumber =
                            otpPhoneNumberInput.get().toString().replace(" ", "")
                        var profileNumber = profileNumbersList.where()
                            .equalTo("formattedNumber", phoneNumber).findFirst()
                        if (profileNumber == null) {
                            profileNumber =
                                userRealm.createObject(ProfileNumbers::class.java, phoneNumber)
                            profileNumbersList.add(profileNumber)
                        }

                        profileNumber?.run {
                            countryCode = otpCountryCodeInput.get()
                            rawNumber = phoneNumber
                            verifiedAt = System.currentTimeMillis()
                            verified = true
                        }

                        username = verifyResponse.username
                        name = verifyResponse.name
                        mongodbObjectId = verifyResponse.userObjectId
                        userAvatarAssetId = verifyResponse.userAvatar.id
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun getVerificationStatus() = verificationStatus
    fun getVerifyResponse() = verifyResponse
    fun isVerifyingLiveData() = isVerifyingOtp
    fun getLoadingState() = otpLoading
    fun getButtonState() = buttonState

    // ── Listeners ─────────────────────────────────────────────────────────────────────────────────────────────────────
    fun onCountDownTimerClick() {
        // Runs on IO and returns without a request if either input is null. The toast and loading
        // update are launched on Main because LiveData.value must be set on the main thread. The
        // resend event is logged whatever the result.
        viewModelScope.launch(Dispatchers.IO) {
            val countryCode = otpCountryCodeInput.get() ?: return@launch
            val phoneNumber =
                otpPhoneNumberInput.get()?.replace(" ", "")
                    ?: return@launch

            when (otpRepository.resendOtp(countryCode, phoneNumber, getApplication())) {
                is ApiResult.Success -> {
                    viewModelScope.launch(Dispatchers.Main) {
                        getApplication<Application>().showShortToast("otp sent")
                        _otpLoading.value = true
                    }
                }
                else -> {}
            }
            logResendOtpPressed()
        }
    }

    fun onOtpTextChanged(otp: CharSequence?) {
        if (!hasStartedEnteringOtp) {
            logStartedEnteringOtp()
            hasStartedEnteringOtp = true
        }

        otp?.let {
            // Only an exact six-character input schedules verification; any other length clears
            // otpValue so a manual verify shows the incorrect message.
            if (it.length == OTP_LENGTH) {
                otpValue = it.toString()
                // Verify once the full code has been entered
                otpDebounceJob?.cancel()
                // Cancelling before relaunching means that deleting and retyping the last digit
                // within a second produces one request, not two.
                otpDebounceJob = viewModelScope.launch(Dispatchers.Main) {
                    delay(OTP_DEBOUNCE)
                    onVerifyClick()
                }
            } else {
                if (otpDebounceJob?.isActive == true) otpDebounceJob?.cancel()
                otpValue = null
            }
        }
    }

    /**
     * Cancels any pending auto-verify so a button press and the debounced call do not both send. A
     * missing or wrong-length code shows the incorrect message without a request.
     */
    fun onVerifyClick() {
        otpDebounceJob?.cancel()
        if (otpValue?.length != OTP_LENGTH) {
            verificationStatus.setSuccess(false)
            return
        }

        // The old status is hidden, the verifying flag set and the button disabled before the
        // request; the flag and button are restored in the main-thread block below.
        verificationStatus.visibility.set(View.GONE)
        _isVerifyingOtp.value = true
        buttonState.enabled.set(false)
        viewModelScope.launch(Dispatchers.IO) {
            // The code is sent as an Int, so it must be all digits, and "012345" becomes 12345.
            val verifyResponse = otpRepository.verifyOtp(
                getApplication<VeldaRenApplication>().applicationContext,
                otpCountryCodeInput.get() ?: return@launch,
                otpPhoneNumberInput.get()?.replace(" ", "")
                    .toString(),
                otpValue?.let { Integer.parseInt(it) } ?: return@launch
            )
            _verifyResponse.postValue(verifyResponse)

            // Handles the result on the main thread; the submitted event below runs on IO without
            // waiting for this block.
            viewModelScope.launch(Dispatchers.Main) {
                _isVerifyingOtp.value = false
                buttonState.enabled.set(true)
                when (verifyResponse) {
                    is ApiResult.Success -> {
                        verifyResponse.data?.let {
                            saveProfile(it)
                            saveSession(it)
                            scheduleBackgroundSync()
                        }
                        editTextState.setActive(true)
                        verificationStatus.setSuccess(true)

                        _otpLoading.value = false
                        countDownTimerState.visibility.set(View.GONE)

                        // The user counts as new when userType is "NEW_USER"; the duration is
                        // measured from verifyStartedAt.
                        ClevertapEventsManager.logLogin(
                            getApplication<Application>().applicationContext,
                            verifyResponse.data?.userType == "NEW_USER",
                            System.currentTimeMillis() - verifyStartedAt,
                            FeatureFlag.PRO_USER.isEnabled(sessionRealm),
                            LoginProvider.MOBILE
                        )
                    }
                    is ApiResult.Error -> {
                        // A 400 is treated as a wrong code and a 403 marks the user banned in the
                        // session Realm; other errors only re-enable the button above.
                        if (verifyResponse.statusCode == 400) {
                            buttonState.enabled.set(true)
                            otpValue?.let {
                                logOtpIncorrect(
                                    (otpCountryCodeInput.get() + " " + otpPhoneNumberInput.get()).replace(
                                        " ",
                                        ""
                                    ), it
                                )
                            }
                            verificationStatus.setSuccess(false)
                        } else if (verifyResponse.statusCode == 403) {
                            setUserBanned(sessionRealm, true)
                        }
                    }
                    else -> {}
                }
            }
            // Logged after every response that reaches this point, successful or not, as country
            // code plus number with spaces removed.
            val successfulPhoneNumber =
                (otpCountryCodeInput.get() + " " + otpPhoneNumberInput.get()).replace(" ", "")
            logOtpSubmitted(successfulPhoneNumber, otpValue ?: return@launch)
        }
    }

    /**
     * Sends the same event name and "Existing" user type as trackOnBoardingCompletedAlt, through a
     * different analytics wrapper.
     */
    fun trackOnBoardingCompleted() {
        AppsFlyerAnalytics.pushCustomEvent(
            getApplication(), ON_BOARDING_COMPLETED, mapOf(
                "User Type" to "Existing"
            )
        )
    }

    fun trackOnBoardingCompletedAlt() {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), ON_BOARDING_COMPLETED, mapOf(
                "User Type" to "Existing"
            )
        )
    }

    fun saveUserPhone() {
        // Joins the country code and number and removes all spaces; for example, "+1" and "555
        // 0100" give "+15550100", which is then sent to each analytics and attribute reporter.
        val cleanedNumber = (otpCountryCodeInput.get().toString() + " " + otpPhoneNumberInput.get()).replace(
            " ",
            ""
        )
        AnalyticsTracker.setMobileNumber(getApplication(), cleanedNumber)
        UserAttributeReporter.sendPhoneNumber(getApplication(), cleanedNumber)
        UserAttributes.setUserAttributes(mapOf("User Phone" to cleanedNumber, "Phone" to cleanedNumber))
        MixpanelUserProperties.trackProperties(
            getApplication(),
            mapOf("User Phone" to cleanedNumber, "Phone" to cleanedNumber)
        )
    }

    fun setVerifyStartedAt(time: Long) {
        verifyStartedAt = time
    }

    /**
     * Cancels repository requests, closes both Realms and cancels any pending auto-verify. After
     * this, saveProfile's isClosed check skips writing.
     */
    override fun onCleared() {
        super.onCleared()
        otpRepository.cancelRequests()
        userRealm.close()
        sessionRealm.close()

        otpDebounceJob?.cancel()
    }

    fun getCountDownTimerState(): CountDownTimerState {
        return countDownTimerState
    }

    fun getVerifyStartedAt(): Long {
        return verifyStartedAt
    }

    fun getEditTextState(): OtpEditTextState {
        return editTextState
    }
}
