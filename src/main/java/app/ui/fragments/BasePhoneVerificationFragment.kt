/*
 * Runs phone-number verification for subclasses: the entered number is checked with
 * libphonenumber, sent to Firebase phone auth in E.164 form, and the resulting credential is
 * signed in and then confirmed with the app's backend before the number is stored as verified in
 * the Realm profile. Firebase callbacks and sign-in results update a single
 * NumberUnderVerification record, and setState reports each of its state changes to
 * PhoneVerificationCallbacks. Background results reach the UI thread as messages 2, 99 and 101 on
 * uiHandler. setupNumberInput must run before any sign-in result arrives, the event source must be
 * supplied before analytics are logged, and a verification must be started before setState is
 * used.
 */
package app.ui.fragments

import android.content.Context
import android.os.Handler
import android.os.Message
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import api.ApiResult
import app.analytics.AuthError
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.auth2.AuthRepository
import app.auth2.OtpRepository
import app.background.ApiClientFactory
import app.background.PhoneNumberTextWatcher
import app.background.isOnline
import app.calllog.ContactsSync
import app.calllog.getFormattedNumber
import app.calllog.getAndroidId
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import calls.FormattedNumberParameters
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.veldaren.app.R
import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.networking.PhoneNumber
import com.veldaren.app.networking.VerifyRequest
import com.veldaren.app.ui.views.KeyboardlessEditText
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.getDialingCode
import com.veldaren.app.utils.getDialingCodeForCountry
import com.veldaren.app.utils.hideKeyboard
import com.veldaren.app.utils.toTitleCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BasePhoneVerificationFragment : Fragment() {

    /**
     * Receives every state transition. It is taken from the host in onAttach or replaced by
     * setCallbacks, and cleared in onDestroyView.
     */
    private var verificationCallbacks: PhoneVerificationCallbacks? = null

    private var phoneTextWatcher: PhoneNumberTextWatcher? = null
    /**
     * Device country code captured in setupNumberInput. It is the default region when parsing
     * typed numbers and picks the dialing-code prefix in onChangeNumberClicked.
     */
    private var regionCode: String? = null
    /**
     * Snapshot of whether app-wide night mode was forced on when setupNumberInput ran; it does not
     * follow later changes.
     */
    var isDarkMode = false
    /**
     * Must be set by setCallbacks before any analytics event is logged, since every logging call
     * reads it.
     */
    private lateinit var analyticsEventSource: EventSource
    /**
     * Realm instance obtained when the fragment is constructed and closed in onDestroy;
     * onUserSignedIn writes the verified number through it.
     */
    private val realm = ProfileRealm.realm
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()
    /**
     * The attempt in progress. sendVerificationCode creates it only after the number passes
     * validation, and replaces it on each resend, which resets verificationId to null until
     * Firebase reports the new code.
     */
    private lateinit var numberUnderVerification: NumberUnderVerification

    /**
     * States passed to PhoneVerificationCallbacks. A run with a typed code goes IDLE,
     * PHONE_AUTH_STARTED, SERVER_VERIFICATION_STARTED, VERIFICATION_COMPLETE; auto-verification
     * adds NUMBER_VERIFIED before the server step.
     */
    enum class VerificationState {
        VERIFICATION_TIMEOUT,
        PHONE_AUTH_FAILED_WITH_INVALID_CRED,
        PHONE_AUTH_FAILED,
        VERIFICATION_FAILED_SERVER,
        IDLE,
        PHONE_AUTH_STARTED,
        NUMBER_VERIFIED,
        VERIFICATION_COMPLETE,
        SERVER_VERIFICATION_STARTED,
    }

    /**
     * Created in setupNumberInput. Firebase sign-in results and coroutine results are posted here
     * so their state changes run through handleUiMessage.
     */
    private lateinit var uiHandler: Handler

    /**
     * Nulled in onDestroyView, after which sendVerificationCode returns before starting a Firebase
     * request.
     */
    private var firebaseCallbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? =
            object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        // Firebase matched the code itself, so sign-in proceeds without the user typing it.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            setState(VerificationState.NUMBER_VERIFIED)
            signInWithCredential(credential)
        }

        // Every failure moves to PHONE_AUTH_FAILED and is recorded in Crashlytics. Only the three
        // exception types below also log an analytics reason and show a toast, and each of those
        // is skipped when the fragment has no context.
        override fun onVerificationFailed(e: FirebaseException) {
            setState(VerificationState.PHONE_AUTH_FAILED)
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)

            if (e is FirebaseAuthInvalidCredentialsException) {
                val context = context ?: return
                ClevertapEventsManager.logNumberVerificationFailed(
                        context,
                        AuthError.INVALID_CREDENTIALS,
                        analyticsEventSource
                )
                Toast.makeText(activity, "Phone number verification failed!", Toast.LENGTH_LONG)
                        .show()
            } else if (e is FirebaseAuthInvalidUserException) {
                val context = context ?: return
                ClevertapEventsManager.logNumberVerificationFailed(
                        context,
                        AuthError.INVALID_USER,
                        analyticsEventSource,
                        errorCode = e.errorCode.toTitleCase()
                )
                Toast.makeText(activity, "Invalid User!", Toast.LENGTH_LONG).show()
            } else if (e is FirebaseTooManyRequestsException) {
                val context = context ?: return
                ClevertapEventsManager.logNumberVerificationFailed(
                        context,
                        AuthError.TOO_MANY_REQUESTS,
                        analyticsEventSource
                )
                Toast.makeText(
                                activity,
                                "Verification failed, please contact the developer!",
                                Toast.LENGTH_LONG
                        )
                        .show()
            }
        }

        // Stores the id that verifyOtp needs to build a credential; the resend token is not kept.
        override fun onCodeSent(
                verificationId: String,
                forceResendingToken: PhoneAuthProvider.ForceResendingToken
        ) {
            numberUnderVerification.verificationId = verificationId
        }

        override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
            super.onCodeAutoRetrievalTimeOut(verificationId)
            // Only a still-pending Firebase request times out. Once the attempt has moved on, for
            // example to SERVER_VERIFICATION_STARTED after the user typed the code, a late timeout
            // is ignored.
            if (numberUnderVerification.state != VerificationState.PHONE_AUTH_STARTED) return
            setState(VerificationState.VERIFICATION_TIMEOUT)

            val context = context ?: return

            ClevertapEventsManager.logNumberVerificationFailed(
                    context,
                    AuthError.TIMEOUT,
                    analyticsEventSource
            )
        }
    }

    /**
     * Applies results posted to uiHandler: 2 means the backend accepted the number, 101 a rejected
     * credential, and 99 any other sign-in or backend failure. It returns false for handled codes,
     * including 1, which does nothing, and true for unknown codes. For 99 with no activity it
     * returns true and leaves the state unchanged.
     */
    private fun handleUiMessage(message: Message): Boolean {
        when (message.what) {
            2 -> {
                setState(VerificationState.VERIFICATION_COMPLETE)
            }
            101 -> {
                // sent when signing in with the credential fails
                setState(VerificationState.PHONE_AUTH_FAILED_WITH_INVALID_CRED)
            }
            99 -> {
                activity?.apply {
                    Toast.makeText(this, "Phone number verification failed!", Toast.LENGTH_SHORT)
                            .show()
                    setState(VerificationState.PHONE_AUTH_FAILED)
                }
                    ?: return true
            }
            1 -> {}
            else -> return true
        }
        return false
    }

    /**
     * Shared by auto-verification and typed codes. It marks the server step as started. The
     * Firebase completion listener then either continues to onUserSignedIn or posts 101 (no user,
     * or an invalid credential such as a wrong code) or 99 (any other error) to uiHandler.
     */
    private fun signInWithCredential(credential: PhoneAuthCredential) {
        setState(VerificationState.SERVER_VERIFICATION_STARTED)
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val firebaseUser = task.result?.user
                if (firebaseUser != null) {
                    onUserSignedIn(firebaseUser, credential)
                } else {
                    uiHandler.sendEmptyMessage(101)
                }
            } else if (task.exception is FirebaseAuthInvalidCredentialsException) {
                task.exception?.printStackTrace()
                uiHandler.sendEmptyMessage(101)

                val context = context ?: return@addOnCompleteListener

                ClevertapEventsManager.logNumberVerificationFailed(
                        context,
                        AuthError.INVALID_CREDENTIALS,
                        analyticsEventSource
                )
            } else {
                task.exception?.printStackTrace()
                uiHandler.sendEmptyMessage(99)
            }
        }
    }

    /**
     * Confirms the number with the backend and records it locally. When auth tokens already exist
     * the number goes through verifyV2; otherwise OtpRepository verifies it and its response
     * supplies the profile identity. It runs in the view lifecycle scope, so leaving the view
     * cancels it, and it returns at once without a context or view owner.
     */
    private fun onUserSignedIn(firebaseUser: FirebaseUser, cred: PhoneAuthCredential?) {
        val number = numberUnderVerification.formattedNumberParameters
        val context = context?.applicationContext ?: return
        val owner = viewLifecycleOwnerLiveData.value ?: return
        val signedIn = AuthRepository().hasAuthTokens()
        owner.lifecycleScope.launch {
            // The SMS code is sent as an integer, so a credential without a numeric code ends in
            // failure 99; a code like 004512 is sent as 4512.
            val otp = cred?.smsCode?.toIntOrNull()
            val verifyResponse = otp?.let {
                // Network calls run on the IO dispatcher; the Realm write below runs back on the
                // launch dispatcher.
                withContext(Dispatchers.IO) {
                    // Any exception here, including a formattedNumber that toLong cannot parse,
                    // yields null, and so does an empty response body. In the other branch, any
                    // result other than ApiResult.Success yields null.
                    if (signedIn) runCatching {
                        ApiClientFactory.createApi(context = context).verifyV2(VerifyRequest(getAndroidId(context), phoneNumber = PhoneNumber(number.countryCode, number.formattedNumber.toLong(), it))).execute().body()
                    }.getOrNull()
                    else (OtpRepository().verifyOtp(context, number.countryCode.orEmpty(), number.formattedNumber, it) as? ApiResult.Success)?.data
                }
            } ?: run { uiHandler.sendEmptyMessage(99); return@launch }
            // The profile number is looked up by formattedNumber and, if missing, created with
            // that value as its key, so verifying the same number again updates a single row.
            realm.executeTransaction {
                realm.getOrCreateUserProfile().run {
                    val profileNumber = profileNumbersList.where().equalTo("formattedNumber", number.formattedNumber).findFirst()
                        ?: realm.createObject(ProfileNumbers::class.java, number.formattedNumber).also { profileNumbersList.add(it) }
                    profileNumber.countryCode = number.countryCode
                    profileNumber.rawNumber = number.formattedNumber
                    profileNumber.verifiedAt = System.currentTimeMillis()
                    profileNumber.verified = true
                    // Identity fields are copied only on a first sign-in; a user who is already
                    // signed in keeps the profile values it has.
                    if (!signedIn) {
                        username = verifyResponse.username
                        name = verifyResponse.name
                        mongodbObjectId = verifyResponse.userObjectId
                        userAvatarAssetId = verifyResponse.userAvatar.id
                    }
                }
            }
            // Posted only after the transaction commits, so VERIFICATION_COMPLETE means the
            // verified flag is stored.
            uiHandler.sendEmptyMessage(2)
        }
    }

    /**
     * Starts a Firebase verification for a number that has already been parsed. Invalid or
     * unparseable input is dropped without a state change or message.
     */
    private fun sendVerificationCode(
            formattedNumber: FormattedNumberParameters,
    ) {
        System.currentTimeMillis()

        hideKeyboard(activity)

        // getFormattedNumber may return null. Spaces are stripped, e.g. "+1 650 555 1234" becomes
        // "+16505551234".
        val formattedInput =
                formattedNumber.getFormattedNumber()
                        ?.replace(" ", "")
                        ?.trim()

        var phoneNumber: Phonenumber.PhoneNumber? = null

        try {
            // countryTag is the default region for numbers without a leading plus; a parse failure
            // is reported and leaves phoneNumber null.
            phoneNumber = phoneNumberUtil.parse(formattedInput, formattedNumber.countryTag)
        } catch (e: NumberParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        if (formattedInput != null &&
                        formattedInput.isNotEmpty() &&
                        phoneNumber != null &&
                        phoneNumberUtil.isValidNumber(phoneNumber)
        ) {
            // A fresh record starts in IDLE, so the setState call below reports IDLE to
            // PHONE_AUTH_STARTED.
            numberUnderVerification =
                    NumberUnderVerification(
                            rawInputNumber = formattedInput,
                            formattedNumberParameters = formattedNumber,
                            verificationId = null,
                            state = VerificationState.IDLE,
                    )
            setState(VerificationState.PHONE_AUTH_STARTED)

            // E.164 form, e.g. +16505551234, as Firebase phone auth expects.
            val num =
                    phoneNumberUtil.format(
                            phoneNumber,
                            PhoneNumberUtil.PhoneNumberFormat.E164,
                    )
            // The 30-second value bounds SMS auto-retrieval; when it expires,
            // onCodeAutoRetrievalTimeOut fires. The elvis return in the argument list is evaluated
            // before the call, so no request is made once firebaseCallbacks is cleared.
            PhoneAuthProvider.getInstance()
                    .verifyPhoneNumber(
                            num,
                            30L,
                            TimeUnit.SECONDS,
                            requireActivity(),
                            firebaseCallbacks ?: return,
                    )
        }
    }

    /**
     * Resets the field to the dialing code of the device region and returns to IDLE so the user
     * can type another number. setState needs an earlier attempt to exist.
     */
    fun onChangeNumberClicked() {
        view?.findViewById<KeyboardlessEditText>(R.id.numberEditText)!!.text?.clear()
        view
                ?.findViewById<KeyboardlessEditText>(R.id.numberEditText)!!
                .append(getDialingCodeForCountry(activity, regionCode))
        setState(VerificationState.IDLE)
        val context = context ?: return
        ClevertapEventsManager.pushCustomEvent(
                context,
                "Change Number Clicked",
                mapOf(ClevertapEventsManager.buildSourcePair(analyticsEventSource))
        )
    }

    /**
     * Must be called once the number field exists and before verification starts, because it
     * creates uiHandler. The watcher forces a leading plus by prefixing the device dialing code,
     * and tries to map the typed digits to a region.
     */
    fun setupNumberInput(numberEditText: EditText) {
        regionCode = getDeviceCountryCode(activity)
        isDarkMode =
                AppCompatDelegate.getDefaultNightMode() ==
                        AppCompatDelegate.MODE_NIGHT_YES

        uiHandler =
                Handler { msg ->
                    return@Handler handleUiMessage(msg)
                }

        phoneTextWatcher =
                object : PhoneNumberTextWatcher(getDeviceCountryCode(activity), true) {
                    override fun onFormatted(formatted: String) {
                        // Lets subclasses update the UI when the field becomes empty or non-empty.
                        onEmptyInputChanged(formatted.isEmpty())

                        val raw = formatted.replace(" ", "")

                        if (raw.isNotBlank()) {
                            val input = numberEditText.text.toString()

                            // Text without a plus is cleared and re-entered with whatever
                            // getDialingCode returns in front of it.
                            if (!input.startsWith("+")) {
                                numberEditText.text.clear()
                                numberEditText.append(getDialingCode(activity) + input)
                            }

                            // The whole spaceless text must parse as an Int calling code. For
                            // example, +44 gives 44 and region GB, while +4420 gives 4420, which
                            // libphonenumber maps to ZZ. Longer numbers overflow Int. In those
                            // cases no region is reported.
                            val region =
                                    phoneNumberUtil.getRegionCodeForCountryCode(
                                                    raw.toIntOrNull()
                                                            ?: return
                                            )
                                            .takeIf { it != "ZZ" }
                                            ?: return
                            onRegionResolved(region)
                        }
                    }
                }
        numberEditText.addTextChangedListener(phoneTextWatcher)
    }

    /**
     * Called with a region code each time the typed calling code maps to a known region.
     */
    abstract fun onRegionResolved(region: String)

    abstract fun onPageSelectedChanged(isSelected: Boolean)

    /**
     * Does nothing by default; called on each formatted text change.
     */
    open fun onEmptyInputChanged(isEmpty: Boolean) {}

    /**
     * Builds a credential from the typed code and the id saved by onCodeSent. It does nothing if
     * no code has been sent for the current attempt yet.
     */
    open fun verifyOtp(otp: String) {
        val verificationId = numberUnderVerification.verificationId ?: return

        val credential =
                PhoneAuthProvider.getCredential(
                        verificationId,
                        otp,
                )

        signInWithCredential(credential)
    }

    /**
     * Entry point for the verify button. It checks connectivity, logs the raw entry, validates it
     * against the device region, then normalizes it through ContactsSync.parsePhoneNumber and
     * starts Firebase verification. Invalid input only sets an error on the field.
     */
    fun onVerifyClicked() {
        if (context?.isOnline() != true) {
            Toast.makeText(
                            context,
                            getString(R.string.voip_persistent_offline_fg_title),
                            Toast.LENGTH_LONG
                    )
                    .show()
            return
        }
        val enteredNumber = view?.findViewById<KeyboardlessEditText>(R.id.numberEditText)!!.text.toString()
        val context = context ?: return

        ClevertapEventsManager.pushCustomEvent(
                context,
                "Verify Button Clicked",
                mapOf("Number" to enteredNumber)
        )

        var isValid = false
        try {
            val number = phoneNumberUtil.parse(enteredNumber, regionCode)
            isValid = phoneNumberUtil.isValidNumber(number)
        } catch (e: NumberParseException) {
            e.printStackTrace()
            val logger = FirebaseCrashlytics.getInstance()
            logger.log("Phone Number = $enteredNumber")
            logger.recordException(e)
        }

        if (isValid) {
            val formattedInput =
                    ContactsSync.parsePhoneNumber(phoneNumberUtil, enteredNumber, regionCode)
            sendVerificationCode(formattedInput)
        } else {
            view
                    ?.findViewById<KeyboardlessEditText>(R.id.numberEditText)!!
                    .error = "Please enter a valid number"
        }
    }

    /**
     * Notifies the listener with the old and new state before storing the new one, and skips
     * repeats so each transition is reported once. Requires numberUnderVerification to have been
     * created by sendVerificationCode.
     */
    open fun setState(newState: VerificationState) {
        with(numberUnderVerification) {
            if (this.state != newState) {
                verificationCallbacks?.onVerificationStateChanged(this@with.state, newState)
                this.state = newState
            }
        }
    }

    /**
     * Resends for the last validated number, which restarts the attempt with a new record; without
     * one, only the analytics event is logged.
     */
    fun onResendOtpClicked() {
        if (::numberUnderVerification.isInitialized) {
            sendVerificationCode(numberUnderVerification.formattedNumberParameters)
        }

        val context = context ?: return
        ClevertapEventsManager.pushCustomEvent(
                context,
                "Resend OTP clicked",
                mapOf(ClevertapEventsManager.buildSourcePair(analyticsEventSource))
        )
    }

    /**
     * Overrides any host listener set in onAttach and supplies the analytics event source.
     */
    fun setCallbacks(
            phoneVerificationCallbacks: PhoneVerificationCallbacks,
            analyticsEventSource: EventSource
    ) {
        verificationCallbacks = phoneVerificationCallbacks
        this.analyticsEventSource = analyticsEventSource
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host implementing the interface becomes the listener automatically.
        if (context is PhoneVerificationCallbacks) {
            verificationCallbacks = context
            getAndroidId(context)
        }
    }

    /**
     * Removes the watcher and listener, and discards queued uiHandler messages so late sign-in
     * results no longer change state. It also clears the Firebase callbacks so no new request
     * starts.
     */
    override fun onDestroyView() {
        view
                ?.findViewById<KeyboardlessEditText>(R.id.numberEditText)!!
                .removeTextChangedListener(phoneTextWatcher)
        phoneTextWatcher = null
        verificationCallbacks = null
        uiHandler.removeCallbacksAndMessages(null)
        firebaseCallbacks = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    /**
     * rawInputNumber keeps the spaceless input; resend and onUserSignedIn reuse the formatted
     * parameters.
     */
    private data class NumberUnderVerification(
            val formattedNumberParameters: FormattedNumberParameters,
            val rawInputNumber: String,
            var verificationId: String?,
            var state: VerificationState,
    )

    /**
     * Host hook for showing progress, errors or completion.
     */
    interface PhoneVerificationCallbacks {

        fun onVerificationStateChanged(from: VerificationState, to: VerificationState)
    }
}
