/*
 * Runs phone-number verification: a PhoneVerificationFragment sits in a bottom sheet over an
 * onboarding carousel that scrolls on its own. onCreate works out the event source, sets up the
 * sheet and the fragment, and registers this activity for callbacks. The fragment then reports
 * each state change through onVerificationStateChanged. On completion the activity posts EventBus
 * events, may enqueue a login sync, tints the sheet and finishes after 3 s. On cancel it may first
 * verify anonymously on the IO dispatcher, then logs analytics and finishes. Two handlers are kept
 * apart: handler drives the carousel, and mainHandler holds the delayed finish.
 */
package com.veldaren.app.ui.activity

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.veldaren.app.R

import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.calllog.ContactsSync
import app.contacts.LoginState
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.initialsync.InitialSyncLauncher
import com.veldaren.app.networking.AccountLoginChanged
import com.veldaren.app.networking.NumberVerificationCompleted
import app.ui.adapters.AppOnboardingCarouselAdapter
import app.ui.adapters.StartAlignedPageIndicatorDecoration
import app.ui.fragments.GenericBottomSheet
import app.ui.fragments.PhoneVerificationFragment
import app.ui.fragments.BasePhoneVerificationFragment
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.ProfileUtils
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.setLightNavigationBar
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.workers.FetchRSAPublicKeyWorker
import com.veldaren.app.workers.SyncUserLoginWorker
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PhoneVerificationActivity : AbstractQActivity(),
    BasePhoneVerificationFragment.PhoneVerificationCallbacks {

    /**
     * One lazily created instance, so the exact Runnable posted on completion can later be removed
     * in stopAutoScrollAndFinish.
     */
    private val finishRunnable by lazy { Runnable { finish() } }
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Null until onCreate binds it to bottomSheetContainer, hence the safe calls.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<CoordinatorLayout>? = null

    private var scrollIndex = 0
    private val handler = Handler()
    /**
     * Reposts itself every 2000 ms. The chain stops only when onCarouselTouch sees ACTION_DOWN or
     * onDestroy removes it.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            scrollIndex++
            val itemCount = findViewById<RecyclerView>(R.id.carousel).adapter?.itemCount
            // With 3 items the index goes 1, 2, then 3 equals itemCount and resets to 0, so the
            // carousel loops back to the start.
            if (scrollIndex == itemCount) {
                scrollIndex = 0
            }
            findViewById<RecyclerView>(R.id.carousel).smoothScrollToPosition(scrollIndex)
            handler.postDelayed(this, 2000)
        }
    }

    companion object

    /**
     * Runs the unverified-login sync check, pushes the same event name with the same source pair
     * to CleverTap and AppsFlyer, then finishes.
     */
    private fun onVerificationCancelled(source: EventSource) {
        syncLoginIfUnverified()
        ClevertapEventsManager.pushCustomEvent(
            this,
            "Number Verification Cancelled",
            mapOf(ClevertapEventsManager.buildSourcePair(source))
        )
        AppsFlyerAnalytics.pushCustomEvent(
            this,
            "Number Verification Cancelled",
            mapOf(ClevertapEventsManager.buildSourcePair(source))
        )
        finish()
    }

    /**
     * Horizontal list with a snap helper that settles on one item. The indicator decoration gets
     * 10dp and 30dp converted to pixels. The first auto-scroll fires 2 s after setup.
     */
    private fun setupCarousel() {
        val carousel = findViewById<RecyclerView>(R.id.carousel)
        carousel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        LinearSnapHelper().attachToRecyclerView(carousel)
        carousel.addItemDecoration(
            StartAlignedPageIndicatorDecoration(
                dpToPx(10f, this),
                dpToPx(30f, this),
                this
            )
        )
        carousel.adapter = AppOnboardingCarouselAdapter(this)
        handler.postDelayed(autoScrollRunnable, 2000)
        carousel.setOnTouchListener(::onCarouselTouch)
    }

    /**
     * The first touch-down stops auto-scroll for good, with no restart. Returning false for every
     * event leaves scrolling and snapping to the RecyclerView itself.
     */
    private fun onCarouselTouch(carousel: View, event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                handler.removeCallbacks(autoScrollRunnable)
                false
            }
            else -> {
                false
            }
        }
    }

    /**
     * The button is disabled first so repeat taps can't start a second anonymous verification. A
     * profile without a mongodbObjectId is verified anonymously on IO. Success enqueues the RSA
     * key fetch, imports default contacts and then cancels. Failure re-enables the button on Main
     * and shows a toast. A profile that already has the id cancels at once.
     */
    private fun onCancelButtonClick(source: EventSource, view: View) {
        findViewById<AppCompatImageView>(R.id.verificationBottomSheetCancelButton).isEnabled = false
        val realm = ProfileRealm.realm

        val userProfile = realm.getOrCreateUserProfile()
        if (userProfile.mongodbObjectId == null) {
            scope.launch(Dispatchers.IO) {
                val isVerified = ProfileUtils.verifyUserAnonymously()
                if (isVerified) {
                    FetchRSAPublicKeyWorker.enqueue(context = this@PhoneVerificationActivity)
                    // Opened only for the import and closed right after it.
                    val contactsRealm = ContactsRealm.realm
                    ContactsSync.importDefaultData(
                        context = this@PhoneVerificationActivity,
                        contactsRealm = contactsRealm
                    )

                    contactsRealm.close()
                    onVerificationCancelled(source)
                } else {
                    launch(Dispatchers.Main) {
                        Toast.makeText(
                            this@PhoneVerificationActivity,
                            "Something went wrong.Please try agin later.",
                            Toast.LENGTH_SHORT
                        ).show()
                        findViewById<AppCompatImageView>(R.id.verificationBottomSheetCancelButton).isEnabled = true
                    }
                }
            }
        } else {
            onVerificationCancelled(source)
        }
        // Runs as soon as the check is done, without waiting for the coroutine, which does not use
        // this realm.
        realm.close()
    }

    /**
     * A tap only expands a collapsed sheet; any other state is left unchanged.
     */
    private fun onSheetClick(view: View) {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Enqueues SyncUserLoginWorker only when the profile is unverified and also has no
     * mongodbObjectId.
     */
    private fun syncLoginIfUnverified() {
        val realm = ProfileRealm.realm
        val userProfile = realm.getOrCreateUserProfile()
        if (!userProfile.isVerified) {
            if (userProfile.mongodbObjectId == null) {
                SyncUserLoginWorker.enqueueWork(this)
            }
        }
        realm.close()
    }

    /**
     * Back does not leave directly; it shows a confirmation sheet. "No" only dismisses it. "Yes"
     * dismisses and finishes without the cancellation analytics sent by onVerificationCancelled.
     */
    override fun onBackPressed() {
        val labelYes = getString(R.string.label_yes)
        val labelNo = getString(R.string.label_no)
        GenericBottomSheet(this)
            .setTitle("End Verification?", R.color.grey900)
            .setSubtitle(
                "Are you sure you want to end phone number verification and go back to the previous screen?",
                R.color.grey900
            )
            .apply {
                findViewById<QTextView>(R.id.noButton)?.let {
                    it.bindButton(
                        buttonText = labelNo,
                        textColor = R.color.colorPrimary,
                        tintColor = R.color.background,
                        backgroundDrawable = R.drawable.bg_color_background_curved,
                        leftDrawable = R.drawable.ic_no
                    )
                    it.setOnClickListener { dismiss() }
                }
                findViewById<QTextView>(R.id.yesButton)?.let {
                    it.bindButton(
                        buttonText = labelYes,
                        textColor = Color.WHITE,
                        tintColor = R.color.colorPrimary,
                        backgroundDrawable = R.drawable.bg_stroke_6dp_curved_hollow,
                        leftDrawable = R.drawable.ic_yes
                    )
                    it.setOnClickListener {
                        dismiss()
                        finish()
                    }
                }
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout extend behind the system bars.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val decorView = window.decorView
        setLightNavigationBar(decorView)
        setContentView(R.layout.activity_phone_verification)

        ClevertapEventsManager.pushCustomEvent(this, "Log In Screen Viewed")
        setupCarousel()

        bottomSheetBehavior =
            BottomSheetBehavior.from(findViewById<CoordinatorLayout>(R.id.bottomSheetContainer))
        // Peeks at 96dp, and with hiding disabled the sheet can collapse only to that height.
        bottomSheetBehavior?.peekHeight = dpToPx(96f, this).roundToInt()
        bottomSheetBehavior?.isHideable = false

        // The verify_number deep link forces REMOTE. Otherwise the "source" extra is read, and it
        // is null when absent. Later uses fall back to NONE.
        val source = if (intent.dataString == "veldaren://verify_number") EventSource.REMOTE
        else intent.getSerializableExtra("source") as EventSource?


        if (source == EventSource.SETTINGS) {
            // The cancel button is visible from the start only when the screen was opened from
            // settings.
            findViewById<AppCompatImageView>(R.id.verificationBottomSheetCancelButton).setViewVisibility(true)
        }

        if (source == EventSource.ON_BOARDING) {
            // Only for onboarding, registers the InitialSyncLauncher receiver on the main
            // dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                InitialSyncLauncher(this@PhoneVerificationActivity, null, null).registerReceiver(false)
            }
        }


        PhoneVerificationFragment().apply {
            setCallbacks(this@PhoneVerificationActivity, source ?: EventSource.NONE)
        }.also {
            // Allows state loss so the commit does not throw if state has already been saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.phoneVerificationBottomSheetContainer, it).commitAllowingStateLoss()
        }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        findViewById<AppCompatImageView>(R.id.verificationBottomSheetCancelButton).setOnClickListener {
            onCancelButtonClick(source ?: EventSource.NONE, it)
        }

        findViewById<CoordinatorLayout>(R.id.bottomSheetContainer).setOnClickListener(
            ::onSheetClick
        )
    }

    override fun onVerificationStateChanged(
        oldState: BasePhoneVerificationFragment.VerificationState,
        newState: BasePhoneVerificationFragment.VerificationState
    ) {
        // The cancel button is hidden while idle or complete and shown after failure or timeout.
        // Other states keep whatever visibility it already has.
        when (newState) {
            BasePhoneVerificationFragment.VerificationState.IDLE -> {
                findViewById<AppCompatImageView>(R.id.verificationBottomSheetCancelButton).setViewVisibility(false)
            }
            BasePhoneVerificationFragment.VerificationState.PHONE_AUTH_FAILED,
            BasePhoneVerificationFragment.VerificationState.PHONE_AUTH_FAILED_WITH_INVALID_CRED,
            BasePhoneVerificationFragment.VerificationState.VERIFICATION_TIMEOUT -> {
                findViewById<AppCompatImageView>(R.id.verificationBottomSheetCancelButton).setViewVisibility(true)
            }
            BasePhoneVerificationFragment.VerificationState.VERIFICATION_COMPLETE -> {
                findViewById<AppCompatImageView>(R.id.verificationBottomSheetCancelButton).setViewVisibility(false)
                // Both events are posted before the sync check and the animation, so subscribers
                // hear about completion at once.
                EventBus.getDefault().post(NumberVerificationCompleted())
                EventBus.getDefault().post(AccountLoginChanged(LoginState.LOGGED_IN))
                syncLoginIfUnverified()

                //animate the bottom sheet tint to green
                ValueAnimator.ofArgb(
                    ContextCompat.getColor(this, R.color.colorPrimaryNew),
                    ContextCompat.getColor(this, R.color.dialButtonGreen)
                ).apply {
                    // A 300 ms tint from colorPrimaryNew to dialButtonGreen.
                    duration = 300
                    addUpdateListener(::onTintAnimationUpdate)
                    start()
                }
                // Finishes 3 s after completion unless stopAutoScrollAndFinish removes this
                // callback first.
                mainHandler.postDelayed(finishRunnable, 3000)
            }
            else -> {
                // Keep cancellation button, do nothing
            }
        }
    }

    /**
     * Each animation frame applies the current ARGB value as the sheet's background tint. Nothing
     * happens if the container is missing.
     */
    private fun onTintAnimationUpdate(animator: ValueAnimator) {
        findViewById<ViewGroup>(R.id.bottomSheetContainer)?.let { layout ->
            val color = animator.animatedValue as Int
            val tint = ColorStateList.valueOf(color)
            layout.backgroundTintList = tint
        }
    }

    /**
     * Removing the pending finishRunnable first keeps finish from running a second time when the
     * delay expires.
     */
    fun stopAutoScrollAndFinish() {
        mainHandler.removeCallbacks(finishRunnable)
        finish()
    }

    override fun onDestroy() {
        // Removing the callback ends the self-reposting carousel chain, which would otherwise keep
        // calling findViewById after destruction.
        handler.removeCallbacks(autoScrollRunnable)
        super.onDestroy()
    }
}
