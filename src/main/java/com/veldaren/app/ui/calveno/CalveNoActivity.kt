/*
 * Hosts a bottom-tab home screen whose tabs drive a NavController, and whose top bar shows coins,
 * a loyalty score and a Pro-application button. Tab clicks and deep links both end in navigateTo
 * or a started activity. The destination listener then highlights the matching tab layer and
 * records its index in currentTab, which later feeds the share screen extra and the analytics tab
 * names. Data flows the other way through CalveNoViewModel: onCreate asks it for CTA and Pro
 * checks, and observeViewModel turns its LiveData into dialogs, banner launches and top-bar
 * updates. Banners opened for a result report the Pro state back through bannerResultLauncher.
 */
package com.veldaren.app.ui.calveno

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.EntryPoint
import app.analytics.MixpanelAnalytics
import app.analytics.RewardType
import app.analytics.StatsSource
import api.ApiResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.data.models.WebViewResponseModel
import com.veldaren.app.networking.BadgeInfo
import com.veldaren.app.networking.ShareFabCTADetails
import com.veldaren.app.ui.activity.AbstractHomeActivity
import com.veldaren.app.ui.activity.AvatarSelectorActivity
import com.veldaren.app.ui.auth.UserNameFragment
import com.veldaren.app.ui.calveno.linkdetailscreen.ui.LinkDetailsActivity
import com.veldaren.app.ui.calveno.telvoRio.TelvoRioActivity
import com.veldaren.app.ui.calveno.sharescreen.ShareScreenActivity
import com.veldaren.app.ui.calveno.userprofile.UserProfileFragment
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.helpers.OnFeatureFlagsUpdated
import com.veldaren.app.utils.setStatusBarColorAdaptive
import com.veldaren.app.workers.EmojiDownloaderWorker
import com.veldaren.app.workers.ProfileDataUpdateWorker
import com.veldaren.app.workers.TelvoRioSyncWorker
import com.veldaren.app.workers.SharedLinksUpdateWorker
import app.databinding.MainScreenBinding
import app.dialog.BadgeUnlockedDialog
import app.calllog.FirebaseLogUtils
import app.calllog.TelvoRioScheduler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.calveno.CalveNoViewModel
import app.calveno.CalveNoViewModel.ProStatus
import app.call.invite.CallDetailsBottomSheet
import app.ui.common.CallLogDetailsHost
import app.ui.fragments.FlingAwareFragment
import app.ui.fragments.LocalXSnapChangeListener
import kotlin.math.roundToInt

class CalveNoActivity: AbstractHomeActivity(), FlingAwareFragment.FlingAwareActivity, LocalXSnapChangeListener,
    CallLogDetailsHost {
    /**
     * Nullable, so every view access is a safe call; it is set once in onCreate by
     * DataBindingUtil.
     */
    private var binding: MainScreenBinding? = null
    private lateinit var navController: NavController
    /**
     * The tab layer currently drawn as selected, kept so the next destination change can deselect
     * it.
     */
    private var selectedLayer: Layer? = null
    /**
     * Index of the active tab: 0 home, 1 arcade, 2 link converter, 3 stats, 4 profile. Only the
     * link converter click sets 2, and destinations outside the four tab fragments leave the last
     * value in place.
     */
    private var currentTab: Int = 0
    /**
     * Created on first need and reused, so add, attach and remove always act on the same fragment
     * instance.
     */
    private var userNameFragment: UserNameFragment? = null
    /**
     * Lazy creates the listener once, at registration in onCreate, and that same instance is later
     * passed to removeOnDestinationChangedListener.
     */
    private val navListener by lazy {
        NavController.OnDestinationChangedListener { _, destination, _ ->
            val selected: Layer? = when (destination.id) {
                R.id.communitiesFragment -> {
                    currentTab = 0
                    binding?.tabHome
                }

                R.id.rewardsScreenFragment -> {
                    currentTab = 1
                    binding?.tabArcade
                }

                R.id.userProfileFragment -> {
                    currentTab = 4
                    binding?.tabProfile
                }

                R.id.soldaDorFragment -> {
                    currentTab = 3
                    binding?.tabStats
                }

                else -> {
                    binding?.tabHome
                }
            }

            // The new tab is selected before the old one is cleared; the inequality check below
            // keeps a repeat navigation to the same tab from deselecting it.
            setTabSelected(selected, true)

            // Clear previous tab
            selectedLayer?.let {
                if (selected != it) {
                    setTabSelected(it, false)
                }
            }

            selectedLayer = selected

            // The top bar is hidden on the profile tab only
            if (selected?.id != binding?.tabLinkConverterIcon?.id) {
                binding?.groupTopBar?.setViewVisibility(selected?.id != binding?.tabProfile?.id)
            }
        }
    }

    private lateinit var viewModel: CalveNoViewModel

    /**
     * Compares the clicked view against each binding layer; a view matching none of them is
     * ignored.
     */
    private val tabClickListener =
        View.OnClickListener { tab ->
            when (tab) {
                binding?.tabHome -> {
                    navigateTo(R.id.communitiesFragment)
                }

                binding?.tabArcade -> {
                    navigateTo(R.id.rewardsScreenFragment)
                }

                // Does not navigate: it only records index 2 so openShareScreen passes it on, and
                // since no destination changes, the highlighted tab stays as it was.
                binding?.tabLinkConverterIcon -> {
                    currentTab = 2
                    openShareScreen()
                }

                binding?.tabStats -> {
                    // Visibility is set here as well as in the destination listener because
                    // navigateTo skips navigation when the tab is already current, and then the
                    // listener does not run.
                    binding?.groupTopBar?.setViewVisibility(true)

                    navigateTo(R.id.soldaDorFragment)
                }

                binding?.tabProfile -> {
                    binding?.groupTopBar?.setViewVisibility(false)

                    navigateTo(R.id.userProfileFragment)
                }
            }
        }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires. Only result code 101 is read;
     * other codes are dropped.
     */
    private val bannerResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 101) {
                val webViewResponseModel: WebViewResponseModel? =
                    result.data?.getParcelableExtra("response")

                // The model keeps its data untyped, so it arrives here as a map
                if (webViewResponseModel?.data != null) {
                    // Each cast throws if a key is missing or the value has another type; an
                    // unknown state string reads as DEFAULT.
                    val data = webViewResponseModel.data as HashMap<*, *>
                    val proApplication = data["proApplication"] as HashMap<*, *>
                    val state = proApplication["state"] as String

                    // Update Pro application state
                    handleProApplicationStatusUI(runCatching { ProStatus.valueOf(state) }.getOrDefault(ProStatus.DEFAULT))
                }
            }
        }

    /**
     * Must run before the default-tab performClick in onCreate, or that click would find no
     * listener and nothing would navigate.
     */
    private fun bindTabClickListeners(){
        binding?.tabHome?.setOnClickListener(tabClickListener)
        binding?.tabArcade?.setOnClickListener(tabClickListener)
        binding?.tabLinkConverterIcon?.setOnClickListener(tabClickListener)
        binding?.tabStats?.setOnClickListener(tabClickListener)
        binding?.tabProfile?.setOnClickListener(tabClickListener)

        // These handlers open nothing themselves; they only call the view model.
        binding?.layerPoints?.setOnClickListener {
            viewModel.loadShareCta()
        }

        binding?.textLinkShareCta?.setOnClickListener {
            openShareScreen()
        }

        binding?.imageApplyForPro?.setOnClickListener {
            viewModel.fetchApplyForProCTAUrlFromFirebase()
        }

        binding?.layerLoyaltyScore?.setOnClickListener {
            viewModel.loadShareLinkCta()
        }
    }

    /**
     * Passes currentTab as current_screen, then hides the link share CTA group if visible, whether
     * the screen was opened from the tab or from the CTA text.
     */
    private fun openShareScreen(){
        val intent = Intent(this, ShareScreenActivity::class.java).apply {
            putExtra("current_screen", currentTab)
        }

        startActivity(intent)

        binding?.groupLinkShareCta?.let {
            if (it.visibility == View.VISIBLE) {
                it.setViewVisibility(false)
            }
        }
    }

    /**
     * Expects each tab Layer to reference the icon ImageView first and the label TextView second;
     * a layer with fewer than two referenced ids would throw on the index. A null tab changes
     * nothing.
     */
    private fun setTabSelected(tab: Layer?, selected: Boolean) {
        val drawablePlaceholder = tab?.referencedIds?.let {
            findViewById<ImageView>(it[0])
        }

        val labelPlaceholder = tab?.referencedIds?.let {
            findViewById<TextView>(it[1])
        }

        labelPlaceholder?.isSelected = selected
        drawablePlaceholder?.isSelected = selected
    }


    /**
     * Adding is skipped when the fragment is already added, so repeated close events don't stack
     * duplicates; a detached instance is reattached instead of being added a second time into
     * fcv_user_name.
     */
    private fun showUserNameFragment() {
        userNameFragment = userNameFragment ?: UserNameFragment.newInstance()

        if (userNameFragment?.isAdded == true) {
            return
        }

        val transaction = supportFragmentManager.beginTransaction()
        if (userNameFragment?.isDetached == true) {
            transaction.attach(userNameFragment!!)
        } else {
            transaction.add(R.id.fcv_user_name, userNameFragment!!)
        }

        // commit schedules the transaction asynchronously, so isAdded may still read false right
        // after this call.
        transaction.commit()
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit view model is assigned before super.onCreate, so it is already set if
        // anything run by super.onCreate reads it.
        viewModel = ViewModelProvider(this).get(CalveNoViewModel::class.java)
        super.onCreate(savedInstanceState)
        val statusBarColor = ContextCompat.getColor(this, R.color.colorSessionBG)
        setStatusBarColorAdaptive(this, statusBarColor)
        window.navigationBarColor = statusBarColor
        binding = DataBindingUtil.setContentView(this, R.layout.activity_super_share)

        // navController is lateinit and set in setupNavigation, so navigateTo in the default-tab
        // click or in handleIntent would throw if this ran later.
        setupNavigation()
        bindTabClickListeners()
        prefetchUserProfile()

        // Set the first tab as default
        binding?.tabHome?.performClick()

        // A deep link in the launch intent is handled after the default click, so its tab or
        // destination replaces home.
        handleIntent(intent)
        TelvoRioScheduler.scheduleTelvoRioNotification(this)

        observeViewModel()
        viewModel.checkAndFetchShareLinkCTA()
        viewModel.checkIfUserIsPro()
        // Added last; NavController sends the current destination to a newly added listener at
        // once, so the home highlight is applied here rather than during the earlier click.
        navController.addOnDestinationChangedListener(navListener)
    }

    override fun onDestroy() {
        MixpanelAnalytics.withInstance(this) {
            it.flush()
        }
        navController.removeOnDestinationChangedListener(navListener)
        super.onDestroy()
    }


    private fun setupNavigation() {
        // Shows the view model's currency at once; updateProfileStats overwrites it when profile
        // data arrives with a currency other than -1.
        binding?.textCoins?.text = viewModel.currency.toString()

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.bottom_bar) as NavHostFragment
        navController = navHostFragment.navController
    }

    /**
     * While the user name fragment is added, back removes it instead of leaving the activity.
     */
    override fun onBackPressed() {
        if (userNameFragment?.isAdded == true) {
            dismissUserNameFragment()
            return
        }

        super.onBackPressed()
    }

    private fun dismissUserNameFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (userNameFragment?.isAdded == true) {
            transaction.remove(userNameFragment!!)
        }
        transaction.commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onFeatureFlagsUpdated(event: OnFeatureFlagsUpdated) {
        super.onFeatureFlagsUpdated(event)
        if (event.forProApplicationCheck) {
            viewModel.checkIfUserIsPro()
        }
    }

    /**
     * Index 2, the link converter, has no name here and is reported as "Unknown" in analytics.
     */
    private fun getTabName(): String {
        return when (currentTab) {
            0 -> "Home"
            1 -> "Rewards"
            3 -> "Stats"
            4 -> "Profile"
            else -> "Unknown"
        }
    }

    /**
     * Navigating only when the destination differs avoids a repeat navigate call for the current
     * screen; with no current destination it always navigates.
     */
    private fun navigateTo(@IdRes destinationId: Int) {
        val currentDestinationId = navController.currentDestination?.id

        if (currentDestinationId == null || currentDestinationId != destinationId) {
            navController.navigate(destinationId)
        }
    }

    /**
     * Intents without an action are read as internal launches carrying extras. Any intent with an
     * action is read as a deep link keyed by the first path segment of its data URI, and an
     * unknown or missing segment does nothing.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent?.action == null) {
            if (intent?.hasExtra("showTelvoRio") == true) {
                // A missing scratchCardId extra passes null on to TelvoRioActivity.
                val scratchCardId = intent.getStringExtra("scratchCardId")
                startActivity(
                    Intent(this, TelvoRioActivity::class.java).apply {
                        putExtra("scratchCardId", scratchCardId)
                        putExtra("scratchCardSource", EntryPoint.DEEPLINK.label)
                    }
                )
            } else if (intent?.hasExtra("home") == true) {
                binding?.tabHome?.performClick()
            }
        } else {
            val uri = intent.data
            val firstPathSegment = uri?.pathSegments?.firstOrNull()

            firstPathSegment?.let { key ->
                when (key) {
                    DEEPLINK_KEY_PROFILE -> {
                        binding?.tabProfile?.performClick()
                    }

                    // The profile tab is clicked first, so profile sits beneath the started
                    // activity.
                    DEEPLINK_KEY_SCRATCH_CARDS -> {
                        binding?.tabProfile?.performClick()
                        startActivity(Intent(this, TelvoRioActivity::class.java))
                    }

                    DEEPLINK_KEY_BADGES -> {
                        binding?.tabProfile?.performClick()
                        // Example: path segment "badges" with query badgeId=42 opens profile,
                        // fetches badge 42 and sends the event with the whole URI string and "42".
                        // With no badgeId nothing is fetched, but the event still goes out with a
                        // null id.
                        val badgeId = intent.data?.getQueryParameter(DEEPLINK_KEY_BADGE_ID)
                        badgeId?.let { viewModel.fetchBadgeDetails(it) }
                        viewModel.pushCTNotificationActionEvent(intent.data?.toString(), badgeId)
                    }

                    DEEPLINK_KEY_REWARDS -> {
                        binding?.tabArcade?.performClick()
                    }

                    // These navigate directly without a tab click, so the destination listener
                    // falls into its else branch and highlights home.
                    DEEPLINK_KEY_CALL_LOGS -> navigateTo(R.id.callLogsFragment)
                    DEEPLINK_KEY_QUICK_DIAL -> navigateTo(R.id.quickDialFragment)
                    DEEPLINK_KEY_CONTACTS_SEARCH -> navigateTo(R.id.contactsSearchFragment)
                    DEEPLINK_KEY_WEB_SHARING -> navigateTo(R.id.webSharingFragment)

                    // Both keys open the stats tab.
                    DEEPLINK_KEY_STATS,
                    DEEPLINK_KEY_GALLERY -> {
                        binding?.tabStats?.performClick()
                    }

                    // Screen: LinkConverterScreen
                    DEEPLINK_KEY_LINK_CONVERT_SCREEN -> {
                        // intent.data is non-null here because the path segment came from it; the
                        // elvis return only satisfies the nullable type.
                        intent.data?.let { openLinkConvertScreen(it) } ?: return
                    }

                    // Screen: AvatarSelectorActivity
                    DEEPLINK_KEY_AVATAR_SELECTOR -> {
                        binding?.tabProfile?.performClick()
                        // This local shadows the intent parameter within this branch only.
                        val intent = Intent(this, AvatarSelectorActivity::class.java).apply {
                            putExtra("chooserMode", 1)
                        }

                        startActivity(intent)
                    }

                    // Screen: LinkDetailsScreen
                    DEEPLINK_KEY_LINK_DETAILS_SCREEN -> {
                        binding?.tabStats?.performClick()

                        Intent(this, LinkDetailsActivity::class.java).let { linkDetailsIntent ->
                            val galleryId = intent.data?.getQueryParameter("collageId")
                            linkDetailsIntent.putExtra("extra_collage_id", galleryId)
                            linkDetailsIntent.putExtra("extra_source", StatsSource.DEEPLINK)
                            startActivity(linkDetailsIntent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each query parameter is read in its own try, so a failure on one keeps the default for that
     * value only and still opens the share screen. toBoolean is true only for "true" in any letter
     * case, so autoconvert=1 gives false.
     */
    private fun openLinkConvertScreen(uri: Uri) {
        var autoConvert = false
        var linkToConvert = ""

        try {
            autoConvert = uri.getQueryParameter(DEEPLINK_KEY_AUTO_CONVERT)?.toBoolean() ?: false
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            ex.printStackTrace()
        }

        try {
            linkToConvert = uri.getQueryParameter(DEEPLINK_KEY_LINK) ?: ""
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            ex.printStackTrace()
        }

        val intent = Intent(
            this,
            ShareScreenActivity::class.java
        ).apply {
            // The link is delivered as an ACTION_SEND with EXTRA_TEXT, the same shape as a plain
            // text share, plus the auto_convert flag.
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, linkToConvert)
            putExtra("auto_convert", autoConvert)
        }

        startActivity(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Runs the same routing for intents delivered to the existing instance.
        handleIntent(intent)
    }

    /**
     * APPROVED hides the button and also refreshes the access token. APPLIED and DEFAULT or
     * REJECTED keep the button visible but with different icons, and PERMANENTLY_REJECTED hides
     * it.
     */
    private fun handleProApplicationStatusUI(status: ProStatus) {
        when (status) {
            ProStatus.APPROVED -> {
                binding?.imageApplyForPro?.visibility = View.GONE
                viewModel.forceRefreshAccessToken()
            }

            ProStatus.APPLIED -> {
                binding?.imageApplyForPro?.visibility = View.VISIBLE
                binding?.imageApplyForPro?.setImageResource(R.drawable.ic_pro_status_check)
            }

            ProStatus.DEFAULT,
            ProStatus.REJECTED -> {
                binding?.imageApplyForPro?.visibility = View.VISIBLE
                binding?.imageApplyForPro?.setImageResource(R.drawable.ic_apply_for_pro)
            }

            ProStatus.PERMANENTLY_REJECTED -> {
                binding?.imageApplyForPro?.visibility = View.GONE
            }
        }
    }

    private fun prefetchUserProfile() {
        UserProfileFragment.newInstance()
    }

    override val updatesEnabled: Boolean
        get() = false

    /**
     * A positive direction passes true for the top bar; zero or negative passes false.
     */
    override fun onElasticStretch(amount: Float, direction: Int) {
        binding?.groupTopBar?.setViewVisibility(direction > 0)
    }

    override fun onFlingEnd() {
        // A finished fling opens contacts search, which the destination listener highlights as
        // home.
        navigateTo(R.id.contactsSearchFragment)
    }

    /**
     * Example: scaling with translationX 40 and snapResetValue 100 passes true, and at 120 passes
     * false; whenever not scaling it passes true.
     */
    override fun onXSnapChanged(isScaling: Boolean, translationX: Float, snapResetValue: Float) {
        binding?.groupTopBar?.setViewVisibility(!isScaling || translationX < snapResetValue)
    }

    override fun openCallLogDetails(id: Long) {
        CallDetailsBottomSheet.newInstance(id).show(supportFragmentManager, "call_details_bottom_sheet")
    }

    override fun onResume() {
        super.onResume()

        // Enqueued on every resume, not only on create, so these background jobs are requested
        // each time the screen returns to the foreground.
        SharedLinksUpdateWorker.enqueue(this)
        ProfileDataUpdateWorker.enqueue(this)
        TelvoRioSyncWorker.enqueue(this)
        EmojiDownloaderWorker.enqueue(this)
    }

    /**
     * A disabled CTA returns before markShareCTAShown, so it is not marked as shown.
     */
    private fun showShareFabCta(shareFabCta: ShareFabCTADetails) {
        if (! shareFabCta.isEnabled) return

        binding?.textLinkShareCta?.text = shareFabCta.ctaText
        binding?.groupLinkShareCta?.setViewVisibility(true)

        viewModel.markShareCTAShown()
    }

    private fun observeViewModel() {
        viewModel.getUserProfileData().observe(this) { data ->
            updateProfileStats(this, data)
        }

        viewModel.getBadgeInfoData().observe(this) { result ->
            viewModel.getLoadingData().value = false

            if (result is ApiResult.Success<*>) {
                val badgeUnlockedDialog = BadgeUnlockedDialog.create()
                // The cast assumes a Success from this LiveData carries BadgeInfo and throws
                // ClassCastException otherwise. Safe calls let shareDetails or uiScheme be absent,
                // in which case their keys hold null.
                val badgeInfo = result.data as BadgeInfo
                val shareDetails = badgeInfo.shareDetails
                val uiScheme = badgeInfo.uiScheme
                badgeUnlockedDialog.arguments = bundleOf(
                    "badge_name" to badgeInfo.name,
                    "badge_desc" to shareDetails?.text,
                    "badge_icon" to shareDetails?.iconLink,
                    "badge_primary_colour" to uiScheme?.primaryColour,
                    "badge_secondary_colour" to uiScheme?.secondaryColour,
                    "badge_lottie_animation_url" to shareDetails?.backgroundAnimationLink,
                )
                badgeUnlockedDialog.show(supportFragmentManager, "badge_unlocked_dialog")
                viewModel.pushBadgeAwardedScreenViewedEvent(
                    badgeId = badgeInfo.badgeId,
                    type = RewardType.MEDAL,
                    level = badgeInfo.level
                )
            } else {
                FirebaseLogUtils.logError(result)
            }
        }

        viewModel.getLoadingData().observe(this) { isLoading ->
            binding?.progressBarBadge?.setViewVisibility(isLoading ?: false)
        }

        viewModel.getCloseEvent().observe(this) { consumable ->
            if (consumable?.getContentIfNotHandled() == null) return@observe
            showUserNameFragment()
        }

        viewModel.getShareLinkData().observe(this) { shareLink ->
            if (shareLink != null) {
                // Builds an in-app banner URI carrying the link as its url query parameter, which
                // Uri.Builder percent-encodes.
                val uri = Uri.Builder()
                    .scheme("ssup")
                    .authority("dynamicbanner")
                    .appendQueryParameter("url", shareLink)
                    .build()
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }

            // The points event is sent for every emission, a null link included, with the tab name
            // derived from currentTab.
            viewModel.pushPointsTappedEvent(
                screen = getTabName(),
                points = viewModel.currency,
            )
        }

        viewModel.getShareFabCtaData().observe(this) { details ->
            details ?: return@observe
            showShareFabCta(details)
        }

        viewModel.getShareLinkCtaData().observe(this) { url ->
            openBannerUrl(this, url)
        }

        viewModel.getApplyForProUrlData().observe(this) { url ->
            openBannerForResult(this, url)
        }

        viewModel.getProStatusData().observe(this) { status ->
            status?.let { this.handleProApplicationStatusUI(it) }
        }

        viewModel.getIsProData().observe(this) { isPro ->
            if (isPro) {
                binding?.imageApplyForPro?.visibility = View.GONE
            } else {
                // Fetch Pro status
                viewModel.getProApplicationStatus()
            }
        }
    }

    /**
     * The helpers live in the companion, so they take the activity as a parameter; being inside
     * the class, they can still read its private binding, view model and launcher.
     */
    companion object {
        private const val DEEPLINK_KEY_PROFILE = "profile"
        private const val DEEPLINK_KEY_BADGES = "badges"
        private const val DEEPLINK_KEY_BADGE_ID = "badgeId"
        private const val DEEPLINK_KEY_REWARDS = "rewards"
        private const val DEEPLINK_KEY_AVATAR_SELECTOR = "avatarselector"
        private const val DEEPLINK_KEY_SCRATCH_CARDS = "telvorio"
        private const val DEEPLINK_KEY_STATS = "stats"
        private const val DEEPLINK_KEY_GALLERY = "gallery"
        private const val DEEPLINK_KEY_LINK_CONVERT_SCREEN = "linkconvertscreen"
        private const val DEEPLINK_KEY_LINK = "url"
        private const val DEEPLINK_KEY_AUTO_CONVERT = "autoconvert"
        private const val DEEPLINK_KEY_LINK_DETAILS_SCREEN = "linkdetailsscreen"
        private const val DEEPLINK_KEY_CALL_LOGS = "calllogs"
        private const val DEEPLINK_KEY_QUICK_DIAL = "quickdial"
        private const val DEEPLINK_KEY_CONTACTS_SEARCH = "search"
        private const val DEEPLINK_KEY_WEB_SHARING = "websharing"

        private fun openBannerUrl(activity: CalveNoActivity, url: String?) {
            // Null, empty or blank URLs return before any launch or event.
            if(url.isNullOrBlank()) return

            // Open the URL through the dynamic banner deeplink
            val uri = Uri.Builder()
                .scheme("ssup")
                .authority("dynamicbanner")
                .appendQueryParameter("url", url)
                .build()
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

            // Push event
            activity.apply {
                viewModel.pushLoyaltyScoreTappedEvent(
                    screen = getTabName(),
                    score = viewModel.getUserProfileData().value?.loyaltyScore?.takeIf { it != -1.0 },
                    url = url
                )
            }
        }

        private fun openBannerForResult(activity: CalveNoActivity, url: String?) {
            // Blank URLs launch nothing, so no result reaches the launcher.
            if (url.isNullOrBlank()) return

            val uri = Uri.Builder()
                .scheme("ssup")
                .authority("dynamicbanner")
                .appendQueryParameter("url", url)
                .build()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.bannerResultLauncher.launch(intent)
        }

        private fun updateProfileStats(activity: CalveNoActivity, data: UserProfile?) {
            data ?: return

            // A currency of -1 is skipped, leaving the previous coin text in place.
            if (data.currency != -1L) {
                activity.binding?.textCoins?.text = data.currency.toString()
            }

            // Negative scores are skipped. Example: 72.6 rounds to 73 and is formatted through
            // percent_symbol.
            if (data.loyaltyScore >= 0.0) {
                activity.binding?.textLoyaltyScore?.text = activity.getString(R.string.percent_symbol, data.loyaltyScore.roundToInt())
            }
        }
    }
}
