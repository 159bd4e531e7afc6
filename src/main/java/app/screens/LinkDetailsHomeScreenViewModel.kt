/*
 * Holds the state of a screen that shows one saved link record (a ReactionCollages row) and lets
 * the user rename its customised link, share it, and log analytics. onUpdateCollageId loads the
 * record from Realm into collagesState, and a Realm change listener reloads the same record
 * whenever that Realm changes. A name edit goes through onCustomUrlChanged for validation and a
 * debounced availability check. Submitting calls setCustomizedLink, which may raise a switch
 * prompt that onCustomisedNameConfirmed resolves through switchLink. In parallel, the favourite
 * share apps are matched against installed share targets, and onCleared cancels work and closes
 * both Realms.
 */
package app.screens

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.BoolLabel
import app.analytics.ClevertapEventsManager
import app.analytics.LinkScreen
import app.analytics.StatsSource
import api.ApiResult
import app.background.FeatureFlag
import app.calllog.FirebaseLogUtils
import app.contacts2.getEffectiveUrl
import com.veldaren.app.data.db.CollageOGMetaData
import com.veldaren.app.data.db.ReactionCollages
import app.data.realm.AuxiliaryRealm
import app.data.realm.ReactionsRealm
import com.veldaren.app.networking.CustomisedLinkAvailabilityRequest
import com.veldaren.app.networking.FavouriteApp
import com.veldaren.app.networking.InstalledApp
import com.veldaren.app.networking.SetCustomisedLinkRequest
import com.veldaren.app.networking.SpecialUrlsModel
import com.veldaren.app.networking.SwitchCustomisedLinkRequest
import app.rewards2.RewardsRepository
import app.ui.state.ConversionState
import app.ui.state.LinkMappingError
import app.ui.state.LinkSwitchDialogState
import app.ui.state.ScreenMode
import app.ui.state.UrlStatus
import app.ui.state.syncChanges
import com.veldaren.app.ui.utils.ErrorStateInfo
import com.veldaren.app.utils.getTopPrivateDomain
import com.veldaren.app.utils.removeUrlPrefix
import com.veldaren.app.workers.SharedLinksUpdateWorker
import io.realm.Realm
import io.realm.RealmChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.ui.text.input.TextFieldValue

/**
 * **ViewModel for the Link Details Home Screen**
 *
 * This ViewModel is responsible for managing the logic and state for the Link Details Home Screen.
 * It handles interactions such as updating customized links, checking link availability, sharing
 * links to various apps, and responding to user actions like confirming or canceling a custom name.
 * The ViewModel communicates with the repository layer for backend operations and updates the UI
 * accordingly by managing state and exposing LiveData for observation.
 *
 * Key functionalities include:
 * - Managing Apps List
 * - Setting customized links and validating their availability.
 * - Switching links and synchronizing changes with both local databases and the repository.
 * - Handling user actions like custom name confirmation and cancellation.
 * - Updating UI states like modified URL box visibility and loading indicators.
 * - Logging analytics events to CleverTap for tracking user interactions.
 *
 * @constructor Creates an instance of the ViewModel with the application context.
 * @param application The application context.
 */
class LinkDetailsHomeScreenViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Latest availability-check coroutine; onCustomUrlChanged cancels it before every edit and
     * onCleared cancels it on teardown.
     */
    private var currentJob: Job? = null
    /**
     * Receives the merged share-app list once; its only source is added in fetchAppsList and
     * removed after the first merge.
     */
    val installedAppsLiveData = MediatorLiveData<List<InstalledApp>>()

    /**
     * Mirrors the ogMetaData of the loaded record; setCollage writes both together, and it is null
     * while no record is loaded.
     */
    private val ogMetadataState = MutableStateFlow<CollageOGMetaData?>(null)
    val ogMetadataFlow: StateFlow<CollageOGMetaData?> get() = ogMetadataState

    /**
     * Starts true; the edit, availability, confirmation and switch paths each overwrite it, e.g.
     * it ends equal to the server's available flag after a successful check.
     */
    private val loadingState = MutableLiveData(true)
    val loadingLiveData: LiveData<Boolean> get() = loadingState

    /**
     * Set to false after a successful set or switch, or a blank submission; otherwise only changed
     * through setModifiedUrlBoxState.
     */
    private val modifiedUrlBoxState = MutableLiveData(false)
    val modifiedUrlBoxLiveData: LiveData<Boolean> get() = modifiedUrlBoxState

    /**
     * CONVERTING only while setCustomizedLink is running; every exit of that method returns it to
     * INITIAL.
     */
    private val uiState = MutableLiveData(ConversionState.INITIAL)
    val state: LiveData<ConversionState> get() = uiState

    private val inputMode = MutableLiveData(ScreenMode.PASTE_LINK_MODE)

    /**
     * The Realm the change listener is attached to in init and detached from in onCleared.
     */
    private val realm: Realm = ReactionsRealm.realm

    /**
     * Any change to the Realm, not just to the shown record, triggers a reload of the current
     * record by its collageId.
     */
    private val reactionRealmChangeListener = RealmChangeListener<Realm> {
        onReactionChanged(it)
    }

    /**
     * The single record the screen shows; every request and analytics event reads its fields, and
     * it stays null until a record is loaded.
     */
    private val collagesState = MutableStateFlow<ReactionCollages?>(null)

    /**
     * Returns a detached copy of the first row whose collageId matches, or null when none matches;
     * the copy stays readable after the Realm instance is closed at the end of the query.
     */
    private fun findCollageById(collageId: String?): ReactionCollages? {
        // Get Realm instance and create a query to find the matching collage
        return ReactionsRealm.realm.run {
            // Query the database for the first instance of ReactionCollages matching the given collageId
            val realmQuery = where(ReactionCollages::class.java)
                .equalTo("collageId", collageId)
                .findFirst()

            // If a match is found, create a copy from Realm (to detach it from Realm thread local context)
            realmQuery?.let { copyFromRealm(it) }.also {

                // Close the Realm instance to release resources
                close()
            }
        }
    }


    val collages: StateFlow<ReactionCollages?> get() = collagesState

    /**
     * Made visible with a message when the server reports the name is tied to another link; hidden
     * again in onCustomisedNameConfirmed.
     */
    private val linkSwitchPromptState = MutableLiveData(LinkSwitchDialogState())
    val linkSwitchPrompt: LiveData<LinkSwitchDialogState> get() = linkSwitchPromptState


    /**
     * Created on first use, which happens during construction because init calls fetchAppsList.
     */
    private val repository by lazy { RewardsRepository() }
    /**
     * Feature-flag reads go through this Realm, which onCleared closes.
     */
    private val realmForClose = AuxiliaryRealm.realm

    private val errorState = MutableLiveData(ErrorStateInfo())
    val errorStateLiveData: LiveData<ErrorStateInfo> get() = errorState

    /**
     * Read once at construction; when true, onCustomUrlChanged never runs an availability check
     * and starts each edit with loadingState true.
     */
    private val switchLinkEnabled =
        FeatureFlag.SWITCH_LINK.isEnabled(realmForClose)

    val isProUser =
        FeatureFlag.PRO_USER.isEnabled(realmForClose)

    /**
     * Unlike the two flags above, this is evaluated on every call.
     */
    fun canEditLink() = FeatureFlag.LINK_CUSTOMISATION.isEnabled(realmForClose)

    init {
        // The favourite list is read synchronously here; the listener registered next makes later
        // Realm writes refresh the loaded record.
        fetchAppsList()
        realm.addChangeListener(reactionRealmChangeListener)
    }

    // Checks that the customized link only contains letters, digits, hyphens and underscores
    private fun isValidCustomUrl(url: String): Boolean {
        // matches requires the whole string to fit, so "my-link_2" passes while "my link" or "a/b"
        // fails; the + also rejects an empty string.
        val pattern = "[-a-zA-Z0-9_]+".toRegex()
        return pattern.matches(url)
    }

    private fun getSpecialUrls(): SpecialUrlsModel? {
        // A null result makes checkAndPushSpecialUrlMatchedEvent end without an event.
        return  repository.getSpecialUrls()
    }

    // Pushes an event to CleverTap
    private fun pushCleverTapEvent(eventName: String, eventProperties: Map<String, Any>) {
        // Fire-and-forget on the IO dispatcher; callers never wait for the event to be sent.
        viewModelScope.launch(Dispatchers.IO) {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(),
                eventName,
                eventProperties
            )
        }
    }

    /**
     * The first argument is sent as "From" and the second as "To"; setCustomizedLink passes the
     * current effective URL first and the server's customised link second.
     */
    private fun pushLinkCustomisedEvent(customisedLink: String, prevCustomisedLink: String, contentUrl: String, originalUrl: String) {
        pushCleverTapEvent("Link Customized", mapOf(
            "From" to customisedLink,
            "To" to prevCustomisedLink,
            "Original Link" to contentUrl,
            "Original Converted Url" to originalUrl,
            "Screen" to LinkScreen.LINK_DETAIL_SCREEN.label
        ))
    }

    /**
     * The passed Realm is not used; the reload runs on IO and looks up the current record's id,
     * which is null when nothing is loaded.
     */
    private fun onReactionChanged(realm: Realm) {
        viewModelScope.launch(Dispatchers.IO) {
            setCollage(findCollageById(collagesState.value?.collageId))
        }
    }

    /**
     * Sets uiState with setValue before launching, so it must be called on the main thread; the
     * request itself runs on IO and the result is handled back on Main.
     */
    private fun setCustomizedLink(prevCustomisedLink: String) {
        uiState.value = ConversionState.CONVERTING

        viewModelScope.launch(Dispatchers.Main) {
            val contentUrl = collagesState.value?.modifiedUrl?.removePrefix("https://")
            val collageId = collagesState.value?.collageId
            // Without a loaded record there is nothing to rename, so the state is reset and no
            // request is made.
            if (collageId == null || contentUrl == null) {
                uiState.value = ConversionState.INITIAL
                return@launch
            }
            val response = withContext(Dispatchers.IO) {
                repository.setCustomisedLink(
                    SetCustomisedLinkRequest(prevCustomisedLink, contentUrl),
                    getApplication()
                )
            }
            when (response) {
                is ApiResult.Success -> {
                    // On success it logs the rename, hides the edit box, clears the error and
                    // writes the server's link details for this record through syncChanges.
                    if (response.data.isLinked) {
                        val customizedLink = collagesState.value?.getEffectiveUrl() ?: "Null"
                        pushLinkCustomisedEvent(
                            customizedLink,
                            response.data.linkDetails?.customisedLink ?: "Null",
                            collagesState.value?.contentUrl ?: "Null",
                            collagesState.value?.modifiedUrl ?: "Null"
                        )
                        modifiedUrlBoxState.postValue(false)
                        errorState.postValue(ErrorStateInfo())
                        syncChanges(
                            collageId,
                            response.data.linkDetails?.customisedLink,
                            response.data.linkDetails?.urlAuthority,
                            response.data.linkDetails?.urlCustomisablePath
                        )
                    } else if (response.data.reason == LinkMappingError.MAPPED_TO_DIFFERENT_LINK.name) {
                        val title = response.data.ogMetadata?.title
                        val message = "You're already using this link for '$title'"
                        linkSwitchPromptState.postValue(LinkSwitchDialogState(true, message))
                        loadingState.postValue(false)
                        val from = collagesState.value?.getEffectiveUrl() ?: "Null"
                        val to = "https://" + collagesState.value?.modifiedUrlAuthority + prevCustomisedLink
                        pushCleverTapEvent("Link Switch Prompt Shown", mapOf(
                            "From" to from,
                            "To" to to,
                            "Original Link" to (collagesState.value?.contentUrl ?: "Null"),
                            "Original Converted Url" to (collagesState.value?.modifiedUrl ?: "Null"),
                            "Screen" to LinkScreen.LINK_DETAIL_SCREEN.label
                        ))
                    }
                }
                else -> {
                    // Every non-success result, whatever its cause, shows the same generic error.
                    errorState.postValue(ErrorStateInfo(UrlStatus.ERROR, "Something went wrong"))
                }
            }
            // Runs after every branch of the when, so CONVERTING never outlives the call.
            uiState.postValue(ConversionState.INITIAL)
        }
    }

    /**
     * Both the request and all result handling run on IO, which is why every LiveData write below
     * uses postValue.
     */
    private fun switchLink(prevCustomisedLink: String, modifiedUrl: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.switchCustomisedLink(
                SwitchCustomisedLinkRequest(
                    prevCustomisedLink,
                    modifiedUrl.removePrefix("https://")
                ),
                getApplication()
            )

            when (response) {
                is ApiResult.Success -> {
                    modifiedUrlBoxState.postValue(false)

                    // Writes the returned link parts against the currently loaded record's id.
                    syncChanges(
                        collagesState.value?.collageId,
                        response.data.customisedLink,
                        response.data.urlAuthority,
                        response.data.urlCustomisablePath
                    )

                    // Schedules background work, passing the server's old shortened link for the
                    // record.
                    SharedLinksUpdateWorker.enqueue(
                        getApplication(),
                        selectedItemShortenedLink = response.data.oldShortenedLink
                    )

                    val from =
                        collagesState.value?.getEffectiveUrl() ?: "Null"
                    pushCleverTapEvent(
                        "Link Switch Successful",
                        mapOf(
                            "From" to from,
                            "To" to (response.data.customisedLink),
                            "Original Link" to (collagesState.value?.contentUrl ?: "Null"),
                            "Original Converted Url" to (collagesState.value?.modifiedUrl ?: "Null"),
                            "Screen" to LinkScreen.LINK_DETAIL_SCREEN.label
                        )
                    )
                    // Both the success and failure paths end with loadingState true.
                    loadingState.postValue(true)

                }
                else -> {
                    errorState.postValue(ErrorStateInfo(UrlStatus.ERROR, "Something went wrong"))
                    val from = collagesState.value?.getEffectiveUrl() ?: "Null"
                    val to = "https://" + collagesState.value?.modifiedUrlAuthority + prevCustomisedLink
                    pushCleverTapEvent("Link Switch Unsuccessful", mapOf(
                        "From" to from,
                        "To" to to,
                        "Original Link" to (collagesState.value?.contentUrl ?: "Null"),
                        "Original Converted Url" to (collagesState.value?.modifiedUrl ?: "Null"),
                        "Screen" to LinkScreen.LINK_DETAIL_SCREEN.label
                    ))
                    loadingState.postValue(true)
                }
            }
        }
    }

    /**
     * Called from IO coroutines; both StateFlows take the new value directly, and the metadata
     * becomes null when the record is null.
     */
    private fun setCollage(collages: ReactionCollages?) {
        collagesState.value = collages
        ogMetadataState.value = collagesState.value?.ogMetaData
    }


    // Checks for availability of the customized url
    private fun checkLinkAvailability(modifiedUrl: String) {
        // The 300 ms delay acts as a debounce: each edit cancels the previous job, so typing "a",
        // "ab", "abc" 100 ms apart sends a request only for "abc".
        currentJob = viewModelScope.launch(Dispatchers.IO) {
            delay(300)
            val response = repository.checkCustomisedLinkAvailability(
                CustomisedLinkAvailabilityRequest(modifiedUrl),
                getApplication()
            )
            if (currentJob?.isActive == true) { // Prevent old response from updating UI
                // Switches to Main so the results can be written with setValue.
                withContext(Dispatchers.Main) {
                    when (response) {
                        is ApiResult.Success -> {
                            // An available name sets loadingState true with no warning; a taken
                            // name sets it false with a warning.
                            loadingState.value = response.data.available
                            errorState.value =
                                if (response.data.available) ErrorStateInfo(UrlStatus.NONE) else ErrorStateInfo(
                                    UrlStatus.WARNING,
                                    "Link not available"
                                )
                        }

                        else -> {
                            // Network or server failures also set loadingState false and send the
                            // result to the error log.
                            loadingState.value = false
                            errorState.value =
                                ErrorStateInfo(UrlStatus.WARNING, "Something went wrong")
                            FirebaseLogUtils.logError(response)
                        }
                    }
                }
            }
        }
    }

    // Fetch user's favourite apps
    private fun fetchAppsList() {
        // A missing favourites list becomes an empty list, which later yields an empty app list.
        val favouriteApps = repository.getFavouriteApps()?.favouriteApps
        val favouriteAppsLiveData = MutableLiveData(favouriteApps ?: emptyList())
        // A MediatorLiveData observes its sources only while it has active observers, so the merge
        // runs once the UI observes installedAppsLiveData.
        installedAppsLiveData.addSource(favouriteAppsLiveData) { onAppsFetched(favouriteAppsLiveData, it) }
    }

    // Merges user's favourites list with device's installed apps
    private fun onAppsFetched(favouriteAppsLiveData: MutableLiveData<List<FavouriteApp>>, favSavedApps: List<FavouriteApp>?) {
        // Queries activities that accept a plain-text ACTION_SEND, keys them by package name, then
        // emits the favourites that are installed, in favourite order; e.g. favourites [A, B, C]
        // with targets B and A gives [A, B].
        viewModelScope.launch(Dispatchers.IO) {
            val appsList = mutableListOf<InstalledApp>()
            if (!favSavedApps.isNullOrEmpty()) {
                val shareIntent =
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                val resolvedActivityList =
                    getApplication<Application>().packageManager.queryIntentActivities(
                        shareIntent,
                        0
                    )
                // Keyed by package, so when one package has several share activities, the last one
                // listed wins.
                val installedAppsMap = mutableMapOf<String, InstalledApp>()
                for (resolvedActivity in resolvedActivityList) {
                    val packageName = resolvedActivity.activityInfo?.packageName ?: continue
                    val intentName = resolvedActivity.activityInfo?.name ?: continue
                    // The app itself is left out of its own share targets.
                    if(packageName == getApplication<Application>().packageName) continue
                    installedAppsMap[packageName] =
                        InstalledApp(
                            resolvedActivity.activityInfo?.applicationInfo?.loadLabel(
                                getApplication<Application>().packageManager
                            )
                                .toString(),
                            packageName,
                            intentName
                        )
                }
                favSavedApps.forEach {
                    // Favourites with no installed share target are skipped.
                    appsList.add(installedAppsMap[it.packageName] ?: return@forEach)
                }
            }
            installedAppsLiveData.postValue(appsList.toList())
            // removeSource must run on the main thread, so it is launched on viewModelScope's main
            // dispatcher; removing it stops the one-time source from merging again.
            viewModelScope.launch {
                installedAppsLiveData.removeSource(favouriteAppsLiveData)
            }
        }
    }

    /**
     * Returns before hiding the prompt if no record is loaded. Otherwise it hides the prompt, then
     * either switches to the typed name or logs a cancellation and restores loadingState to true.
     */
    fun onCustomisedNameConfirmed(shouldSwitchLink: Boolean, customisedNameTextFieldValue: TextFieldValue) {
        val modifiedUrl = collagesState.value?.modifiedUrl ?: return
        linkSwitchPromptState.value = linkSwitchPromptState.value?.copy(isVisible = false)
        loadingState.value = false
        if (shouldSwitchLink) {
            switchLink(customisedNameTextFieldValue.text, modifiedUrl)
        } else {
            loadingState.value = true
            val from = collagesState.value?.getEffectiveUrl() ?: "Null"
            pushCleverTapEvent("Link Switch Cancelled", mapOf(
                "From" to from,
                "To" to ("https://" + collagesState.value?.modifiedUrlAuthority + customisedNameTextFieldValue.text),
                "Original Link" to (collagesState.value?.contentUrl ?: "Null"),
                "Original Converted Url" to (collagesState.value?.modifiedUrl ?: "Null"),
                "Screen" to LinkScreen.LINK_DETAIL_SCREEN.label
            ))
        }
    }

    /**
     * Checks run in order: blank, then allowed characters, then length, so "a b" gets the
     * character warning whatever its length and 101 valid characters get the length warning.
     */
    fun onCustomUrlChanged(customUrlValue: TextFieldValue) {
        // Resets the error with setValue first; the postValue calls in the branches land
        // afterwards on the main thread.
        errorState.value = ErrorStateInfo(UrlStatus.NONE)
        loadingState.value = switchLinkEnabled
        currentJob?.cancel()
        val text = customUrlValue.text

        when {
            text.isBlank() -> {
                loadingState.value = true
                errorState.postValue(ErrorStateInfo(UrlStatus.NONE))
            }
            !isValidCustomUrl(text) -> {
                loadingState.value = false
                errorState.postValue(
                    ErrorStateInfo(
                        UrlStatus.WARNING,
                        "Invalid characters in the link"
                    )
                )
            }
            text.length > 100 -> {
                loadingState.value = false
                errorState.postValue(
                    ErrorStateInfo(
                        UrlStatus.WARNING,
                        "Character cannot be more than 100"
                    )
                )
            }
            else -> {
                // Only valid text of 100 characters or fewer reaches the availability check, and
                // only when link switching is off.
                if(!switchLinkEnabled)
                    checkLinkAvailability(text)
            }
        }
    }

    /**
     * A blank name just closes the edit box; any other text goes straight to setCustomizedLink
     * without the character or length checks.
     */
    fun onCustomisedNameSubmitted(customisedNameValue: TextFieldValue) {
        if (customisedNameValue.text.isBlank()) {
            setModifiedUrlBoxState(false)
        } else setCustomizedLink(customisedNameValue.text)
    }

    /**
     * Loads the record on IO; a null id or an unknown id leaves collagesState null.
     */
    fun onUpdateCollageId(localId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            setCollage(findCollageById(localId))
        }
    }

    fun onShareWithAppFailed(app: String) {
        pushCleverTapEvent("Debug Failed to share with app", mapOf(
            "App" to app,
            "Screen" to LinkScreen.LINK_DETAIL_SCREEN.label
        ))
    }

    /**
     * "Row" is always sent as "Null", while the row argument fills "Column", with -1 sent as
     * "Null".
     */
    fun onLinkShared(app: String, row: Int) {
        val eventName = "Link Shared"
        val originalLink = collagesState.value?.contentUrl ?: "Null"
        val convertedLink = collagesState.value?.getEffectiveUrl() ?: "Null"
        pushCleverTapEvent(eventName, mapOf(
            "App" to app,
            "Row" to "Null",
            "Column" to (if (row == -1) "Null" else row),
            "Original Link" to originalLink,
            "Converted Link" to convertedLink,
            "Is Customized Link" to if (collagesState.value?.customisedModifiedUrl != null) BoolLabel.TRUE.label else BoolLabel.FALSE.label,
            "Domain" to getTopPrivateDomain(collagesState.value?.contentUrl),
            "Screen" to LinkScreen.LINK_DETAIL_SCREEN.label
        ))
    }

    /**
     * Whether the link counts as customised depends only on the loaded record having a
     * customisedModifiedUrl.
     */
    fun onLinkSharedWithDetails(originalLink: String, convertedLink: String, domain: String) {
        pushCleverTapEvent("Link Shared", mapOf(
            "Original Link" to originalLink,
            "Converted Link" to convertedLink,
            "Is Customized Link" to if (collagesState.value?.customisedModifiedUrl != null) BoolLabel.TRUE.label else BoolLabel.FALSE.label,
            "Domain" to domain,
            "Screen" to LinkScreen.LINK_DETAIL_SCREEN.label
        ))
    }

    /**
     * The record's fields are read on IO when the event is built, so the event reflects the record
     * loaded at that moment.
     */
    fun onLinkDetailsScreenViewed(source: StatsSource) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ClevertapEventsManager.pushCustomEvent(
                    getApplication(),
                    "Link Details Screen Viewed",
                    mapOf(
                        "Original Link" to (collagesState.value?.contentUrl ?: "Null"),
                        "Converted Link" to (collagesState.value?.getEffectiveUrl() ?: "Null"),
                        "Total Views" to (collagesState.value?.openCount ?: "Null"),
                        "Points Earned" to (collagesState.value?.currency ?: "Null"),
                        "Source" to source.label
                    )
                )
            }
        }
    }

    /**
     * Launching on viewModelScope's main dispatcher lets setValue be used even when the caller is
     * not on the main thread.
     */
    fun setModifiedUrlBoxState(isActive: Boolean) {
        viewModelScope.launch {
            modifiedUrlBoxState.value = isActive
        }
    }

    /**
     * Cancels pending requests and the availability job, closes the flag Realm, then detaches the
     * listener before closing the Realm it is registered on.
     */
    override fun onCleared() {
        super.onCleared()
        repository.cancelPendingRequests()
        currentJob?.cancel()
        realmForClose.close()
        realm.removeChangeListener(reactionRealmChangeListener)
        realm.close()
    }

    /**
     * Picks the first special URL whose prefix-stripped form is contained in the prefix-stripped
     * url, which includes an exact match, and logs it together with the list's variant.
     */
    fun checkAndPushSpecialUrlMatchedEvent(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val specialUrls = getSpecialUrls() ?: return@launch
            val matchedUrl = specialUrls.urlList.firstOrNull {
                removeUrlPrefix(url) == removeUrlPrefix(it) || removeUrlPrefix(url).contains(removeUrlPrefix(it))
            }
            if (matchedUrl != null) {
                pushCleverTapEvent("Special URL Matched", mapOf(
                    "URL" to matchedUrl,
                    "Variant" to specialUrls.variant
                ))
            }
        }
    }
}
