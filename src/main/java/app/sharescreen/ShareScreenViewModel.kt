/*
 * Backs the share screen: it converts a pasted or provided URL through RewardsRepository, fetches
 * a page preview for it, lets the user rename the converted link's custom part, and sends an
 * analytics event at each step. UI state lives in private MutableLiveData fields that are exposed
 * as read-only LiveData. linkConversionState is the hub: createCollage writes it, and
 * setCustomizedLink and switchLink copy it and read its stored API response for the collage id and
 * analytics values. Network work runs in viewModelScope on Dispatchers.IO and mostly publishes
 * with postValue, while UI callbacks set values directly on the main thread. The init block
 * attaches Realm listeners and starts the banner and favourite-apps loads; onCleared removes the
 * listeners, cancels the jobs and closes the three Realm instances.
 */
package app.sharescreen

import android.app.Application
import android.content.Intent
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.util.PatternsCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.BoolLabel
import app.analytics.ClevertapEventsManager
import app.analytics.LinkScreen
import app.analytics.ShareAction
import app.background.FeatureFlag
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import app.data.realm.ReactionsRealm
import app.calllog.FirebaseLogUtils
import app.contacts2.getOrCreateUserProfile
import app.rewards2.RewardsRepository
import app.ui.state.ClipboardSource
import app.ui.state.ConversionState
import app.ui.state.LinkMappingError
import app.ui.state.LinkSwitchDialogState
import app.ui.state.ScreenMode
import app.ui.state.SwitchState
import app.ui.state.UploadState
import app.ui.state.UrlStatus
import app.ui.state.syncChanges
import com.veldaren.app.R
import com.veldaren.app.data.db.ScratchCard
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.CustomisedLinkAvailabilityRequest
import com.veldaren.app.networking.FavouriteApp
import com.veldaren.app.networking.InstalledApp
import com.veldaren.app.networking.OGMetadata
import com.veldaren.app.networking.SetCustomisedLinkRequest
import com.veldaren.app.networking.ShareScreenDemoBanner
import com.veldaren.app.networking.SpecialUrlsModel
import com.veldaren.app.networking.SwitchCustomisedLinkRequest
import com.veldaren.app.ui.utils.ClipboardComponentState
import com.veldaren.app.ui.utils.ErrorStateInfo
import com.veldaren.app.ui.utils.LinkConversionState
import com.veldaren.app.utils.getTopPrivateDomain
import com.veldaren.app.utils.removeUrlPrefix
import com.veldaren.app.workers.ScratchCardEarnedNotificationWorker
import com.veldaren.app.workers.SharedLinksUpdateWorker
import api.ApiResult
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AndroidViewModel supplies the Application that getApplication() passes to the repository,
 * package manager, string lookups and workers.
 */
class ShareScreenViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Guards fetchOGMetadataFromUrl: while this job is unfinished, new preview fetches are
     * dropped, and onCustomUrlInputChanged cancels it when the text is not a valid URL.
     */
    private var fetchJob: Job? = null
    /**
     * Holds the latest availability check. onCustomUrlChanged cancels it on every edit, so only
     * the newest input survives the 300 ms delay and reaches the UI.
     */
    private var conversionJob: Job? = null
    /**
     * Stays null until setHistoryTab is called; onUrlProvided sends the paste-and-convert event
     * only when it is set.
     */
    private var historyTab: String? = null

    /**
     * fetchAppsList attaches a one-shot source to this mediator; onFavouriteAppsLoaded posts the
     * matched apps and then detaches that source.
     */
    val installedApps = MediatorLiveData<List<InstalledApp>>()
    private val ogMetadata = MutableLiveData<OGMetadata?>()
    private val userProfile = MutableLiveData<UserProfile?>()
    /**
     * Stays at -1 until the asynchronous ScratchCard query first delivers, so observers can tell
     * "not loaded yet" from zero cards.
     */
    private val scratchCardCount = MutableLiveData(-1)

    private val demoBanner = MutableLiveData<ApiResult<ShareScreenDemoBanner>?>()
    /**
     * Starts in INITIAL. onUrlProvided resets it to CONVERTING, and createCollage replaces it with
     * the result that the customise and switch flows later copy.
     */
    private val linkConversionState = MutableLiveData(LinkConversionState(UploadState.INITIAL))

    private val screenMode = MutableLiveData(ScreenMode.NORMAL_MODE)
    val screenModeLive: LiveData<ScreenMode> = screenMode

    private val customUrlInput = MutableLiveData<TextFieldValue>()
    val customUrlInputLive: LiveData<TextFieldValue> = customUrlInput

    /**
     * Stays null until setClipboardData stores the first non-null clipboard text; later calls
     * leave it unchanged.
     */
    private val clipboardState = MutableLiveData<ClipboardComponentState?>(null)
    val clipboardStateLive: LiveData<ClipboardComponentState?> = clipboardState

    /**
     * Goes from NONE to DEFAULT on the first focus, and to PASTED when the typed text equals the
     * clipboard text. onUrlProvided fetches a preview only while it is NONE or DEFAULT.
     */
    private val hintState = MutableLiveData(ClipboardSource.NONE)
    val hintStateLive: LiveData<ClipboardSource> = hintState

    private val linkPreviewVisible = MutableLiveData(false)
    val linkPreviewVisibleLive: LiveData<Boolean> = linkPreviewVisible

    /**
     * Starts as a default LinkSwitchDialogState, not null. setCustomizedLink posts a visible one,
     * and onLinkSwitchDialogButtonClick copies it with isVisible set to false.
     */
    private val switchDialogState = MutableLiveData<LinkSwitchDialogState?>(LinkSwitchDialogState())
    val switchDialogStateLive: LiveData<LinkSwitchDialogState?> = switchDialogState

    /**
     * A StateFlow, so the analytics maps can read its current label synchronously from IO
     * coroutines. It starts as PASTE and changes only through setLinkConversionMode.
     */
    private val linkConversionMode = MutableStateFlow(ShareAction.PASTE)

    /**
     * First used during init, through loadDemoBanner and then fetchAppsList.
     */
    private val repository by lazy { RewardsRepository() }

    /**
     * One of three Realm instances held here; all three are closed in onCleared.
     */
    private var realm: Realm = ProfileRealm.realm

    private val auxiliaryRealm: Realm = AuxiliaryRealm.realm

    /**
     * Epoch millis at the start of the latest collage request, used for "Time Taken"; for example,
     * a start of 10000 and a success at 11250 report 1250. It is -1 before any request.
     */
    private var collageStartTime: Long = -1

    /**
     * Resolved on first access, which is the first statement of init, so the listener added there
     * and the one removed in onCleared are on the same object.
     */
    private val userProfileLazy: UserProfile by lazy {
        realm.getOrCreateUserProfile()
    }

    private var reactionsRealm: Realm = ReactionsRealm.realm

    /**
     * Only valid objects are published, because Realm throws when a deleted object, or one from a
     * closed Realm, is read.
     */
    private val profileChangeListener = RealmObjectChangeListener<UserProfile> { profile, _ ->
        if (profile.isValid) {
            userProfile.postValue(profile)
        }
    }

    /**
     * The current warning or error for the URL fields. Callers clear it with ErrorStateInfo() or
     * UrlStatus.NONE, and replace it when validation or a request fails.
     */
    private val errorState = MutableLiveData(ErrorStateInfo())
    val errorStateLive: LiveData<ErrorStateInfo> = errorState

    var selectedRow = -1

    var lastScratchCardCount = -1

    /**
     * Starts in INITIAL. onCustomUrlInputChanged sets ENABLE for a valid web URL, and moves it to
     * DISABLE only after it has left INITIAL, so a field that never held a valid URL stays
     * INITIAL.
     */
    private val submitState = MutableLiveData(SwitchState.INITIAL)
    val submitStateLive: LiveData<SwitchState> = submitState

    /**
     * All three flags are read once at construction from the auxiliary Realm, so this instance
     * does not see later flag changes.
     */
    val isProUser = FeatureFlag.PRO_USER.isEnabled(auxiliaryRealm)
    /**
     * When set, onCustomUrlChanged skips the live availability check and starts each edit with
     * confirm enabled; a name clash is then handled by the switch dialog at submit.
     */
    private val isSwitchLink = FeatureFlag.SWITCH_LINK.isEnabled(auxiliaryRealm)
    val isLinkCustomisable = FeatureFlag.LINK_CUSTOMISATION.isEnabled(auxiliaryRealm)

    /**
     * True for blank input. False for invalid, over-long or unavailable names and while the switch
     * dialog is pending, and turned back on once the dialog's outcome is handled.
     */
    private val confirmEnabled = MutableLiveData(true)
    val confirmEnabledLive: LiveData<Boolean> = confirmEnabled

    /**
     * Whether the box for editing the converted link is open; a successful customise or switch
     * closes it.
     */
    private val modifiedUrlBoxState = MutableLiveData(false)
    val modifiedUrlBoxStateLive: LiveData<Boolean> = modifiedUrlBoxState

    /**
     * CONVERTING while setCustomizedLink's request is in flight, and back to INITIAL once it
     * returns.
     */
    private val conversionState = MutableLiveData(ConversionState.INITIAL)
    val conversionStateLive: LiveData<ConversionState> = conversionState

    /**
     * Kept in a field so the results stay strongly referenced; Realm stops notifying listeners of
     * results that have been garbage-collected. It also lets onCleared remove the listener.
     */
    private var telvoRio: RealmResults<ScratchCard>

    init {
        // Seeds the LiveData synchronously, so observers get the profile before any change
        // notification arrives.
        userProfile.value = userProfileLazy

        userProfileLazy.addChangeListener(profileChangeListener)

        // findAllAsync returns at once with results that are not loaded yet. The listener fires
        // when the query completes and again on each later change to ScratchCard rows.
        telvoRio = reactionsRealm
            .where(ScratchCard::class.java)
            .findAllAsync()
        telvoRio.addChangeListener(RealmChangeListener<RealmResults<ScratchCard>> {
            scratchCardCount.value = it.size
        })

        // The banner is set synchronously here. fetchAppsList only registers a source; its package
        // query runs later, in a coroutine.
        loadDemoBanner()
        fetchAppsList()
    }

    /**
     * Works as a debounce: delay is cancellable, so when onCustomUrlChanged cancels this job
     * within 300 ms, no request is sent. Typing "abc" quickly therefore checks only "abc".
     */
    private fun checkLinkAvailability(url: String) {
        conversionJob = viewModelScope.launch(Dispatchers.IO) {
            delay(300)
            val request = CustomisedLinkAvailabilityRequest(url)

            val result = repository.checkCustomisedLinkAvailability(request, getApplication())

            // Check if request was already cancelled
            if (conversionJob?.isActive != true) return@launch

            // Results are applied on Main with value, so confirmEnabled and errorState change in
            // the order written here.
            withContext(Dispatchers.Main) {
                when (result) {
                    is ApiResult.Success -> {
                        val data = result.data
                        // An available name enables confirm and clears the warning; a taken name
                        // disables confirm and shows "Link not available".
                        confirmEnabled.value = data.available

                        errorState.value = if (data.available) {
                            ErrorStateInfo(UrlStatus.NONE)
                        } else {
                            ErrorStateInfo(UrlStatus.WARNING, "Link not available")
                        }
                    }
                    else -> {
                        // Any outcome other than success also disables confirm, so the name cannot
                        // be submitted without a positive check.
                        confirmEnabled.value = false
                        errorState.value = ErrorStateInfo(UrlStatus.WARNING, "Something went wrong")
                        FirebaseLogUtils.logError(result)
                    }
                }
            }
        }
    }

    /**
     * Calls the repository on the caller's thread; checkAndPushSpecialUrlMatchedEvent calls it
     * from IO.
     */
    private fun getSpecialUrlsModel() : SpecialUrlsModel? {
        return repository.getSpecialUrls()
    }

    /**
     * Calls the reactions collage API to create a shareable collage from the
     * provided URL.  On success the scratch-card notification worker is
     * (optionally) enqueued; the resulting state is posted to [linkConversionState].
     */
    private fun createCollage(url: String) {
        // Recorded before the launch, so the reported time includes the wait for an IO thread as
        // well as the request.
        collageStartTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.fetchReactionsCollage(url, getApplication())
            when(result)
            {
                is ApiResult.Error -> {
                    FirebaseLogUtils.logError(result)
                    // A 403 shows the specific "can't convert" string; other error codes are only
                    // logged and leave errorState unchanged.
                    if (result.statusCode == 403) {
                        errorState.postValue(ErrorStateInfo(UrlStatus.WARNING, getApplication<Application>().getString(R.string.label_cant_convert_ssup_links)))
                    }
                }
                is ApiResult.Exception -> {
                    // An exception shows a retry message at ERROR level rather than WARNING.
                    errorState.postValue(ErrorStateInfo(UrlStatus.ERROR, getApplication<Application>().getString(R.string.text_please_try_again)))
                }
                is ApiResult.Success ->
                {
                    val linkConverted = result.data
                    // A missing modified URL is reported as an empty "To" value.
                    val modUrl = linkConverted.modifiedUrl ?: ""
                    // The domain is taken from the original URL, not the converted one.
                    pushLinkConverted(url, modUrl, getTopPrivateDomain(url),System.currentTimeMillis()-collageStartTime)

                    // 201 with scratch card data: notify the user about the earned scratch card
                    if (result.statusCode == 201 && linkConverted.scratchCardData != null) {
                        ScratchCardEarnedNotificationWorker.enqueue(getApplication(), linkConverted.collageId)
                    }
                    // Info text from the server is shown as a warning. An empty info string posts
                    // nothing here, but it still makes uploadState WARNING below, because that
                    // check tests only for null.
                    if(!(linkConverted.info.isNullOrEmpty())) {
                        errorState.postValue(ErrorStateInfo(UrlStatus.WARNING, linkConverted.info ?: ""))
                    }
                }
                else -> {}
            }
            // result.data is read for every outcome, so the fields below fall back to "" when the
            // call did not succeed.
            val linkConverted = result.data
            // Success gives WARNING when info is present and SUCCESS otherwise; Error gives
            // API_ERROR; Exception and any other ApiResult give FAILED.
            val uploadState = when {
                result is ApiResult.Success -> if(linkConverted?.info != null) UploadState.WARNING else UploadState.SUCCESS
                result is ApiResult.Error -> {
                    UploadState.API_ERROR
                }
                else -> UploadState.FAILED
            }
            // On a 403 the original URL is stored as modifiedUrl; other failures store an empty
            // string.
            val modifiedUrl = when {
                result is ApiResult.Success -> result.data.modifiedUrl ?: ""
                result is ApiResult.Error && result.statusCode == 403 -> url
                else -> ""
            }
            // Replaces the whole state, dropping any customisation from an earlier conversion.
            // apiResponse is kept so later steps can read the collage id and URLs from it.
            linkConversionState.postValue(
                LinkConversionState(
                    state = uploadState,
                    modifiedUrl = modifiedUrl,
                    originalUrl = url,
                    modifiedUrlAuthority = linkConverted?.modifiedUrlAuthority ?: "",
                    modifiedUrlCustomisablePath = linkConverted?.modifiedUrlCustomisablePath ?: "",
                    customisedLink = linkConverted?.customisedModifiedUrl ?: "",
                    apiResponse = result
                )
            )
        }
    }

    /** Loads the share-screen demo banner from the repository. */
    private fun loadDemoBanner() {
        // A direct, non-suspending call on the constructing thread, so the banner value is set
        // before the constructor returns.
        demoBanner.value = repository.fetchShareScreenBanner()
    }

    /**
     * Queries the device's installed apps and maps them against the
     * repository's favourites list.  Results are emitted via [installedApps].
     */
    private fun fetchAppsList() {
        // A null model or a null list becomes an empty list. It still reaches
        // onFavouriteAppsLoaded, which then posts an empty list.
        val apps = repository.getFavouriteApps()?.favouriteApps ?: listOf()
        // The list is wrapped in LiveData so the mediator delivers it once installedApps has an
        // active observer, not before.
        val liveData = MutableLiveData<List<FavouriteApp>>(apps)
        // Inside this lambda, this is the view model, which is passed on as vm.
        installedApps.addSource(liveData) { onFavouriteAppsLoaded(this, liveData, it) }
    }

    /**
     * Callback invoked when the favourite-apps live data emits a new list.
     * Cross-references the favourites against the device's actual share
     * targets and posts the matched [InstalledApp] list.
     */
    private fun onFavouriteAppsLoaded(
        vm: ShareScreenViewModel,
        liveData: MutableLiveData<List<FavouriteApp>>,
        it: List<FavouriteApp>?
    ){
        // The package-manager query and the matching run off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val allFav = mutableListOf<InstalledApp>()
            if(!it.isNullOrEmpty()) {
                // Get all the installed apps
                val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                val pm = vm.getApplication<Application>().packageManager

                val resInfo = pm.queryIntentActivities(sharingIntent, 0)
                // Keyed by package name, so a package with several share activities keeps only the
                // last one resolved.
                val allApps = mutableMapOf<String, InstalledApp>()
                if (resInfo.isNotEmpty()) {
                    for (resolveInfo in resInfo) {
                        val activity = resolveInfo.activityInfo
                        if(activity?.packageName != null && activity.name != null) {
                            // Share activities in this app's own package are left out.
                            if (activity.packageName == getApplication<Application>().packageName) continue

                            // When the label is null, appName becomes the string "null" through
                            // toString.
                            val label: CharSequence? =
                                activity.applicationInfo?.loadLabel(getApplication<Application>().packageManager)
                            allApps[activity.packageName] = InstalledApp(
                                appName = label.toString(),
                                packageName = activity.packageName,
                                activityName = activity.name
                            )
                        }
                    }
                }
                // The output follows the favourites' order and drops favourites without an
                // installed share target. For example, favourites [A, B, C] with only C and A
                // installed give [A, C].
                it.forEach { f ->
                    allApps[f.packageName]?.let { installedApp ->
                        allFav.add(installedApp)
                    }
                }
            }
            // Posted even when the list is empty, so observers always receive a result.
            installedApps.postValue(allFav.toList())
            // removeSource must be called on the main thread, so it is launched on
            // viewModelScope's main dispatcher. The source emits once, so it is no longer needed.
            viewModelScope.launch {
                installedApps.removeSource(liveData)
            }
        }
    }

    /**
     * Fetches the OpenGraph metadata for the given [rawUrl] so the UI can
     * show a link preview.
     * The job stays active for a second after the request, so calls made
     * meanwhile are skipped.
     */
    private fun fetchOGMetadataFromUrl(rawUrl: String) {
        // isCompleted is false only while the job is running, so a null, finished or cancelled job
        // lets a new fetch start.
        if (fetchJob?.isCompleted == false)
            return

        val url = if (!rawUrl.trim().startsWith("https://") && !rawUrl.trim().startsWith("http://"))
            "https://${rawUrl.trim()}"
        else
            rawUrl.trim()

        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            ogMetadata.postValue(
                repository.fetchOgMetadata(
                    url,
                    getApplication()
                )
            )
            delay(1000)
        }
    }

    /** Dispatches an analytics event to ClevertapEventsManager on an IO thread. */
    private fun pushCleverTapEvent(eventName: String, params: Map<String, Any>) {
        // Each event runs in its own IO coroutine, so events are not guaranteed to reach the
        // manager in the order they were sent.
        viewModelScope.launch(Dispatchers.IO) {
            ClevertapEventsManager.pushCustomEvent(getApplication(), eventName, params)
        }
    }

    /** Logs a "Link Converted" analytics event with full conversion context. */
    private fun pushLinkConverted(from: String, to: String, domain: String, timeTaken: Long) {
        // Mode is read from the StateFlow when the map is built, so it reflects the mode at the
        // moment the conversion finishes.
        pushCleverTapEvent("Link Converted", mapOf(
            "From" to from,
            "To" to to,
            "Domain" to domain,
            "Time Taken" to timeTaken,
            "Mode" to linkConversionMode.value.label
        ))
    }

    /** Logs a "Link Customized" analytics event when the user renames a converted link. */
    private fun pushLinkCustomized(from: String, to: String, originalLink: String, originalConvertedUrl: String) {
        pushCleverTapEvent("Link Customized", mapOf(
            "From" to from,
            "To" to to,
            "Original Link" to originalLink,
            "Original Converted Url" to originalConvertedUrl,
            "Screen" to LinkScreen.CONVERT_LINK_SCREEN.label
        ))
    }

    /**
     * Called only from onUrlProvided, with the history tab as the screen name.
     */
    private fun pushPasteAndConvertTapped(screen: String) {
        pushCleverTapEvent("Paste and Convert Link Tapped", mapOf("Screen" to screen))
    }

    private fun setCustomizedLink(customisedLink: String) {
        // Set on the calling thread before the launch, so the UI shows progress immediately.
        conversionState.value = ConversionState.CONVERTING
        viewModelScope.launch(Dispatchers.IO) {
            val userDefinedLinkPart = linkConversionState.value?.modifiedUrl?.removePrefix("https://") ?: ""
            val request = SetCustomisedLinkRequest(customisedLink, userDefinedLinkPart)
            val result = repository.setCustomisedLink(request, getApplication())
            when(result){
                is ApiResult.Success -> {
                    // From here on, result is the response body and shadows the ApiResult for the
                    // rest of this branch.
                    val result = result.data
                    if (result.isLinked) {
                        // "From" is the existing custom link if one is set, otherwise the
                        // converted URL, otherwise "Null".
                        pushLinkCustomized(
                            if (linkConversionState.value?.customisedLink?.isNotBlank() == true) {
                                linkConversionState.value?.customisedLink ?: "Null"
                            } else if (linkConversionState.value?.customisedLink?.isBlank() == true) {
                                linkConversionState.value?.modifiedUrl ?: "Null"
                            } else {
                                "Null"
                            },
                            result.linkDetails?.customisedLink?:"Null",
                            linkConversionState.value?.originalUrl?:"Null",
                            linkConversionState.value?.modifiedUrl?:"Null")
                        // Keeps the original URL, modified URL and stored response, and swaps in
                        // the new authority, path and custom link.
                        linkConversionState.postValue(linkConversionState.value?.copy(
                            state = UploadState.SUCCESS,
                            modifiedUrlAuthority = result.linkDetails?.urlAuthority?:"",
                            modifiedUrlCustomisablePath = result.linkDetails?.urlCustomisablePath?:"",
                            customisedLink = result.linkDetails?.customisedLink?:""))
                        modifiedUrlBoxState.postValue(false)
                        // The collage id comes from the response stored by createCollage; without
                        // one, null is passed.
                        syncChanges(
                            linkConversionState.value?.apiResponse?.data?.collageId,
                            result.linkDetails?.customisedLink,
                            result.linkDetails?.urlAuthority,
                            result.linkDetails?.urlCustomisablePath)
                    } else {
                        // Only MAPPED_TO_DIFFERENT_LINK gets a response. Any other failure reason
                        // just ends with the state reset below.
                        if (result.reason == LinkMappingError.MAPPED_TO_DIFFERENT_LINK.name) {
                            // Names the title of the page that already uses this name, or the
                            // literal "null" when there is no title.
                            val message = "You're already using this link for '${result.ogMetadata?.title ?: "null"}'"
                            switchDialogState.postValue(
                                LinkSwitchDialogState(
                                    isVisible = true,
                                    textDescription = message
                                ))
                            // Confirm stays off until the user answers the dialog. The cancel
                            // branch of onLinkSwitchDialogButtonClick, or either outcome of
                            // switchLink, turns it back on.
                            confirmEnabled.postValue(false)
                            pushCleverTapEvent(
                                "Link Switch Prompt Shown",
                                mapOf(
                                    "From" to (linkConversionState.value?.apiResponse?.data?.customisedModifiedUrl
                                        ?: linkConversionState.value?.apiResponse?.data?.modifiedUrl ?: "Null"),
                                    "To" to "https://${linkConversionState.value?.apiResponse?.data?.modifiedUrlAuthority}$customisedLink",
                                    "Original Link" to (linkConversionState.value?.originalUrl ?: "Null"),
                                    "Original Converted Url" to (linkConversionState.value?.modifiedUrl ?: "Null"),
                                    "Screen" to LinkScreen.CONVERT_LINK_SCREEN.label
                                )
                            )
                        }
                    }
                }
                else ->{
                    errorState.postValue(ErrorStateInfo(UrlStatus.ERROR, "Something went wrong"))
                }
            }
            // Runs after each handled outcome, so the converting state returns to INITIAL whatever
            // the server said.
            conversionState.postValue(ConversionState.INITIAL)
        }
    }

    /**
     * Called when the user confirms replacing an existing shortened link during
     * the "switch link" flow.  Sends the switch request to the backend and
     * updates [linkConversionState] with the new short link on success.
     */
    private fun switchLink(customisedName: String, modifiedUrl: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val endpointRequestBody = SwitchCustomisedLinkRequest(
                customisedName,
                modifiedUrl.removePrefix("https://")
            )
            val apiResponse = repository.switchCustomisedLink(endpointRequestBody, getApplication())
            if (apiResponse is ApiResult.Success) {
                val result = apiResponse.data
                // As in setCustomizedLink, the original and modified URLs and the stored response
                // are kept; only the authority, path and custom link change.
                linkConversionState.postValue(
                    linkConversionState.value?.copy(
                        state = UploadState.SUCCESS,
                        modifiedUrlAuthority = result.urlAuthority,
                        modifiedUrlCustomisablePath = result.urlCustomisablePath,
                        customisedLink = result.customisedLink
                    )
                )
                modifiedUrlBoxState.postValue(false)
                syncChanges(
                    linkConversionState.value?.apiResponse?.data?.collageId,
                    result.customisedLink,
                    result.urlAuthority,
                    result.urlCustomisablePath
                )
                // The worker receives the link that the server reports was replaced, as
                // oldShortenedLink.
                SharedLinksUpdateWorker.enqueue(getApplication(), selectedItemShortenedLink = result.oldShortenedLink)
                pushCleverTapEvent(
                    "Link Switch Successful",
                    mapOf(
                        "From" to (linkConversionState.value?.apiResponse?.data?.customisedModifiedUrl
                            ?: linkConversionState.value?.apiResponse?.data?.modifiedUrl ?: "Null"),
                        "To" to result.customisedLink,
                        "Original Link" to (linkConversionState.value?.originalUrl ?: "Null"),
                        "Original Converted Url" to (linkConversionState.value?.modifiedUrl ?: "Null"),
                        "Screen" to LinkScreen.CONVERT_LINK_SCREEN.label
                    )
                )
                // Re-enabled on both success and failure, which undoes the false set by
                // onLinkSwitchDialogButtonClick.
                confirmEnabled.postValue(true)
            } else {
                errorState.postValue(ErrorStateInfo(UrlStatus.ERROR, "Something went wrong"))
                pushCleverTapEvent(
                    "Link Switch Unsuccessful",
                    mapOf(
                        "From" to (linkConversionState.value?.apiResponse?.data?.customisedModifiedUrl
                            ?: linkConversionState.value?.apiResponse?.data?.modifiedUrl ?: "Null"),
                        "To" to "https://${linkConversionState.value?.apiResponse?.data?.modifiedUrlAuthority}$customisedName",
                        "Original Link" to (linkConversionState.value?.originalUrl ?: "Null"),
                        "Original Converted Url" to (linkConversionState.value?.modifiedUrl ?: "Null"),
                        "Screen" to LinkScreen.CONVERT_LINK_SCREEN.label
                    )
                )
                confirmEnabled.postValue(true)
            }
        }
    }

    /**
     * Fire-and-forget check: if [url] matches or starts with any of the
     * configured "special" URLs, send an analytics event.
     */
    fun checkAndPushSpecialUrlMatchedEvent(url: String) {
        // Runs on IO because getSpecialUrlsModel calls the repository directly.
        viewModelScope.launch(Dispatchers.IO) {
            getSpecialUrlsModel()?.let { specialUrlModel ->
                specialUrlModel.urlList.firstOrNull {
                    removeUrlPrefix(url) == removeUrlPrefix(it) ||
                    removeUrlPrefix(url).startsWith(removeUrlPrefix(it))
                }?.let { urlString ->
                    pushCleverTapEvent(
                        "Special URL Matched",
                        mapOf(
                            "URL" to urlString,
                            "Variant" to specialUrlModel.variant
                        )
                    )
                }
            }
        }
    }


    // ── Lifecycle ────────────────────────────────────────────────────────────
    override fun onCleared() {
        // Listeners are removed before the Realms are closed, because Realm rejects listener calls
        // on a closed instance. The jobs and pending repository requests are cancelled before the
        // close as well.
        super.onCleared()
        telvoRio.removeAllChangeListeners()
        userProfileLazy.removeChangeListener(profileChangeListener)
        repository.cancelPendingRequests()
        conversionJob?.cancel()
        fetchJob?.cancel()
        realm.close()
        auxiliaryRealm.close()
        reactionsRealm.close()
    }

    // ── Custom URL / Switch Link ─────────────────────────────────────────────

    /**
     * Validates the custom link name against character and length rules and,
     * unless switching links is enabled, checks its availability after a
     * 300 ms delay.
     */
    fun onCustomUrlChanged(customUrlValue: TextFieldValue) {
        // Each edit clears the error, sets confirm to the switch-link flag and cancels any pending
        // availability check before validating.
        errorState.value = ErrorStateInfo(UrlStatus.NONE)
        confirmEnabled.value = isSwitchLink
        conversionJob?.cancel()

        when{
            // A blank name is allowed to be confirmed; on submit, onCustomisedNameSubmit just
            // closes the edit box.
            customUrlValue.text.isBlank() -> {
                confirmEnabled.value = true
                errorState.postValue(ErrorStateInfo(UrlStatus.NONE))
            }
            // Characters are checked before length, so a 120-character name that contains a space
            // reports invalid characters, not the length.
            !isValidCustomUrl(customUrlValue.text) -> {
                confirmEnabled.value = false
                errorState.postValue(ErrorStateInfo(UrlStatus.WARNING, "Invalid characters in the link"))
            }
            customUrlValue.text.length > 100 -> {
                confirmEnabled.value = false
                errorState.postValue(ErrorStateInfo(UrlStatus.WARNING, "Character cannot be more than 100"))
            }
            else -> {
                // Only a valid name of at most 100 characters reaches the server check, and then
                // only when switching is off.
                if(!isSwitchLink){
                    checkLinkAvailability(customUrlValue.text)
                }
            }
        }
    }

    /**
     * Matches one or more ASCII letters, digits, hyphens or underscores, so "my-link_2" passes and
     * "my link" or an empty string fails. A new Regex is compiled on every call.
     */
    private fun isValidCustomUrl(url: String): Boolean = url.matches(Regex("[-a-zA-Z0-9_]+"))

    // ── Dialog / UI callbacks ────────────────────────────────────────────────

    /**
     * Invoked when the user confirms or cancels the link-switch dialog.
     * On confirmation the link is switched to
     * [customisedNameTextFieldValue]; on dismissal an analytics event is
     * emitted.
     */
    fun onLinkSwitchDialogButtonClick(confirm: Boolean, customisedNameTextFieldValue: TextFieldValue) {
        // Without a converted URL, nothing happens and the dialog stays open.
        val url = linkConversionState.value?.modifiedUrl ?: return
        switchDialogState.value = switchDialogState.value?.copy(isVisible = false)
        // Confirm is disabled while the choice is handled; the cancel branch re-enables it at
        // once, and switchLink does so after its request.
        confirmEnabled.value = false
        viewModelScope.launch(Dispatchers.IO) {
            if (confirm) {
                // switchLink launches its own coroutine, so this one ends straight away.
                switchLink(customisedNameTextFieldValue.text, url)
            } else {
                confirmEnabled.postValue(true)
                pushCleverTapEvent(
                    "Link Switch Cancelled",
                    mapOf(
                        "From" to (linkConversionState.value?.apiResponse?.data?.customisedModifiedUrl
                            ?: linkConversionState.value?.apiResponse?.data?.modifiedUrl ?: "Null"),
                        "To" to "https://${linkConversionState.value?.apiResponse?.data?.modifiedUrlAuthority}${customisedNameTextFieldValue.text}",
                        "Original Link" to (linkConversionState.value?.originalUrl ?: "Null"),
                        "Original Converted Url" to (linkConversionState.value?.modifiedUrl ?: "Null"),
                        "Screen" to LinkScreen.CONVERT_LINK_SCREEN.label
                    )
                )
            }
        }
    }


    fun onUrlFieldFocused() {
        // Only the first focus changes the hint; a DEFAULT or PASTED hint is left as it is.
        if (hintState.value == ClipboardSource.NONE) hintState.value = ClipboardSource.DEFAULT
    }

    fun onCustomisedNameSubmit(customisedNameValue: TextFieldValue) {
        // A blank name closes the edit box without sending any request.
        if (customisedNameValue.text.isBlank()) {
            setModifiedUrlBoxState(false)
        } else {
            setCustomizedLink(customisedNameValue.text)
        }
    }

    // ── URL Provided / Input Changed ────────────────────────────────────────

    fun onUrlProvided(url: String) {
        // Resetting first drops the previous conversion so its result is not shown while the new
        // request runs.
        linkConversionState.value = LinkConversionState(UploadState.CONVERTING)
        createCollage(url)
        // Fetch the link preview when no hint or the default hint is shown
        if(hintState.value==ClipboardSource.NONE || hintState.value==ClipboardSource.DEFAULT) {
            // The old preview is cleared so it is not shown against the new URL.
            ogMetadata.value = null
            fetchOGMetadataFromUrl(url)
            linkPreviewVisible.value = true
        }
        // The paste-and-convert event is sent only when a history tab is set and the URL exactly
        // matches the stored clipboard text.
        historyTab?.let {
            if(clipboardState.value?.clipboardData?.text == url) {
                pushPasteAndConvertTapped(it)
            }
        }
    }

    fun onCustomUrlInputChanged(newUrl: TextFieldValue) {
        customUrlInput.value = newUrl
        // A previous API error is reset to INITIAL as soon as the text is edited.
        if(linkConversionState.value?.state == UploadState.API_ERROR) {
            linkConversionState.value?.state = UploadState.INITIAL
        }
        // Blank text hides the preview and clears the error. Text that matches
        // PatternsCompat.WEB_URL starts a preview fetch and enables submit. Anything else shows
        // the invalid-link error.
        if(newUrl.text.isBlank()){
            linkPreviewVisible.value = false
            errorState.value = ErrorStateInfo()
            if(submitState.value!=SwitchState.INITIAL) {
                submitState.value = SwitchState.DISABLE
            }
        }
        else if (PatternsCompat.WEB_URL.matcher(newUrl.text).matches()) {
            ogMetadata.value = null
            fetchOGMetadataFromUrl(newUrl.text)
            linkPreviewVisible.value = true
            errorState.value = ErrorStateInfo()
            submitState.value = SwitchState.ENABLE
        } else {
            // Cancelling lets the next valid URL fetch a preview at once, since
            // fetchOGMetadataFromUrl skips while fetchJob is unfinished.
            fetchJob?.cancel()
            linkPreviewVisible.value = false
            errorState.value = ErrorStateInfo(UrlStatus.INVALID_URL, getApplication<Application>().getString(R.string.label_invalid_link))
            if(submitState.value!=SwitchState.INITIAL) {
                submitState.value = SwitchState.DISABLE
            }
        }
        // Typing text identical to the clipboard text is treated as a paste.
        if(clipboardState.value?.clipboardData?.text == newUrl.text) {
            hintState.value = ClipboardSource.PASTED
        }
        // Hides the clipboard suggestion by changing the held object's flag, without setting a new
        // value.
        clipboardState.value?.isVisible = false
    }

    // ── Simple event logging and state setters ──────────────────────────────

    fun onDebugShareFailed(app: String) {
        pushCleverTapEvent("Debug Failed to share with app", mapOf(
            "App" to app,
            "Mode" to linkConversionMode.value.label
        ))
    }

    fun trackLinkPasted(link: String) {
        pushCleverTapEvent("Link Pasted", mapOf("Link" to link))
    }

    fun trackLinkShared(app: String, column: Int) {
        // "Is Customized Link" is TRUE only when a non-blank custom link exists. With no state, it
        // is FALSE and both links are "Null".
        val urlState = linkConversionState.value
        val isCustomised = urlState?.customisedLink?.isNotBlank()
        pushCleverTapEvent("Link Shared", mapOf(
            "App" to app,
            "Row" to "Null",
            "Column" to column,
            "Original Link" to (urlState?.originalUrl ?: "Null"),
            "Converted Link" to (urlState?.modifiedUrl ?: "Null"),
            "Is Customized Link" to if (isCustomised == true) BoolLabel.TRUE.label else BoolLabel.FALSE.label,
            "Domain" to getTopPrivateDomain(urlState?.originalUrl),
            "Mode" to linkConversionMode.value.label,
            "Screen" to LinkScreen.CONVERT_LINK_SCREEN.label
        ))
    }

    /**
     * The links and domain come from the caller, but the customised flag is still read from the
     * current conversion state.
     */
    fun trackLinkSharedWithDomain(originalLink: String, convertedLink: String, domain: String) {
        val urlState = linkConversionState.value
        val isCustomised = urlState?.customisedLink?.isNotBlank()
        pushCleverTapEvent("Link Shared", mapOf(
            "Original Link" to originalLink,
            "Converted Link" to convertedLink,
            "Is Customized Link" to if (isCustomised == true) BoolLabel.TRUE.label else BoolLabel.FALSE.label,
            "Domain" to domain,
            "Mode" to linkConversionMode.value.label,
            "Screen" to LinkScreen.CONVERT_LINK_SCREEN.label
        ))
    }

    /**
     * A null link or domain is sent as the string "Null".
     */
    fun trackShareScreenViewed(link: String?, domain: String?, source: ShareAction) {
        pushCleverTapEvent("Share Screen Viewed", mapOf(
            "Link" to (link ?: "Null"),
            "Domain" to (domain ?: "Null"),
            "Source" to source.label
        ))
    }

    fun setClipboardData(data: String?) {
        // Only the first non-null text is stored, with the cursor placed at its end; later
        // clipboard reads are ignored while a state exists.
        if(data != null && clipboardState.value == null)
            clipboardState.value = ClipboardComponentState(TextFieldValue(data, TextRange(data.length)), true)
    }
    fun setHintState(hintState: ClipboardSource) {
        this.hintState.value = hintState
    }

    fun setLinkConversionMode(linkConversionMode: ShareAction) {
        this.linkConversionMode.value = linkConversionMode
    }

    fun setModifiedUrlBoxState(state: Boolean) {
        // Launched on viewModelScope's main dispatcher so the value can be set with value even
        // when the caller is not on the main thread.
        viewModelScope.launch {
            modifiedUrlBoxState.value = state
        }
    }

    fun setHistoryTab(historyTab: String) {
        this.historyTab = historyTab
    }

    fun setScreenMode(newScreenMode: ScreenMode) {
        screenMode.value = newScreenMode
    }

    /**
     * Read-only views for the UI; each getter returns the same backing LiveData object every time.
     */
    val userProfileLive: LiveData<UserProfile?>
        get() = userProfile
    val ogMetadataLive: LiveData<OGMetadata?>
        get() = ogMetadata
    val linkConversionStateLive: LiveData<LinkConversionState>
        get() = linkConversionState
    val scratchCardCountLive: LiveData<Int>
        get() = scratchCardCount
}
