/*
 * Backs a screen where the user enters a display name and a username, then confirms both. Stored
 * profile values fill the fields at construction. Each text change updates the username label
 * state and the verify button. A valid new username of 5 to 15 characters starts a background
 * availability check, and its result is applied on the main thread only if the text has not
 * changed since. Finishing enqueues a profile sync, reports the username and signals observers
 * through finished. onCleared cancels pending work and closes both realms.
 */
package io

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.analytics.ClevertapEventsManager
import app.analytics.UserAttributeReporter
import app.auth2.UsernameAvailabilityRepository
import app.background.FeatureFlag
import app.calllog.FirebaseLogUtils
import app.contacts2.getOrCreateUserProfile
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import com.veldaren.app.data.api.UserNameAvailabilityResponse
import com.veldaren.app.workers.UserDocSyncWorker
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class UserNameViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = UsernameAvailabilityRepository()
    private val finishedData = MutableLiveData<Boolean>()
    private var fullName = ""
    private var username = ""
    private var userNameJob: Job? = null
    /**
     * Each tracking flag makes its started-entering analytics event fire at most once per view
     * model.
     */
    private var usernameTracked = false
    private var nameTracked = false
    private val realm: Realm = ProfileRealm.realm
    private val realmLazy: Realm by lazy { AuxiliaryRealm.realm }

    private fun getRealm(): Realm = realmLazy

    /**
     * Read once at construction. The read opens the lazy auxiliary realm, so the close in
     * onCleared acts on an instance that is already open.
     */
    val isProUser: Boolean = FeatureFlag.PRO_USER.isEnabled(getRealm())

    val usernameText = ObservableField("")
    val nameText = ObservableField("")
    val verifyButtonState = VerifyButtonState()
    val usernameTextState = UsernameTextState()
    val usernameHintVisibility = ObservableInt(View.INVISIBLE)
    val finished: LiveData<Boolean> = finishedData

    /**
     * Only non-empty stored values are copied. A stored username also sets the prepopulated flag,
     * which lets onFinishClick proceed without an availability check.
     */
    init {
        val profile = realm.getOrCreateUserProfile()
        profile.name?.let { name ->
            if (name.isNotEmpty()) {
                nameText.set(name)
                fullName = name
            }
        }
        profile.username?.let { username ->
            if (username.isNotEmpty()) {
                usernameText.set(username)
                this.username = username
                usernameTextState.isPrePopulated = true
            }
        }
    }


    private fun checkUserNameAvailability(userName: String) {
        // Runs inside the IO job launched by onUserNameTextChange, and the UI observables change
        // only inside the Main launch. An error result is only logged, so the label and button
        // stay as they were.
        when (val response = repository.checkUserNameAvailability(userName, getApplication())) {
            is ApiResult.Success ->
                viewModelScope.launch(Dispatchers.Main) {
                    if (response.data?.isAvailable == true) {
                        // The result can arrive after more typing. If "alice" was checked but the
                        // field now holds "alice1", the names differ, and the result is shown as
                        // EMPTY rather than AVAILABLE.
                        if (username == userName) {
                            usernameTextState.applyState(LoadState.AVAILABLE)
                            verifyButtonState.applyActive(true)
                        } else {
                            usernameTextState.applyState(LoadState.EMPTY)
                            verifyButtonState.applyActive(false)
                        }
                    } else {
                        usernameTextState.applyState(LoadState.ERROR)
                        verifyButtonState.applyActive(false)
                    }
                }

            is ApiResult.Error -> FirebaseLogUtils.logError(response)

            else -> Unit
        }
    }

    /**
     * The text must have at least one character, and every character must be an ASCII letter,
     * digit or underscore. "a_b9" passes, while "a-b" and "a b" fail.
     */
    private fun isValidUsername(username: String): Boolean =
        Pattern.compile("^[a-zA-Z0-9_]+\$").matcher(username).matches()


    private fun logEnteringName(){
        ClevertapEventsManager.pushCustomEvent(getApplication(), "Started Entering Name")
    }

    private fun logEnteringUsername(){
        ClevertapEventsManager.pushCustomEvent(getApplication(), "Started Entering Username")
    }

    /**
     * The repository request and the launched job are cancelled before both realms are closed.
     */
    override fun onCleared() {
        repository.cancelCheck()
        userNameJob?.cancel()
        getRealm().close()
        realm.close()
        super.onCleared()
    }

    fun onFinishClick() {
        // Proceeds only when the button is active and the username was either confirmed available
        // or came prepopulated.
        if (verifyButtonState.isActive && (usernameTextState.isValid.get() || usernameTextState.isPrePopulated)) {
            // Only visibility changes here, and isActive stays true.
            verifyButtonState.visibility.set(View.GONE)

            UserDocSyncWorker.enqueue(getApplication(), fullName, username)

            viewModelScope.launch(Dispatchers.IO) {
                UserAttributeReporter.sendUserName(getApplication(), username)
            }

            finishedData.value = true
        }
    }

    fun onNameTextChange(name: CharSequence) {
        // Names of 1 to 15 characters are accepted. Any other length is ignored, and fullName
        // keeps its last accepted value.
        if (name.isNotEmpty() && name.length < 16) {
            if (!nameTracked) {
                nameTracked = true
                logEnteringName()
            }
            fullName = name.toString()
            if (usernameTextState.isPrePopulated) verifyButtonState.applyActive(true)
        }
    }

    fun onUserNameTextChange(userName: CharSequence) {
        // Stored before any branch, so a pending availability result compares against the latest
        // text.
        this.username = userName.toString()
        // Clearing the field drops the prepopulated flag, so a later finish needs a fresh
        // successful check.
        if (userName.isEmpty()) {
            usernameTextState.isPrePopulated = false
            verifyButtonState.applyActive(false)
            usernameTextState.applyState(LoadState.EMPTY)
        } else {
            if (!usernameTracked) {
                usernameTracked = true
                logEnteringUsername()
            }
            if (isValidUsername(userName.toString())) {
                usernameHintVisibility.set(View.GONE)
                // Text equal to the current usernameText value is marked available without a
                // network request.
                if (usernameText.get() == userName.toString()) {
                    usernameTextState.isPrePopulated = true
                    usernameTextState.applyState(LoadState.AVAILABLE)
                    verifyButtonState.applyActive(true)
                } else {
                    verifyButtonState.applyActive(false)
                    usernameTextState.applyState(LoadState.EMPTY)
                    // Valid text outside 5 to 15 characters leaves the button inactive and starts
                    // no check: "abcd" does nothing, while "abcde" starts one. Any previous job is
                    // cancelled before the new one launches.
                    if (userName.length in 5..15) {
                        val usernameText: String = userName.toString()
                        userNameJob?.cancel()
                        userNameJob = viewModelScope.launch(Dispatchers.IO) {
                            checkUserNameAvailability(usernameText)
                        }
                    }
                }
            } else {
                // Disallowed characters show the hint and reset both the label and the button.
                usernameHintVisibility.set(View.VISIBLE)
                usernameTextState.applyState(LoadState.EMPTY)
                verifyButtonState.applyActive(false)
            }
        }
    }
}
