/*
 * Backs the profile screen with the stored UserProfile and its avatar asset as LiveData, the
 * Remote Config categories, and a five-tap gesture that forces a token refresh. Realms come lazily
 * from ContactsRealm, ProfileRealm and AuxiliaryRealm, and the profile is read and watched from
 * init onward. onCleared removes the listener, closes the three realms and cancels the pending
 * refresh job and tap timer. The gesture sets unlocked to false and runs
 * ProfileRepository.refreshAccessToken on the IO dispatcher. It then publishes the result on
 * refreshResult and sets unlocked back to true.
 */
package app.userprofile

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.analytics.ClevertapEventsManager
import app.background.FeatureFlag
import app.contacts2.getOrCreateUserProfile
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.Badge
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.UserProfileCategory
import com.veldaren.app.utils.getAvatarAsset
import io.realm.ObjectChangeSet
import io.realm.Realm
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UserProfileViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: ProfileRepository by lazy { ProfileRepository() }
    val auxRealm: Realm by lazy { ContactsRealm.realm }
    private val sharedRealm: Realm by lazy { ProfileRealm.realm }
    /**
     * Managed by sharedRealm, so it and its listener may only be used while that realm is open, on
     * the thread that opened it.
     */
    private val userProfile: UserProfile by lazy { sharedRealm.getOrCreateUserProfile() }

    private val mainRealm: Realm by lazy { AuxiliaryRealm.realm }

    private val profileLiveData = MutableLiveData<UserProfile>()
    val profile: LiveData<UserProfile>
        get() = profileLiveData
    private val avatarAssetsLiveData = MutableLiveData<AvatarAssets>()
    private val avatarLiveData: LiveData<AvatarAssets> = avatarAssetsLiveData
    val avatarAssets: LiveData<AvatarAssets>
        get() = avatarLiveData
    private val categoriesLiveData = MutableLiveData<List<UserProfileCategory>>()
    val categories: LiveData<List<UserProfileCategory>>
        get() = categoriesLiveData

    private val profileChangeListener = RealmObjectChangeListener<UserProfile> { profile, changeSet ->
        onProfileChanged(profile, changeSet)
    }

    /**
     * Main-looper handler that drives the two-second tap window.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val resetTapCountRunnable = Runnable { resetTapCount() }
    private var tapCount = 0

    /**
     * Starts true and is false only while a forced refresh runs.
     */
    private val unlockedFlow = MutableStateFlow(true)
    val unlocked: StateFlow<Boolean> = unlockedFlow

    private var refreshJob: Job? = null
    /**
     * Null until the first forced refresh finishes, then holds the latest result.
     */
    private val refreshResultFlow = MutableStateFlow<ApiResult<String>?>(null)
    val refreshResult: StateFlow<ApiResult<String>?> = refreshResultFlow

    /**
     * Touching userProfile here opens sharedRealm during construction. The avatar is looked up in
     * auxRealm by the profile's userAvatarAssetId.
     */
    init {
        profileLiveData.value = userProfile
        avatarAssetsLiveData.value =
            getAvatarAsset(auxRealm, userProfile.userAvatarAssetId)
        userProfile.addChangeListener(profileChangeListener)
    }

    fun isProUser(): Boolean {
        return FeatureFlag.PRO_USER.isEnabled(mainRealm)
    }

    // Five taps within two seconds of the first one force a token refresh.
    fun onProfileTapped() {
        // The reset timer is armed only on the first tap, so the window counts from that tap. Taps
        // at 0, 0.5, 1, 1.5 and 1.9 s reach 5 and refresh. If the fifth comes at 2.1 s, the count
        // was zeroed at 2.0 s and that tap starts a new window as tap 1.
        if (tapCount == 0) {
            handler.postDelayed(resetTapCountRunnable, 2000)
        }
        tapCount++
        if (tapCount == 5) {
            unlockedFlow.value = false
            // Counting starts over at once, so five more taps during a refresh cancel that job and
            // launch a new one.
            handler.removeCallbacks(resetTapCountRunnable)
            resetTapCount()
            forceRefreshAccessToken()
        }
    }

    fun pushProfileScreenViewedEvent() {
        // Sent off the main thread with no event properties.
        viewModelScope.launch(Dispatchers.IO) {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(),
                "Profile Screen Viewed",
                emptyMap()
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The listener is removed before sharedRealm closes, since a managed object cannot be used
        // once its realm is closed.
        userProfile.removeChangeListener(profileChangeListener)
        sharedRealm.close()
        auxRealm.close()
        mainRealm.close()
        refreshJob?.cancel()
        handler.removeCallbacks(resetTapCountRunnable)
    }

    fun fetchProfileScreenCategories() {
        // Runs on Main so the LiveData can be set directly; the list handed over is the
        // repository's own list.
        viewModelScope.launch(Dispatchers.Main) {
            categoriesLiveData.value = repository.loadProfileCategories()
        }
    }

    fun getBadges(): RealmResults<Badge> {
        // findAllAsync returns results that start unloaded and fill in later, which requires a
        // thread with a looper such as main.
        return userProfile.badgesInfo.where().findAllAsync()
    }

    private fun forceRefreshAccessToken() {
        // Only one refresh job is kept. Cancelling the previous one does not interrupt its
        // blocking repository call.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            // A realm is obtained on the IO thread rather than reusing mainRealm, because Realm
            // instances are confined to the thread that opened them.
            val realm = AuxiliaryRealm.realm
            refreshResultFlow.value = repository.refreshAccessToken(realm)
            realm.close()
            // unlocked returns to true whether the result was Success or Error.
            withContext(Dispatchers.Main) {
                unlockedFlow.value = true
            }
        }
    }

    private fun resetTapCount() {
        tapCount = 0
    }

    /**
     * A profile that is no longer valid is ignored. A null changeSet republishes the profile
     * without refreshing the avatar, and the avatar is looked up again only when userAvatarAssetId
     * itself changed.
     */
    private fun onProfileChanged(profile: UserProfile, changeSet: ObjectChangeSet?) {
        if (profile.isValid) {
            if (changeSet?.isFieldChanged("userAvatarAssetId") == true) {
                avatarAssetsLiveData.value = getAvatarAsset(auxRealm, profile.userAvatarAssetId)
            }
            profileLiveData.value = profile
        }
    }

    companion object

}
