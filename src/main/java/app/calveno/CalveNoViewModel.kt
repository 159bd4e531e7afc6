/*
 * A ViewModel that gives the UI the user profile, badge details, share links and CTAs, Pro status
 * and a close signal, each as LiveData. In `init` it copies the profile from the profile Realm
 * into LiveData and adds a change listener that republishes a fresh copy on every change. Other
 * data comes from `CalveNoRepository` or from short-lived `AuxiliaryRealm` instances inside
 * `viewModelScope` coroutines. The push methods send analytics events. `onCleared` cancels the
 * repository, removes the listener and closes both realms.
 */
package app.calveno

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.analytics.ClevertapEventsManager
import app.analytics.RewardType
import app.background.FeatureFlag
import app.contacts2.getIntSetting
import app.contacts2.getOrCreateUserProfile
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.reactions.CalveNoRepository
import app.ui.state.ConsumableEvent
import com.veldaren.app.data.db.Badge
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.BadgeInfo
import com.veldaren.app.networking.ShareFabCTADetails
import io.realm.RealmObjectChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalveNoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Backs `userProfile`, `currency` and `findBadge`. It is closed in `onCleared`, so none of
     * these may be used after the ViewModel is cleared.
     */
    private var realm = ProfileRealm.realm
    private val sharedRealm = ContactsRealm.realm

    private val repository by lazy { CalveNoRepository() }
    /**
     * This is lazy, but `init` reads it at once, so the managed profile is created or loaded on
     * the thread that constructs the ViewModel.
     */
    private val userProfile by lazy {
        realm.getOrCreateUserProfile()
    }
    private val userProfileData by lazy { MutableLiveData<UserProfile>() }

    /**
     * `copyFromRealm` cannot copy an invalid object, so the `isValid` check skips a deleted
     * profile. Observers get an unmanaged copy, not the live Realm object.
     */
    private val profileChangeListener = RealmObjectChangeListener<UserProfile> { profile, _ ->
        if (profile.isValid)
            userProfileData.value = realm.copyFromRealm(profile)
    }

    /**
     * This relies on `profileChangeListener` being declared above it, because property
     * initializers and `init` run in source order. The fields declared below are not yet set here,
     * so this block must not touch them.
     */
    init {
        userProfileData.value = realm.copyFromRealm(userProfile)
        userProfile.addChangeListener(profileChangeListener)
    }

    private val badgeInfoData = MutableLiveData<ApiResult<BadgeInfo>?>()
    private val loadingData = MutableLiveData(false)
    private val closeEvent = MutableLiveData<ConsumableEvent<Unit>?>()
    private val shareLinkData = MutableLiveData<String>()
    private val shareLinkCtaData = MutableLiveData<String>()
    private val shareFabCtaData = MutableLiveData<ShareFabCTADetails>()
    private val applyForProUrlData = MutableLiveData<String>()

    private var proStatusData = MutableLiveData<ProStatus>()

    fun getShareLinkCtaData(): LiveData<String> {
        return shareLinkCtaData
    }

    fun getProStatusData(): LiveData<ProStatus> {
        return proStatusData
    }

    /**
     * This runs on the main dispatcher. It publishes the repository's share CTA only while the
     * setting is 0. Once `markShareCTAShown` writes 1, later calls return without emitting.
     */
    fun checkAndFetchShareLinkCTA() {
        viewModelScope.launch {
            // 96 is the setting that records whether the share CTA was already shown
            if (getIntSetting(96) != 0) return@launch
            shareFabCtaData.value = repository.shareCtaDetails
        }
    }

    /**
     * Opens a separate auxiliary Realm for the token refresh and closes it when `refreshTokens`
     * returns.
     */
    fun forceRefreshAccessToken() {
        viewModelScope.launch(Dispatchers.IO) {
            val auxRealm = AuxiliaryRealm.realm
            repository.refreshTokens(auxRealm)
            auxRealm.close()
        }
    }

    fun getProApplicationStatus() {
        viewModelScope.launch {
            val app = getApplication<Application>()
            val statusRes = repository.getProApplicationStatus(app)

            if (statusRes is ApiResult.Success) {
                val proApplication = statusRes.data.proApplication
                // `valueOf` is case-sensitive, and a missing application also maps to DEFAULT. For
                // example, state "APPROVED" gives APPROVED, while "approved" or "PENDING" gives
                // DEFAULT. A non-Success result leaves `proStatusData` unchanged.
                val currStatus: ProStatus =
                    if (proApplication != null) runCatching { ProStatus.valueOf(proApplication.state) }.getOrDefault(ProStatus.DEFAULT) else ProStatus.DEFAULT
                proStatusData.value = currStatus
            }
        }
    }

    fun getShareFabCtaData(): LiveData<ShareFabCTADetails> {
        return shareFabCtaData
    }

    /**
     * The return type is `MutableLiveData`, unlike the other getters, so callers can also write
     * the loading flag.
     */
    fun getLoadingData(): MutableLiveData<Boolean> {
        return loadingData
    }

    fun getCloseEvent(): LiveData<ConsumableEvent<Unit>?> {
        return closeEvent
    }

    /**
     * This looks the profile up again on each read instead of using the cached `userProfile`, so
     * it reflects the stored profile at that moment.
     */
    val currency get() = realm.getOrCreateUserProfile().currency

    fun getUserProfileData(): LiveData<UserProfile> {
        return userProfileData
    }

    fun getShareLinkData(): LiveData<String> {
        return shareLinkData
    }

    fun getBadgeInfoData(): LiveData<ApiResult<BadgeInfo>?> {
        return badgeInfoData
    }

    private val isProData by lazy { MutableLiveData<Boolean>() }
    fun getIsProData(): LiveData<Boolean> = isProData

    /**
     * The local path uses `setValue`, so this method must be called on the main thread. A stored
     * badge with null `shareDetails` or `uiScheme` still produces non-null wrapper objects whose
     * fields are null. The remote path posts whatever `ApiResult` the repository returns,
     * including failures.
     */
    fun fetchBadgeDetails(badgeId: String) {
        loadingData.value = true
        val badge = findBadge(badgeId)

        if (badge != null) {
            // Build the info from the locally stored badge
            badgeInfoData.value = ApiResult.Success(
                BadgeInfo(
                    badgeId = badge.id,
                    name = badge.name,
                    shareDetails = com.veldaren.app.networking.BadgeShareDetails(
                        text = badge.shareDetails?.text,
                        iconLink = badge.shareDetails?.iconLink,
                        backgroundAnimationLink = badge.shareDetails?.backgroundAnimationLink
                    ),
                    uiScheme = com.veldaren.app.networking.BadgeUIScheme(
                        primaryColour = badge.uiScheme?.primaryColour,
                        secondaryColour = badge.uiScheme?.secondaryColour
                    )
                )
            )
        } else {
            // Not stored locally; fetch it through the repository
            viewModelScope.launch(Dispatchers.IO) {
                val app = getApplication<Application>()
                val badgeInfoRes = repository.getBadgeInfo(badgeId, app)
                badgeInfoData.postValue(badgeInfoRes)
            }
        }
    }

    /**
     * This assigns synchronously with `setValue`, so it must be called on the main thread.
     */
    fun loadShareLinkCta() {
        shareLinkCtaData.value = repository.getLoyaltyScoreCta()
    }

    fun loadShareCta() {
        val url = repository.getPointsUrl()
        shareLinkData.value = url
    }

    /**
     * Writes the value that `checkAndFetchShareLinkCTA` reads, so after this the share CTA is no
     * longer fetched.
     */
    fun markShareCTAShown() {
        viewModelScope.launch {
            val auxRealm = AuxiliaryRealm.realm
            setIntSetting(auxRealm, 96, 1)
            auxRealm.close()
        }
    }

    /**
     * `postValue` is used because this coroutine runs on `Dispatchers.IO`, where `setValue` is not
     * allowed.
     */
    fun checkIfUserIsPro() {
        viewModelScope.launch(Dispatchers.IO) {
            val auxRealm = AuxiliaryRealm.realm
            isProData.postValue(FeatureFlag.PRO_USER.isEnabled(auxRealm))
            auxRealm.close()
        }
    }

    /**
     * The analytics event is pushed whether or not the CTA is present. It uses the latest profile
     * copy, and any field missing because no profile was published is sent as the string "Null".
     */
    fun fetchApplyForProCTAUrlFromFirebase() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = repository.proApplyCta
            applyForProUrlData.postValue(data)

            val app = getApplication<Application>()
            ClevertapEventsManager.pushCustomEvent(
                app, "Apply for Pro Tapped", mapOf(
                    "Loyalty Score" to (userProfileData.value?.loyaltyScore ?: "Null"),
                    "Total Links" to (userProfileData.value?.totalLinksShared ?: "Null"),
                    "Total Points" to (userProfileData.value?.totalCurrency ?: "Null"),
                    "Total Views" to (userProfileData.value?.totalViews ?: "Null"),
                )
            )
        }
    }

    fun getApplyForProUrlData(): LiveData<String> {
        return applyForProUrlData
    }

    fun pushPointsTappedEvent(screen: String, points: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            val app = getApplication<Application>()
            ClevertapEventsManager.pushCustomEvent(
                app, "Points Tapped", mapOf(
                    "Screen" to screen,
                    "Points" to (points ?: "Null")
                )
            )
        }
    }

    fun pushLoyaltyScoreTappedEvent(screen: String, score: Double?, url: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val app = getApplication<Application>()
            ClevertapEventsManager.pushCustomEvent(
                app, "Loyalty Score Tapped", mapOf(
                    "Screen" to screen,
                    "Loyalty Score" to (score ?: "Null"),
                    "Url Loaded" to (url ?: "Null")
                )
            )
        }
    }

    fun pushCTNotificationActionEvent(deeplink: String?, badgeId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val app = getApplication<Application>()
            ClevertapEventsManager.pushCustomEvent(
                app, "Action Taken From Notification", mapOf(
                    "Action" to "Badge Viewed",
                    "Deeplink" to (deeplink ?: "Null"),
                    "Badge ID" to (badgeId ?: "Null")
                )
            )
        }
    }

    /**
     * Unlike the other fields, a missing level is sent as -1 rather than "Null".
     */
    fun pushBadgeAwardedScreenViewedEvent(badgeId: String?, type: RewardType, level: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            val app = getApplication<Application>()
            ClevertapEventsManager.pushCustomEvent(
                app, "Badge Awarded Screen Shown", mapOf(
                    "Badge ID" to (badgeId ?: "Null"),
                    "Type" to type.label,
                    "Level" to (level ?: -1)
                )
            )
        }
    }

    /**
     * Each call stores a new `ConsumableEvent`, so repeated close requests are separate emissions.
     */
    fun requestClose() {
        closeEvent.value = ConsumableEvent(Unit)
    }

    /**
     * Entries in `badgesInfo` may be null, and the safe call skips them. If two badges share an
     * id, the first match is returned.
     */
    private fun findBadge(badgeId: String): Badge? {
        val profile = realm.getOrCreateUserProfile()

        return profile.badgesInfo.find { it?.id == badgeId }
    }

    /**
     * The listener is removed before `realm.close()`, while the Realm and its profile are still
     * open and usable.
     */
    override fun onCleared() {
        super.onCleared()

        repository.cancel()
        userProfile.removeChangeListener(profileChangeListener)
        realm.close()
        sharedRealm.close()
    }

    /**
     * These names must match the server's `proApplication.state` strings exactly, or
     * `getProApplicationStatus` falls back to DEFAULT.
     */
    enum class ProStatus {
        DEFAULT, APPLIED, REJECTED, APPROVED, PERMANENTLY_REJECTED
    }

}
