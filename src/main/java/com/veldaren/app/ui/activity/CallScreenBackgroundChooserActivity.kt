/*
 * Lets the user pick a call screen background from a horizontal list and preview it full size
 * before applying it. onCreate builds a live, position-sorted Realm query of backgrounds that have
 * media and gives it to the adapter. setUpChooserUi then preselects the current background, and a
 * server fetch upserts the latest list into Realm so the live results refresh. Selecting an item
 * renders an image, Lottie animation or looping video in the preview and keeps a detached copy in
 * selectedBackground. The next button queues a media download when none has succeeded and applies
 * the background by id. It then either finishes or first asks to become the default dialer,
 * finishing only when that prompt returns RESULT_OK.
 */
package com.veldaren.app.ui.activity

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import com.veldaren.app.networking.FirebaseSignInCompleted
import com.veldaren.app.ui.views.CallScreenBackgroundView
import com.veldaren.app.ui.views.FixedSizeVideoView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.toTitleCase
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.background.ApiClientFactory
import app.background.TypefaceSpan
import app.background.NetworkMonitor
import app.background.UserFlag
import app.background.isOnline
import app.background.logNetworkStatus
import app.calllog.FirebaseLogUtils
import app.contacts2.applyDefaultCallBackground
import app.contacts2.getLongSetting
import app.contacts2.saveLocalAnimationBackgrounds
import app.contactsync.ContactSyncManager
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.ui.adapters.CallScreenBackgroundAdapter

import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.where

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import com.google.gson.JsonArray
import app.calllog.getDefaultDialerIntent
import app.calllog.isDefaultDialer

/**
 * Acts as its own click listener, adapter selection listener, network monitor callback and contact
 * sync listener; the contact sync callbacks and onConnectivityChanged have empty bodies.
 */
class CallScreenBackgroundChooserActivity : AbstractQActivity(), View.OnClickListener,
    CallScreenBackgroundAdapter.OnBackgroundSelectedListener,
    ContactSyncManager.SupervisorReportsListener, NetworkMonitor.NetworkMonitorCallback {

    /**
     * Coroutines start on the main dispatcher, and work that blocks on disk or network switches to
     * Dispatchers.IO. The scope is cancelled in onDestroy.
     */
    private val mainScope = MainScope()
    /**
     * Assigned in onCreate before any click handler or coroutine reads it.
     */
    private lateinit var previewBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * The same reference serves the UI query and copyFromRealm and is closed in onDestroy. IO
     * coroutines read ContactsRealm.realm again and close that reference in their own finally
     * blocks.
     */
    private val realm by lazy {
        ContactsRealm.realm
    }
    /**
     * Live results shared with the adapter. Commits made on other threads reach the list through
     * these results, which is how fetched server data appears.
     */
    private lateinit var callScreenBackgroundRealmList: OrderedRealmCollection<SavedCallScreenBackgrounds?>
    private var broadcastReceiver: BroadcastReceiver? = null
    private lateinit var callScreenChooserAdapter: CallScreenBackgroundAdapter
    /**
     * Detached copy set in onBackgroundSelected, so the IO coroutine in
     * downloadAndSaveDefaultCallScreenBackground can read it off the main thread. It is null until
     * something is selected.
     */
    private var selectedBackground: SavedCallScreenBackgrounds? = null
    /**
     * Counts retries for a missing API client across fetch coroutines. It is never reset, so the
     * cap applies to the whole life of the activity.
     */
    private val retryCount = AtomicInteger(0)

    override fun onClick(v: View?) {
        // A null view maps to -1, which matches no branch.
        when (v?.id ?: -1) {
            R.id.cancelButton -> {
                ClevertapEventsManager.pushCustomEvent(
                    this@CallScreenBackgroundChooserActivity,
                    "Call Background Chooser Closed"
                )
                finish()
            }
            R.id.categoriesIcon, R.id.categories -> {
                // This only expands the sheet; a tap while it is already expanded does nothing.
                if (previewBottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    previewBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            R.id.nextButton -> {
                // Without a selection or with an empty list, the tap is ignored.
                if (callScreenBackgroundRealmList.isNotEmpty() && selectedBackground != null) {
                    val id = selectedBackground?.id ?: -1L
                    val type = selectedBackground?.type
                    // Rows without an id or type skip only the analytics event; the download and
                    // apply still run.
                    if (id != -1L && !type.isNullOrEmpty()) {
                        ClevertapEventsManager.pushCustomEvent(
                            this,
                            "Call Background Selected ",
                            mapOf("Id" to id, "Type" to type.toTitleCase())
                        )
                    }

                    downloadAndSaveDefaultCallScreenBackground()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 6352 is the request code of the default dialer prompt
        if (requestCode == 6352) {
            // Only a successful dialer change closes the chooser. On cancel it stays open, and
            // next can be tapped again.
            if (resultCode == Activity.RESULT_OK)
                finish()
        }
    }

    override fun onBackPressed() {
        // Logs the same close event as the cancel button before the default back handling.
        ClevertapEventsManager.pushCustomEvent(
            this@CallScreenBackgroundChooserActivity,
            "Call Background Chooser Closed"
        )
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.navigationBarColor = ContextCompat.getColor(this, R.color.callScreenBackground)
        window.statusBarColor = ContextCompat.getColor(this, R.color.callScreenBackground)
        setContentView(R.layout.activity_call_screen_background_chooser)

        // The source is optional. When it is absent, no shown event is logged and the cancel
        // button stays hidden, because only SETTINGS makes it visible.
        val source = intent.getSerializableExtra("extra_source") as EventSource?
        source?.let {
            ClevertapEventsManager.pushCustomEvent(
                this,
                "Call Background Chooser Shown ",
                mapOf("Source" to it.label)
            )
        }

        applyHintTextSpans()

        findViewById<AppCompatImageView>(R.id.cancelButton).visibility =
            if (source == EventSource.SETTINGS) View.VISIBLE else View.GONE

        previewBottomSheetBehavior =
            BottomSheetBehavior.from(findViewById<ConstraintLayout>(R.id.chooserBottomSheet))

        // Keeps rows with either a local file or a remote URL that are not debug entries. The OR
        // is grouped so that isDebug applies to both branches.
        val realmList = realm.where<SavedCallScreenBackgrounds>()
            .beginGroup()
            .isNotNull("localMediaUri")
            .or()
            .isNotNull("mediaUrl")
            .endGroup().equalTo("isDebug", false)

        // Non-beta users also lose beta-only rows. The auxiliary Realm is closed right after the
        // flag is read. The condition lands on realmList itself, because RealmQuery condition
        // methods change and return the same query.
        if (!AuxiliaryRealm.realm.let { auxRealm -> UserFlag.BETA_USER.isFlagSet(auxRealm).also { auxRealm.close() } })
            realmList.equalTo("isForBetaUser", false)

        // Runs the query off the main thread and fills the collection in later. The adapter holds
        // the same live collection, so it follows every change.
        callScreenBackgroundRealmList =
            realmList.sort("position", Sort.ASCENDING).findAllAsync()

        findViewById<RecyclerView>(R.id.chooserList).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        callScreenChooserAdapter =
            CallScreenBackgroundAdapter(
                this,
                this,
                callScreenBackgroundRealmList
            )
        findViewById<RecyclerView>(R.id.chooserList).adapter = callScreenChooserAdapter
        findViewById<AppCompatImageView>(R.id.cancelButton).setOnClickListener(this)

        // Only the expanded and collapsed states log analytics; other sheet states are ignored.
        previewBottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        ClevertapEventsManager.pushCustomEvent(
                            this@CallScreenBackgroundChooserActivity,
                            "Call Background Slider Up"
                        )
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        ClevertapEventsManager.pushCustomEvent(
                            this@CallScreenBackgroundChooserActivity,
                            "Call Background Slider Down"
                        )
                    }
                }
            }
        })

        findViewById<QTextView>(R.id.categories).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.categoriesIcon).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.nextButton).setOnClickListener(this)

        // Preselection starts before the network fetch. This first fetch passes false, while
        // sign-in and network triggers pass true.
        setUpChooserUi()
        fetchCallScreenBackgrounds(false)
    }

    private fun applyHintTextSpans() {
        // The hint appears only on Android M and later when the app is not the default dialer, the
        // same condition that later triggers the dialer prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isDefaultDialer()) {
            findViewById<QTextView>(R.id.hintText).setViewVisibility(true)

            val text = SpannableString(getString(R.string.hint_call_screen_chooser))

            val typefaceSpanHeavyOblique = TypefaceSpan(
                ResourcesCompat.getFont(
                    this,
                    R.font.avenir_heavy_oblique
                )
            )
            val typefaceSpanMediumOblique = TypefaceSpan(
                ResourcesCompat.getFont(
                    this,
                    R.font.avenir_medium_oblique
                )
            )
            val colorSpanPrimary =
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.background
                    )
                )

            // Offsets are fixed: characters 0–5 get medium oblique, 6–17 get heavy oblique plus
            // the color, and 19 to the end get medium oblique again; character 18 gets no span.
            // The string must be at least 19 characters long, or setSpan throws.
            text.setSpan(typefaceSpanMediumOblique, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(typefaceSpanHeavyOblique, 6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(colorSpanPrimary, 6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(
                TypefaceSpan(
                    ResourcesCompat.getFont(
                        this,
                        R.font.avenir_medium_oblique
                    )
                ),
                19,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            findViewById<QTextView>(R.id.hintText).text = text
        }
    }

    private fun setUpChooserUi() {
        // Preselects the saved background so the preview opens on it, then makes sure the sheet is
        // expanded.
        mainScope.launch {
            // Setting 68 holds the id of the current call screen background
            var callScreenId = getLongSetting(
                68, -1L
            )
            // With no saved id, local animation backgrounds are saved first and that job is
            // awaited before the id is read again. The id can still be -1, in which case nothing
            // is preselected.
            if (callScreenId == -1L) {
                saveLocalAnimationBackgrounds(this@CallScreenBackgroundChooserActivity).join()
                callScreenId = getLongSetting(
                    68, -1L
                )
            }

            // Matches by id against the live results. A row filtered out by the query (debug or
            // beta) or not yet loaded leaves nothing selected.
            val callScreenBackground =
                callScreenBackgroundRealmList.firstOrNull { it?.id == callScreenId }

            if (callScreenBackground != null) {
                val position =
                    callScreenBackgroundRealmList.indexOf(callScreenBackground)
                // Selection state lives in the adapter. The payload asks for a partial rebind of
                // that one row instead of a full redraw.
                callScreenChooserAdapter.selectedPosition = position
                callScreenChooserAdapter.notifyItemChanged(
                    position,
                    651
                )
                // Goes through the same path as a user tap, so the preview and selectedBackground
                // are both set.
                onBackgroundSelected(callScreenBackground)
            }

            // Only collapsed becomes expanded; other states are left as they are.
            if (previewBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                previewBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDestroy() {
        // The preview view is released first, then the UI Realm is closed and coroutines are
        // cancelled. The receiver is unregistered only if one was assigned.
        findViewById<CallScreenBackgroundView>(R.id.largeCallScreenPreviewView).release()
        realm.close()
        mainScope.coroutineContext.cancel()
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
        super.onDestroy()
    }

    /**
     * EventBus delivers this on the main thread. A successful sign-in triggers a fetch, and a
     * failure closes the chooser with a toast. The fetch itself returns early while no Firebase
     * user is signed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirebaseSignInCompleted(firebaseSignInCompleted: FirebaseSignInCompleted) {
        if (firebaseSignInCompleted.wasSuccessful) {
            fetchCallScreenBackgrounds(true)
        } else {
            Toast.makeText(
                this,
                "Cannot load backgrounds right now!",
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The callback is registered only between onStart and onStop, so network-triggered fetches
        // happen only while the activity is started.
        NetworkMonitor.addCallback(this)
    }

    override fun onStop() {
        NetworkMonitor.removeCallback(this)
        super.onStop()
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
    }

    override fun onNetworkAvailable() {
        // Each call to fetchCallScreenBackgrounds starts its own IO coroutine, so repeated network
        // events can overlap fetches.
        mainScope.launch {
            fetchCallScreenBackgrounds(true)
        }
    }

    override fun onBackgroundSelected(callScreenBackground: SavedCallScreenBackgrounds) {
        // The screen-wide progress bar is hidden only when loading ends or fails. A type matching
        // no MediaType name, or a row with no media URI, leaves it showing, while
        // selectedBackground is still updated below.
        findViewById<ProgressBar>(R.id.progress).setViewVisibility(true)
        val largeView = findViewById<CallScreenBackgroundView>(R.id.largeCallScreenPreviewView)

        when (callScreenBackground.type) {
            MediaType.IMAGE.name -> {
                // Prefers the downloaded file over the remote URL.
                val mediaUri = callScreenBackground.localMediaUri ?: callScreenBackground.mediaUrl
                mediaUri?.let {
                    val videoView = largeView.findViewById<FixedSizeVideoView>(R.id.videoView)
                    videoView.setViewVisibility(false)

                    val tintView = largeView.findViewById<View>(R.id.tintView)
                    tintView.setViewVisibility(largeView.showTint)

                    val animationView =
                        largeView.findViewById<LottieAnimationView>(R.id.animationView)
                    animationView.setViewVisibility(true)
                    // The animation view doubles as Picasso's image target, so any running
                    // animation and the old drawable are cleared before the load.
                    animationView.cancelAnimation()
                    animationView.setImageDrawable(null)

                    val progressView =
                        largeView.findViewById<ProgressBar>(R.id.progressView)
                    progressView.setViewVisibility(largeView.showProgressView)
                    val requestCreator =
                        Picasso
                            .get()
                            .load(mediaUri)
                    // fit() waits until the view is measured and resizes the image to its bounds;
                    // noFade() draws it without a fade-in.
                    requestCreator.noFade()
                    requestCreator.fit()
                    requestCreator.into(
                        animationView,
                        object : Callback {
                            override fun onSuccess() {
                                animationView.setViewVisibility(true)
                                progressView.setViewVisibility(false)
                                largeView.setMediaSet(true)
                                findViewById<ProgressBar>(R.id.progress).setViewVisibility(false)
                            }

                            // On failure the view stays visible without media, setMediaSet is not
                            // called, and the exception is reported when present.
                            override fun onError(e: Exception?) {
                                animationView.setViewVisibility(true)
                                progressView.setViewVisibility(false)
                                findViewById<ProgressBar>(R.id.progress).setViewVisibility(false)
                                e?.let {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        })
                }
            }
            MediaType.ANIMATION.name -> {
                // For a local file, the screen progress bar is hidden right after the path is
                // handed to the view, without waiting for any result.
                if (callScreenBackground.localMediaUri != null) {
                    callScreenBackground.localMediaUri?.let {
                        largeView.setAnimationFromFile(
                            it
                        )
                    }
                    findViewById<ProgressBar>(R.id.progress).setViewVisibility(false)
                } else {
                    callScreenBackground.mediaUrl?.let { url ->
                        val progressView =
                            largeView.findViewById<ProgressBar>(R.id.progressView)
                        progressView.setViewVisibility(largeView.showProgressView)

                        val videoView = largeView.findViewById<FixedSizeVideoView>(R.id.videoView)
                        videoView.setViewVisibility(false)

                        val tintView = largeView.findViewById<View>(R.id.tintView)
                        tintView.setViewVisibility(false)

                        val animationView =
                            largeView.findViewById<LottieAnimationView>(R.id.animationView)
                        animationView.setViewVisibility(true)

                        // Lottie fetches and parses the composition from the URL off the main
                        // thread, then reports to the listeners below.
                        val lottieTask =
                            LottieCompositionFactory.fromUrl(largeView.context, url)

                        lottieTask.addListener(object :
                            LottieListener<LottieComposition> {
                            override fun onResult(result: LottieComposition?) {
                                result?.let {
                                    animationView.setComposition(it)
                                    animationView.playAnimation()
                                    // Progress is reset to 0 after play starts, so playback begins
                                    // from the first frame.
                                    animationView.progress = 0.0f
                                    largeView.setMediaSet(true)
                                }
                                findViewById<ProgressBar>(R.id.progress).setViewVisibility(false)
                                progressView.setViewVisibility(false)
                                animationView.setViewVisibility(true)
                                // Each listener removes itself after its first result. The success
                                // listener removes only itself, leaving the failure listener
                                // attached.
                                lottieTask.removeListener(this)
                            }
                        })

                        lottieTask.addFailureListener(object : LottieListener<Throwable> {
                            override fun onResult(result: Throwable?) {
                                progressView.setViewVisibility(false)
                                animationView.setViewVisibility(true)
                                findViewById<ProgressBar>(R.id.progress).setViewVisibility(false)
                                lottieTask.removeFailureListener(this)
                            }
                        })
                    }
                }
            }
            MediaType.VIDEO.name -> {
                val mediaUri = callScreenBackground.localMediaUri ?: callScreenBackground.mediaUrl
                mediaUri?.let {
                    val progressView =
                        largeView.findViewById<ProgressBar>(R.id.progressView)
                    progressView.setViewVisibility(largeView.showProgressView)
                    val tintView = largeView.findViewById<View>(R.id.tintView)
                    tintView.setViewVisibility(largeView.showTint)

                    val animationView =
                        largeView.findViewById<LottieAnimationView>(R.id.animationView)
                    animationView.setViewVisibility(false)

                    val videoView = largeView.findViewById<FixedSizeVideoView>(R.id.videoView)
                    videoView.setViewVisibility(true)

                    // Playback starts only in the prepared listener, so the progress views stay up
                    // until the player is ready.
                    videoView.setVideoURI(Uri.parse(it))
                    videoView.setOnPreparedListener { mp ->
                        progressView.setViewVisibility(false)
                        videoView.setViewVisibility(true)
                        videoView.start()
                        // Scaling is set on the prepared player and crops to fill the frame;
                        // looping keeps the preview running.
                        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                        mp.isLooping = true
                        findViewById<ProgressBar>(R.id.progress).setViewVisibility(false)
                        largeView.setMediaSet(true)
                    }

                    videoView.setOnErrorListener { mp, what, extra ->
                        progressView.setViewVisibility(false)
                        videoView.setViewVisibility(false)
                        findViewById<ProgressBar>(R.id.progress).setViewVisibility(false)
                        FirebaseCrashlytics.getInstance()
                            .log("CallScreenBackgroundView failed to load video: Error - $what $extra")
                        // Returning true marks the error as handled, so VideoView shows no error
                        // dialog of its own.
                        true
                    }
                }
            }
        }

        // The copy is detached from Realm, so it stays readable from the IO thread and after the
        // UI Realm closes.
        selectedBackground = realm.copyFromRealm(callScreenBackground)
    }

    private fun fetchCallScreenBackgrounds(update: Boolean) {

        // Without a signed-in Firebase user nothing is fetched. Offline, the coroutine starts but
        // does nothing.
        if (FirebaseAuth.getInstance().currentUser == null)
            return

        mainScope.launch(Dispatchers.IO) {
            if (this@CallScreenBackgroundChooserActivity.isOnline()) {
                try {
                    val fetchApi = ApiClientFactory.createApi()
                    // A missing client triggers an immediate re-call with no delay.
                    // getAndIncrement returns 0 through 9 on the first ten misses, so there are at
                    // most 10 retries; the eleventh miss sees 10 and stops.
                    if (fetchApi == null) {
                        if (retryCount.getAndIncrement() < 10)
                            fetchCallScreenBackgrounds(true)
                        return@launch
                    }
                    // execute() blocks the calling thread, which is why this runs on
                    // Dispatchers.IO.
                    val response = fetchApi.getCallScreenBackgrounds().execute()

                    FirebaseLogUtils.logApiError(response)

                    // Any unsuccessful response, or one with an error body, yields null and takes
                    // the toast branch below.
                    val callScreenBackgrounds =
                        if (response.isSuccessful && response.errorBody() == null)
                            response.body()
                        else
                            null

                    callScreenBackgrounds?.let {
                        // Writes through a separate Realm reference on this thread, closed in
                        // finally even when the transaction throws. executeTransaction cancels the
                        // transaction on an exception before rethrowing.
                        val asyncRealm = ContactsRealm.realm
                        try {
                            asyncRealm.executeTransaction {
                                persistBackgrounds(callScreenBackgrounds, it)
                            }
                        } finally {
                            asyncRealm.close()
                        }
                    } ?: kotlin.run {
                        // Toasts must run on the main thread, so a child coroutine switches back.
                        launch(Dispatchers.Main) {
                            Toast.makeText(
                                this@CallScreenBackgroundChooserActivity,
                                "Cannot load backgrounds right now!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are reported to Crashlytics and analytics along with the endpoint
                    // path and the time. This branch shows nothing to the user.
                    e.printStackTrace()
                    this@CallScreenBackgroundChooserActivity.logNetworkStatus()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    ClevertapEventsManager.pushNetworkCrash(
                        this@CallScreenBackgroundChooserActivity,
                        "utilities/v1/getCallScreenBackgrounds",
                        e,
                        System.currentTimeMillis()
                    )
                }
            }
        }
    }

    private fun persistBackgrounds(response: JsonArray, realm: Realm) {
        // Upserts every JSON object by the model's primary key, so rows already stored are updated
        // rather than duplicated.
        realm.createOrUpdateAllFromJson(
            SavedCallScreenBackgrounds::class.java,
            response.toString()
        )
    }

    /**
     * Required by SupervisorReportsListener; this screen leaves all six sync callbacks empty.
     */
    override fun onBasicSynced(
        contractor: SyncScheduler.Contractor,
        contractType: SyncScheduler.ContractType,
        workSource: SyncScheduler.WorkSource
    ) {
    }

    override fun onBasicInProgress(
        contractor: SyncScheduler.Contractor,
        contractType: SyncScheduler.ContractType,
        workSource: SyncScheduler.WorkSource
    ) {
    }

    override fun onCompleteSyncedAll(
        contractType: SyncScheduler.ContractType,
        workSource: SyncScheduler.WorkSource
    ) {
    }

    override fun onCompleteSynced(
        contractor: SyncScheduler.Contractor,
        contractType: SyncScheduler.ContractType,
        workSource: SyncScheduler.WorkSource
    ) {
    }

    override fun onFrequentContactsSynced(
        contractType: SyncScheduler.ContractType,
        workSource: SyncScheduler.WorkSource
    ) {
    }

    override fun onBasicSyncedAll(
        contractType: SyncScheduler.ContractType,
        workSource: SyncScheduler.WorkSource
    ) {
    }

    private fun downloadAndSaveDefaultCallScreenBackground() {
        // Works from the detached selection on an IO coroutine. It downloads the media at most
        // once per successful download, applies the background by id, then returns to the main
        // thread to prompt or finish. With no selection it does nothing.
        selectedBackground?.let {
            mainScope.launch(Dispatchers.IO) {

                // The SavedBackgrounds folder under the app's external files directory is created
                // if missing, because the download below writes into it.
                val savedBackgroundsDir =
                    File(getExternalFilesDir(null), "SavedBackgrounds")
                if (!savedBackgroundsDir.exists())
                    savedBackgroundsDir.mkdir()

                val asyncRealm = ContactsRealm.realm
                try {

                val savedCallScreenBackgrounds =
                    asyncRealm.where<SavedCallScreenBackgrounds>()

                // A download is queued only for rows that have a remote URL and no stored row with
                // this id marked STATUS_SUCCESSFUL. For example, a background whose earlier
                // download failed is queued again, while one already downloaded is applied
                // straight away.
                if (it.mediaUrl != null && savedCallScreenBackgrounds
                        .equalTo("id", it.id)
                        .equalTo("downloadStatus", DownloadManager.STATUS_SUCCESSFUL)
                        .count() == 0L
                ) {

                    val uri = Uri.parse(it.mediaUrl)
                    // Names the file after the URL's last path segment, e.g. .../bg/waves.mp4
                    // gives waves.mp4. A URL with no path falls back to new_background.
                    val title = uri.lastPathSegment ?: "new_background"
                    val nRequest: DownloadManager.Request =
                        DownloadManager.Request(Uri.parse(it.mediaUrl))
                            .setAllowedOverMetered(true)
                            .setAllowedOverRoaming(true)
                            .setTitle(title)
                            .setDescription(getString(R.string.label_call_screen_download))
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                            .setDestinationInExternalFilesDir(
                                this@CallScreenBackgroundChooserActivity,
                                "SavedBackgrounds",
                                title
                            )

                    val nManager =
                        getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // enqueue returns the download id, which is saved on the row as downloadId.
                    val nId = nManager.enqueue(nRequest)

                    // The row is written right after enqueueing, before the download finishes.
                    asyncRealm.executeTransaction { transactionRealm ->
                        saveDownloadedBackground(asyncRealm, it, nId, transactionRealm)
                    }

                    // Both branches apply the background by id while asyncRealm is still open.
                    applyDefaultCallBackground(it.id)
                } else {
                    applyDefaultCallBackground(it.id)
                }

                } finally {
                    asyncRealm.close()
                }

                // UI work resumes on the main thread only after the Realm reference has been
                // closed.
                withContext(Dispatchers.Main) {
                    // On M and later without default-dialer status, the system prompt is launched
                    // with request code 6352 and onActivityResult decides what happens. If no
                    // prompt intent is available, the activity stays open. In every other case the
                    // chooser closes directly.
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                !(this@CallScreenBackgroundChooserActivity).isDefaultDialer())
                    ) {
                        (this@CallScreenBackgroundChooserActivity).getDefaultDialerIntent()?.let {
                            startActivityForResult(it, 6352)
                        }
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Creates the row if it is missing, then copies the descriptive fields from the detached copy.
     * localMediaUri, mediaUrl and downloadStatus are left as they are. transactionRealm is the same
     * instance as asyncRealm, passed in by executeTransaction.
     */
    private fun saveDownloadedBackground(
        asyncRealm: Realm,
        it: SavedCallScreenBackgrounds,
        nId: Long,
        transactionRealm: Realm
    ) {
        // Queried on the same instance that runs the transaction, so an existing row is changed in
        // place.
        var existingBackground =
            asyncRealm.where<SavedCallScreenBackgrounds>()
                .equalTo("id", it.id)
                .findFirst()

        // createObject takes the primary key and throws for an id that already exists, so it runs
        // only when the lookup found nothing.
        if (existingBackground == null)
            existingBackground = transactionRealm.createObject(
                SavedCallScreenBackgrounds::class.java,
                it.id
            )

        // downloadId links the row to the queued download; the other fields mirror the server data
        // held in the copy.
        existingBackground?.let { bg ->
            bg.type = it.type
            bg.mediaExtension = it.mediaExtension
            bg.downloadId = nId
            bg.metaData = it.metaData
            bg.version = it.version
            bg.position = it.position
            bg.title = it.title
        }
    }

    /**
     * onBackgroundSelected compares these names with the stored type string, so types must match
     * them exactly, in uppercase.
     */
    enum class MediaType {
        ANIMATION, IMAGE, VIDEO
    }

    companion object
}
