/*
 * Runs a sign-up screen that takes either a phone number for an OTP or a Facebook or Google token
 * for social login. Typed text goes through onPhoneTextChanged into phoneNumber. onVerifyClick
 * then validates it with libphonenumber into the shared parsedPhoneNumber and sends that number's
 * country code and national number to the login repository, publishing the result as a one-shot
 * event. Social tokens are checked by the repository on the IO dispatcher, and processSocialLogin
 * posts the result. On success it then writes the returned profile into the profile Realm on the
 * main thread, logs the verify data, enqueues background workers and records the login. Both Realm
 * instances and the repository are created lazily and released together in onCleared.
 */
package io

import android.app.Application
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.analytics.AnalyticsTracker
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.LoginProvider
import app.auth2.LoginRepository
import app.background.FeatureFlag
import app.contacts2.getOrCreateUserProfile
import app.contacts2.maxProfileMetaId
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import app.ui.state.ConsumableEvent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.data.api.SendOtpApiStatus
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.ProfileMetaData
import com.veldaren.app.networking.VerifyResponse
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.getCountryDialingCode
import com.veldaren.app.workers.AvatarSyncWorker
import com.veldaren.app.workers.FetchRSAPublicKeyWorker
import com.veldaren.app.workers.ProfileDataUpdateWorker
import com.veldaren.app.workers.SyncUserLoginWorker
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.facebook.login.LoginResult

/**
 * Extends AndroidViewModel so analytics calls, workers and dialing-code lookups can use the
 * application context without holding an Activity.
 */
class SignUpViewModel(
    application: Application
) : AndroidViewModel(application) {

    // ------------------------------------------------------------------------
    // Public fields & state
    // ------------------------------------------------------------------------

    val creationTime: Long = System.currentTimeMillis()
    /**
     * Holds the raw text as typed, which may contain spaces, brackets or hyphens;
     * validatePhoneNumber strips those before parsing, while the Send OTP event removes only
     * spaces.
     */
    val phoneNumber = ObservableField<String>()

    /**
     * Logged with the Send OTP event; the OTP request uses the validated dialing code. Only
     * setCountryCode changes it; validatePhoneNumber builds its own dialing code and leaves this
     * field alone.
     */
    var countryCode: String = "+91"
        private set

    // ------------------------------------------------------------------------
    // Visibility / UI state
    // ------------------------------------------------------------------------

    val visibility = ObservableInt()
    /**
     * Set to true by setCountryCode and never reset in this class.
     */
    var isCountryCodeSelected = false
    /**
     * Guards the started-entering event so it fires at most once per ViewModel instance, on the
     * first text change.
     */
    private var enteringStarted = false

    // ------------------------------------------------------------------------
    // Login / verify response live data (MVVM)
    // ------------------------------------------------------------------------

    private val _verifyResult = MutableLiveData<ApiResult<VerifyResponse>>()
    /**
     * Receives every social-login ApiResult, including errors, because processSocialLogin posts it
     * before branching on its type.
     */
    val verifyResult: LiveData<ApiResult<VerifyResponse>> = _verifyResult

    // ------------------------------------------------------------------------
    // Dependencies
    // ------------------------------------------------------------------------

    private val realm by lazy { ProfileRealm.realm }

    /**
     * Supplies the pro-user feature flag read for the login event and the setting written when
     * social login fails with status 403.
     */
    private val secondaryRealm by lazy { AuxiliaryRealm.realm }

    /**
     * Created on first use; onCleared cancels its outstanding requests.
     */
    private val apiClient by lazy { LoginRepository() }

    // ------------------------------------------------------------------------
    // Loading & button enable state
    // ------------------------------------------------------------------------

    private val _loading = MutableLiveData<Boolean>()
    /**
     * True only while a validated OTP request is running; a failed Google result read also sets it
     * to false.
     */
    val loading: LiveData<Boolean> = _loading

    private val _buttonEnabled = MutableLiveData<Boolean>()
    /**
     * Written only by processSocialLogin: false after Error or Exception, true on Loading, and
     * left as it is after Success.
     */
    val buttonEnabled: LiveData<Boolean> = _buttonEnabled

    /**
     * Wraps one ObservableBoolean so layouts can bind their enabled state to a single flag, which
     * starts as true.
     */
    data class ViewsEnabled(
        val enabled: ObservableBoolean = ObservableBoolean(true)
    )

    /**
     * onVerifyClick clears this flag for the whole validate-and-send cycle and sets it back at the
     * end, whether or not the number passed validation.
     */
    val viewsEnabled = ViewsEnabled()

    // ------------------------------------------------------------------------
    // Send OTP status
    // ------------------------------------------------------------------------

    private val _sendOtpStatus = MutableLiveData<ConsumableEvent<SendOtpApiStatus?>>()
    /**
     * Each OTP request posts a new ConsumableEvent wrapping the repository result, which may be
     * null.
     */
    val sendOtpStatus: LiveData<ConsumableEvent<SendOtpApiStatus?>> = _sendOtpStatus

    // ------------------------------------------------------------------------
    // Phone number validation utilities
    // ------------------------------------------------------------------------

    private var defaultRegion =
        getDeviceCountryCode(getApplication())

    private val phoneUtil = PhoneNumberUtil.getInstance()
    /**
     * This single instance is reused: each validatePhoneNumber call overwrites its national number
     * and country code, and onVerifyClick reads those same fields for the OTP request, so
     * validation must run right before the send.
     */
    private val parsedPhoneNumber = Phonenumber.PhoneNumber()

    /**
     * Marks the code as chosen by the user and stores its text, for example "+44", for the Send
     * OTP event.
     */
    fun setCountryCode(code: CharSequence) {
        isCountryCodeSelected = true
        this.countryCode = code.toString()
    }

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------

    override fun onCleared() {
        super.onCleared()
        // Because the Realm delegates are lazy, a Realm never used before is opened here only to
        // be closed.
        apiClient.cancelRequests()
        realm.close()
        secondaryRealm.close()
    }

    // ------------------------------------------------------------------------
    // Visibility helpers
    // ------------------------------------------------------------------------

    val progressVisibility: ObservableInt
        get() = ObservableInt(
            if (apiClient.isSocialLoginEnabled()) View.VISIBLE else View.GONE
        )

    // ------------------------------------------------------------------------
    // Text handling
    // ------------------------------------------------------------------------

    fun onPhoneTextChanged(s: CharSequence?, start: Int, count: Int) {
        phoneNumber.set(s.toString())
        // Only the first change after construction sends the analytics event.
        if (!enteringStarted) {
            trackEnteringPhoneNumber()
            enteringStarted = true
        }
    }

    // ------------------------------------------------------------------------
    // Main click actions
    // ------------------------------------------------------------------------

    fun onVerifyClick(countryCodeDetails: CountryCodeDetails?) {
        // Disabled before the coroutine starts, so the views stay unusable until the final block
        // re-enables them.
        viewsEnabled.enabled.set(false)

        viewModelScope.launch {
            // Validation runs on the main dispatcher and fills parsedPhoneNumber, which the send
            // below reads.
            if (validatePhoneNumber(countryCodeDetails)) {
                withContext(Dispatchers.Main) {
                    _loading.value = true
                }

                // For country code 91 and national number 9876543210, the repository receives
                // "+91" and "9876543210".
                val result = withContext(Dispatchers.IO) {
                    apiClient.sendOtp(
                        "+${parsedPhoneNumber.countryCode}",
                        parsedPhoneNumber.nationalNumber.toString(),
                        getApplication()
                    )
                }

                // postValue hands the result to the main thread, so observers see it on a later
                // frame.
                _sendOtpStatus.postValue(
                    ConsumableEvent(result)
                )

                // With countryCode "+91" and the typed text "98765 43210", the event records
                // "+919876543210".
                trackSendOtpPressed(
                    "${countryCode} ${phoneNumber.get()}"
                        .replace(" ", "")
                )
            }

            // Runs whether or not validation passed, so an invalid number still re-enables the
            // views and clears loading.
            withContext(Dispatchers.Main) {
                viewsEnabled.enabled.set(true)
                _loading.value = false
            }
        }
    }

    // ------------------------------------------------------------------------
    // Social login - Facebook
    // ------------------------------------------------------------------------

    fun performFbSignIn(loginResult: LoginResult?) {
        // The token check and processSocialLogin both start on the IO dispatcher;
        // processSocialLogin moves its own state changes to the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val response = apiClient.verifyFacebookToken(
                getApplication<VeldaRenApplication>().applicationContext,
                "${loginResult?.accessToken?.token}"
            )

            processSocialLogin(response, LoginProvider.FACEBOOK)
        }
    }

    // ------------------------------------------------------------------------
    // Social login - Google
    // ------------------------------------------------------------------------

    fun performGoogleSignIn(
        completedTask: Task<GoogleSignInAccount>
    ) {
        try {
            // getResult throws ApiException when the Google sign-in failed, which the catch below
            // handles; a null account launches nothing.
            val account = completedTask.getResult(ApiException::class.java)
            account?.let {
                viewModelScope.launch(Dispatchers.IO) {
                    val response = apiClient.verifyGoogleToken(
                        getApplication<VeldaRenApplication>().applicationContext,
                        "${it.idToken}"
                    )

                    processSocialLogin(response, LoginProvider.GOOGLE)
                }
            }
        } catch (e: Exception) {
            // Catches only failures thrown synchronously by getResult, not ones raised later
            // inside the launched coroutine.
            e.printStackTrace()
            _loading.value = false
        }
    }

    // ------------------------------------------------------------------------
    // Analytics
    // ------------------------------------------------------------------------

    fun trackOnBoardingCompleted() {
        // Sends the onboarding-completed event with user type "Existing" to the attribution
        // analytics service.
        AppsFlyerAnalytics.pushEvent(
            getApplication(),
            "On Boarding Completed",
            mapOf(
                "User Type" to "Existing"
            )
        )
    }

    fun trackLoginScreenViewed() {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(),
            "Login Screen Viewed"
        )
    }

    /**
     * Sends the same event name and attributes as trackOnBoardingCompleted, but through the other
     * analytics manager.
     */
    fun trackOnBoardingCompletedFromAuth() {
        ClevertapEventsManager.pushEvent(
            getApplication(),
            "On Boarding Completed",
            mapOf(
                "User Type" to "Existing"
            )
        )
    }

    /**
     * Records which provider button was tapped, using the provider's label as the Mode attribute.
     */
    fun trackSocialLoginTapped(loginMode: LoginProvider) {
        ClevertapEventsManager.pushEvent(
            getApplication(),
            "Tapped Social Login",
            mapOf(
                "Mode" to loginMode.label
            )
        )
    }

    private fun trackSendOtpPressed(number: String) {
        ClevertapEventsManager.pushEvent(
            getApplication(),
            "Send OTP Pressed",
            mapOf(
                "Number" to number
            )
        )
    }

    private fun trackEnteringPhoneNumber() {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(),
            "Started Entering Phone Number"
        )
    }

    // ------------------------------------------------------------------------
    // Data persistence & session handling
    // ------------------------------------------------------------------------

    private fun startBackgroundWorkers() {
        // Each worker gets the application context, so the queued work does not depend on this
        // ViewModel staying alive.
        ProfileDataUpdateWorker.enqueue(getApplication<VeldaRenApplication>().applicationContext)
        FetchRSAPublicKeyWorker.enqueue(getApplication<VeldaRenApplication>().applicationContext)
        SyncUserLoginWorker.enqueueWork(getApplication<VeldaRenApplication>().applicationContext)
        AvatarSyncWorker.enqueue(getApplication<VeldaRenApplication>().applicationContext)
    }

    private fun saveBooleanPreference(realm: Realm, value: Boolean) {
        // Stores true as 1 and false as 0 under a fixed integer setting key in the given Realm.
        setIntSetting(realm, 95, if (value) 1 else 0)
    }

    private fun saveUserSession(response: VerifyResponse) {
        val context = getApplication<VeldaRenApplication>().applicationContext

        // Only forwards the response to AnalyticsTracker.logVerifyData; the shown code stores
        // nothing locally here.
        AnalyticsTracker.logVerifyData(context, response)
    }

    private fun updateProfileIfNeeded(response: VerifyResponse) {
        try {
            // Skips the whole update if a transaction is already open, because Realm does not
            // allow nested transactions.
            if (!realm.isInTransaction) {
                realm.executeTransaction { transactionRealm ->
                    val userProfile = realm.getOrCreateUserProfile()

                    // Each successful login overwrites these profile fields with the values from
                    // the response.
                    userProfile.username = response.username
                    userProfile.name = response.name
                    userProfile.mongodbObjectId = response.userObjectId
                    userProfile.userAvatarAssetId = response.userAvatar.id
                    userProfile.googleId = response.googleId
                    userProfile.facebookId = response.facebookId

                    // A verified Gmail address is added as EMAIL metadata only if no EMAIL entry
                    // already holds the same text; with a current highest metadata id of 7, the
                    // new entry gets id 8 and the label "Home".
                    val verifiedGmail = response.verifiedGmail
                    verifiedGmail?.takeIf { gmail ->
                        userProfile.profileMetaDataList.none { it.mimeTypeFlag == Data.DataType.EMAIL.typeId && it.data == gmail }
                    }?.let { verified ->
                        userProfile.profileMetaDataList.add(
                            ProfileMetaData(
                                realm.maxProfileMetaId() + 1,
                                Data.DataType.EMAIL.typeId,
                                verified,
                                "Home"
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // If an exception is thrown, executeTransaction cancels the transaction, so the
            // profile is left unchanged and the error is only reported.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun validatePhoneNumber(countryCodeDetails: CountryCodeDetails?): Boolean {
        // Empty or blank input returns false before parsedPhoneNumber is touched.
        if (phoneNumber.get().isNullOrBlank()) return false

        // Uses the region picked in the country selector, or else the device's region, for the
        // dialing-code fallback below.
        defaultRegion = countryCodeDetails?.countryNameCode
            ?: getDeviceCountryCode(getApplication())

        // Input such as "(987) 654-3210" becomes "9876543210"; anything that still holds a
        // non-digit, such as a plus sign, returns false.
        val number = phoneNumber.get()
            ?.replace("[ )(\\-]".toRegex(), "")
            ?.takeIf { it.matches(Regex("[0-9]+")) }
            ?: return false

        parsedPhoneNumber.setNationalNumber(
            try {
                // A digit string too long for a Long makes toLong throw; the exception is recorded
                // and -1 is stored as the national number.
                number.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                -1L
            }
        )

        // A picker code such as "91" becomes 91; without picker details, the dialing code for
        // defaultRegion is used.
        parsedPhoneNumber.setCountryCode(
            countryCodeDetails?.countryPhoneCode?.toInt()
                ?: getCountryDialingCode(
                    getApplication(),
                    defaultRegion
                ).toInt()
        )

        // libphonenumber checks the combined country code and national number against its metadata
        // for that country.
        return phoneUtil.isValidNumber(parsedPhoneNumber)
    }

    // ------------------------------------------------------------------------
    // Social login verification handler
    // ------------------------------------------------------------------------

    private fun processSocialLogin(
        response: ApiResult<VerifyResponse>,
        loginMode: LoginProvider
    ) {
        // Posted before the branch, so verifyResult observers get the raw result even if the later
        // steps fail.
        _verifyResult.postValue(response)

        // The main dispatcher is needed because the LiveData .value setters below must run on the
        // main thread.
        viewModelScope.launch(Dispatchers.Main) {
            when (response) {
                is ApiResult.Success -> {
                    val verifyResponse = response.data

                    updateProfileIfNeeded(verifyResponse)
                    saveUserSession(verifyResponse)
                    startBackgroundWorkers()

                    // Logs whether the server reported a new user, the time in milliseconds since
                    // this ViewModel was built (created at 1000 and finished at 4500 gives 3500),
                    // the pro-user flag and the provider.
                    ClevertapEventsManager.logLogin(
                        getApplication<VeldaRenApplication>().applicationContext,
                        verifyResponse?.userType == "NEW_USER",
                        System.currentTimeMillis() - creationTime,
                        FeatureFlag.PRO_USER.isEnabled(secondaryRealm),
                        loginMode
                    )
                }

                is ApiResult.Error -> {
                    // Only status 403 writes the stored flag; every Error still disables the
                    // button.
                    if (response.statusCode == 403) {
                        saveBooleanPreference(secondaryRealm, true)
                    }
                    _buttonEnabled.value = false
                }

                is ApiResult.Exception -> {
                    _buttonEnabled.value = false
                }

                is ApiResult.Loading -> {
                    // A Loading result is the one branch that enables the button.
                    _buttonEnabled.value = true
                }
            }
        }
    }
}
