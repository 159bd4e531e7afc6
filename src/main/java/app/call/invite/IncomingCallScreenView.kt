/*
 * Builds the incoming-call screen for one call, identified by callKey. It inflates its layout and
 * fills in caller name, SIM slot, caller id, handshake intent, avatar and history from the call
 * session's member entry. It also loads a saved background (image, Lottie animation or looping
 * video) from Realm, or the default animation. Swipe and avatar callbacks from
 * IncomingCallSwipeableView drive overlay colour and Lottie filter changes, and most are forwarded
 * to a CallView listener set through setInComingCallGestureListener. While attached, EventBus
 * events for the same callKey rebind parts of the details, and a pending sub-action moves from the
 * call details to currentSubAction and is released through the listener.
 */
package app.call.invite

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.DownloadManager
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.veldaren.app.R
import app.analytics.ClevertapEventsManager
import calls.CallSession
import app.call.CallSessionHolder
import app.contacts2.getLongSetting
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.networking.CallerHistoryFetched
import com.veldaren.app.networking.CallerIdInfoFetched
import com.veldaren.app.networking.DisplayDetailsUpdated
import com.veldaren.app.networking.HandshakeIntent
import com.veldaren.app.networking.HandshakeIntentChange
import com.veldaren.app.networking.HandshakeIntentType
import com.veldaren.app.networking.RejectSubActionPerformedFromNotification
import com.veldaren.app.ui.activity.CallScreenBackgroundChooserActivity
import com.veldaren.app.ui.views.BackstageView
import com.veldaren.app.ui.views.CallScreenBackgroundView
import com.veldaren.app.ui.views.CircularRevealAvatarView
import com.veldaren.app.ui.views.FixedSizeVideoView
import com.veldaren.app.ui.views.IncomingCallSwipeableView
import com.veldaren.app.ui.views.QMarqueeTextView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import com.squareup.picasso.Picasso

import com.squareup.picasso.Callback

import app.call.CallView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * V is the session type held by the hosting context, and CK is the key that picks this call's
 * entry out of getCallMembers(). The view registers itself as the swipeable view's
 * InteractionButtonListener, so every gesture callback below arrives from that child.
 */
class IncomingCallScreenView<V : CallSession, CK>(
    context: Context,
    val callKey: CK,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IncomingCallSwipeableView.InteractionButtonListener {

    /**
     * Started first thing in init and stopped in onAttachedToWindow, so it measures inflation and
     * binding up to the moment the view is attached.
     */
    private val startupTrace: Trace =
        FirebasePerformance.getInstance().newTrace("incoming_call_screen_view")
    /**
     * Opens AuxiliaryRealm, reads setting 68 with a default of -1, and closes the realm. apply
     * returns the long value, so the close happens after the read and does not replace the result.
     */
    private val selectedBackgroundIdLazy = lazy {
        val realm = AuxiliaryRealm.realm
        getLongSetting(68, -1, realm).apply {
            realm.close()
        }
    }

    /**
     * Stays null until setInComingCallGestureListener is called. Every forward uses ?., so
     * gestures that arrive earlier are dropped without error.
     */
    private var gestureListener: CallView? = null
    /**
     * Once beginDismiss sets this, onSwipeLeftAction posts its forward 200 ms later instead of
     * calling it at once.
     */
    private var dismissPending = false
    /**
     * The slot last bound by bindPendingSubAction or chosen by a right swipe. bindPendingSubAction
     * compares against it by identity.
     */
    private var currentSubAction: SubActionSlot? = null

    /**
     * Black at alpha 0xCC, which is 204 of 255. It is the dimmed overlay shown while the avatar is
     * pressed, and it is the start or end colour of every overlay animator.
     */
    private val overlayColor = Color.parseColor("#CC000000")
    /**
     * A new animator is created on each onRingsReset. cancelOverlayAnimators cancels it and strips
     * its listeners.
     */
    private var grayscaleAnimator: ValueAnimator? = null
    /**
     * Built on the first getGreenOverlayAnimator call and then reused. It interpolates ARGB from
     * overlayColor to greenIncomingColor over 200 ms, and each frame repaints overlayView through
     * updateOverlayColor.
     */
    private val greenOverlayAnimatorLazy = lazy {
        ObjectAnimator.ofArgb(
            overlayColor,
            ContextCompat.getColor(context, R.color.greenIncomingColor)
        )
            .apply {
                duration = 200
                addUpdateListener { updateOverlayColor(it) }
                addListener(object : AnimatorListenerAdapter() {
                    // On cancel, every listener is removed from this cached instance, including
                    // the overlay painter and this cancel listener.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        removeAllUpdateListeners()
                        removeAllListeners()
                    }
                })
            }
    }

    /**
     * Red counterpart of the green animator. It runs from overlayColor to colorPrimary over 200
     * ms, is started by a swipe up, and strips its listeners the same way on cancel.
     */
    private val redOverlayAnimatorLazy = lazy {
        ObjectAnimator.ofArgb(overlayColor, ContextCompat.getColor(context, R.color.colorPrimary))
            .apply {
                duration = 200
                addUpdateListener { updateOverlayColor(it) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        removeAllUpdateListeners()
                        removeAllListeners()
                    }
                })
            }
    }

    /**
     * The first read runs the Realm lookup in selectedBackgroundIdLazy. Later reads in
     * setUpIncomingCallAnimation and onAttachedToWindow get the cached value.
     */
    private val selectedBackgroundId: Long by selectedBackgroundIdLazy

    /**
     * Coroutines launched here run on the main thread, so the background setup can touch views
     * directly.
     */
    private val uiScope = MainScope()

    init {
        startupTrace.start()
        // Turning off clipping lets children such as the avatar and the overlays draw outside
        // their own bounds.
        clipChildren = false
        clipToPadding = false
        // Inflating with this as the root attaches the layout's children to this view. Every
        // findViewById below depends on that, so it must come before binding.
        LayoutInflater.from(context)
            .inflate(R.layout.content_incoming_call_screen_view, this)

        findViewById<IncomingCallSwipeableView>(R.id.swipeableView)
            .setInteractionButtonListener(this)

        // Binding runs after the listener is attached, so a pending sub-action set on the
        // swipeable view already has this view as its listener.
        bindCallDetails()
        setUpIncomingCallAnimation()
        // Pads extraInfoView by the top system inset so it sits below the status bar. The insets
        // are returned unchanged, not consumed.
        findViewById<BackstageView>(R.id.extraInfoView).setOnApplyWindowInsetsListener { v, insets ->
            v.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }
    }

    /**
     * The hosting context must implement CallSessionHolder. The cast to a nullable type still
     * throws if the context is some other type. The value is re-read on every access.
     */
    private val callController get() = (context as CallSessionHolder<V, CK>?)?.callSession

    /**
     * Looked up fresh on each read, so handlers always see the session's current entry for
     * callKey. It is null if there is no session or no entry, and then every bind step that
     * depends on it is skipped.
     */
    private val callDetails
        get() = callController?.getCallMembers()?.get(callKey)

    /**
     * Makes the background view visible at once, then chooses its content inside a coroutine. The
     * coroutine runs after init returns, on the main looper.
     */
    private fun setUpIncomingCallAnimation() {
        findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground).setViewVisibility(true)
        uiScope.launch {
            // This realm stays open for the whole branch and is closed at the end. return@let only
            // leaves the let block, so the close still runs.
            val realm = ContactsRealm.realm
            // -1 is the default from the setting read, meaning no saved background, so the
            // built-in animation is shown.
            if (selectedBackgroundId == -1L) {
                findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground).showDefaultAnimation()
            } else {
                // Only records whose download finished successfully match. If none match, or the
                // type or URI is null, no branch runs and showDefaultAnimation is not called
                // either.
                realm.where(SavedCallScreenBackgrounds::class.java)
                    .equalTo("id", selectedBackgroundId)
                    .equalTo(
                        "downloadStatus",
                        DownloadManager.STATUS_SUCCESSFUL
                    )
                    .findFirst()?.let { media ->
                        val type = media.type ?: return@let

                        // The type is compared with MediaType enum names as strings. A value that
                        // matches none of IMAGE, ANIMATION or VIDEO leaves the background
                        // unchanged.
                        if (type == CallScreenBackgroundChooserActivity.MediaType.IMAGE.name) {
                            val localMediaUri = media.localMediaUri
                            if (localMediaUri != null) {
                                val backgroundView =
                                    findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground)
                                // The image is drawn into the Lottie view, which is an ImageView.
                                // Its animation is cancelled and its drawable cleared first, so no
                                // animation frame shows under or over the loaded picture.
                                backgroundView.apply {
                                    // Hide the video, show the image view, tint and progress bar
                                    backgroundView.findViewById<FixedSizeVideoView>(R.id.videoView)
                                        .setViewVisibility(false)
                                    backgroundView.findViewById<View>(R.id.tintView)
                                        .setViewVisibility(backgroundView.showTint)

                                    backgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                        .setViewVisibility(true)
                                    backgroundView.findViewById<LottieAnimationView>(R.id.animationView).cancelAnimation()
                                    backgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                        .setImageDrawable(null)
                                    backgroundView.findViewById<ProgressBar>(R.id.progressView)
                                        .setViewVisibility(backgroundView.showProgressView)

                                    // Picasso needs fit or resize before centerCrop. fit waits
                                    // until the target view has been measured, then scales the
                                    // image to cover it.
                                    val request = Picasso.get().load(localMediaUri)
                                    request.fit()
                                    request.centerCrop()
                                    request.into(
                                        backgroundView.findViewById<LottieAnimationView>(R.id.animationView),
                                        object : Callback {
                                            // On success the image view stays visible, the spinner
                                            // goes away, and the background view records that its
                                            // media is set.
                                            override fun onSuccess() {
                                                backgroundView.findViewById<LottieAnimationView>(
                                                    R.id.animationView
                                                )
                                                    .setViewVisibility(true)
                                                backgroundView.findViewById<ProgressBar>(R.id.progressView)
                                                    .setViewVisibility(false)
                                                backgroundView.setMediaSet(true)
                                            }

                                            // On failure the spinner is hidden, but setMediaSet is
                                            // not called. The exception is recorded only when
                                            // non-null, because the elvis returns from onError
                                            // otherwise.
                                            override fun onError(e: Exception?) {
                                                backgroundView.findViewById<LottieAnimationView>(
                                                    R.id.animationView
                                                ).setViewVisibility(true)
                                                backgroundView.findViewById<ProgressBar>(R.id.progressView)
                                                    .setViewVisibility(false)
                                                FirebaseCrashlytics.getInstance()
                                                    .recordException(e ?: return)
                                            }
                                        })
                                }
                            }
                        } else if (type == CallScreenBackgroundChooserActivity.MediaType.ANIMATION.name) {
                            // The stored file path is handed to the background view as a Lottie
                            // animation.
                            val localMediaUri = media.localMediaUri
                            if (localMediaUri != null) {
                                findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground).apply {
                                    setAnimationFromFile(localMediaUri)
                                }
                            }
                        } else if (type == CallScreenBackgroundChooserActivity.MediaType.VIDEO.name) {
                            // The progress view and tint follow the background view's flags, and
                            // the Lottie view is hidden. Playback does not start until the player
                            // reports that it is prepared.
                            val localMediaUri = media.localMediaUri
                            if (localMediaUri != null) {
                                val backgroundView =
                                    findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground)
                                backgroundView.apply {
                                    backgroundView.findViewById<ProgressBar>(R.id.progressView)
                                        .setViewVisibility(backgroundView.showProgressView)
                                    backgroundView.findViewById<View>(R.id.tintView)
                                        .setViewVisibility(backgroundView.showTint)
                                    backgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                        .setViewVisibility(false)
                                    backgroundView.findViewById<FixedSizeVideoView>(R.id.videoView)
                                        .apply {
                                            setViewVisibility(true)
                                        }.apply {
                                            setVideoURI(Uri.parse(localMediaUri))
                                        }.apply {
                                            // it is the MediaPlayer. The crop scaling mode fills
                                            // the view without distortion, trimming whatever
                                            // overflows. setMediaSet is called only after playback
                                            // has started.
                                            setOnPreparedListener {
                                                backgroundView.findViewById<ProgressBar>(R.id.progressView)
                                                    .setViewVisibility(false)
                                                backgroundView.findViewById<FixedSizeVideoView>(R.id.videoView)
                                                    .setViewVisibility(true)
                                                backgroundView.findViewById<FixedSizeVideoView>(R.id.videoView)
                                                    .start()
                                                it.setVideoScalingMode(
                                                    MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                                                )
                                                // We want it to loop
                                                it.isLooping = true
                                                backgroundView.setMediaSet(true)
                                            }
                                        }.apply {
                                            // Returning true marks the error as handled, so
                                            // VideoView neither shows its own error dialog nor
                                            // calls a completion listener. The what and extra
                                            // codes are only logged, not recorded as an exception.
                                            setOnErrorListener { _, what, extra ->
                                                backgroundView.findViewById<ProgressBar>(R.id.progressView)
                                                    .setViewVisibility(false)
                                                backgroundView.findViewById<FixedSizeVideoView>(R.id.videoView)
                                                    .setViewVisibility(false)
                                                FirebaseCrashlytics.getInstance()
                                                    .log("CallScreenBackgroundView failed to load video: Error - $what $extra")
                                                true // We handled this error
                                            }
                                        }
                                }
                            }
                        }
                    }
            }
            // The media record is read into locals before this point, and the Picasso and video
            // callbacks use only views. Closing the realm here therefore does not affect them.
            realm.close()
        }
    }

    /**
     * A non-null id shows both the value and its label, and an empty string still shows them. A
     * null id hides both with GONE, so they take up no layout space.
     */
    private fun setCallerId(callerId: String?) {
        callerId?.let {
            findViewById<QMarqueeTextView>(R.id.callerIdView).visibility = VISIBLE
            findViewById<QTextView>(R.id.callerIdLabel).visibility = VISIBLE
            findViewById<QMarqueeTextView>(R.id.callerIdView).text = it
        } ?: run {
            findViewById<QMarqueeTextView>(R.id.callerIdView).visibility = GONE
            findViewById<QTextView>(R.id.callerIdLabel).visibility = GONE
        }
    }

    /**
     * A null name clears the text rather than leaving the previous one.
     */
    private fun setCallerName(s: String?) {
        findViewById<QMarqueeTextView>(R.id.callerNameView).text = s
    }

    /**
     * An empty string hides the SIM view. Any other text shows it.
     */
    private fun setSimInfo(s: String) {
        if (s.isNotEmpty()) {
            findViewById<TextView>(R.id.simView).setViewVisibility(true)
            findViewById<TextView>(R.id.simView).text = s
        } else {
            findViewById<TextView>(R.id.simView).setViewVisibility(false)
        }
    }

    /**
     * Binds every detail from one snapshot of the entry. bindPendingSubAction runs even when the
     * entry is missing, but then it finds nothing to bind.
     */
    private fun bindCallDetails() {
        callDetails?.let {
            setCallerName(it.extras.first)
            // An index of -1 skips the SIM label. Otherwise the label is 1-based, for example
            // index 0 shows "1" and index 1 shows "2". A missing index falls back to 0 and shows
            // "1".
            if ((callDetails?.index ?: 0) != -1)
                setSimInfo(((callDetails?.index ?: 0) + 1).toString())
            setCallerId(it.callerIdName)
            setIncomingCallIntentDetails(it.handshakeIntent)
            bindAvatar(it.avatarAssets)
            // The history handler is called directly with this view's own key. History already
            // present at construction is therefore shown before any event arrives or EventBus
            // registration happens.
            onCallerHistoryFetched(CallerHistoryFetched(callKey))
        }
        bindPendingSubAction()
    }

    /**
     * A null intent changes nothing. An urgent intent gets the red tint and the urgent label even
     * when its type is NONE, because the NONE check comes after. Only a type other than NONE opens
     * extraInfoView.
     */
    private fun setIncomingCallIntentDetails(intent: HandshakeIntent?) {
        intent?.let {
            if (it.isUrgent) {
                setUpRedTintAnimation()
                findViewById<QTextView>(R.id.callTypeView).text =
                    context.getString(R.string.label_urgent_call)
            }

            if (it.intentType == HandshakeIntentType.NONE) {
                return@let
            }

            findViewById<BackstageView>(R.id.extraInfoView).setViewVisibility(true)

            // WORK and FUN have their own icons. Every other type that reaches this point gets the
            // games icon.
            val iconRes = when (it.intentType) {
                HandshakeIntentType.WORK -> R.drawable.ic_work
                HandshakeIntentType.FUN -> R.drawable.ic_fun
                else -> R.drawable.ic_games
            }

            findViewById<BackstageView>(R.id.extraInfoView).showIntent(iconRes, it.description)
        }
    }

    /**
     * A remote URL is loaded with Glide. Without one, a drawable is looked up by the local asset
     * name, and ic_avatar_default is used when there is no asset name.
     */
    private fun bindAvatar(avatarAssets: AvatarAssets?) {
        avatarAssets?.url?.let { url ->
            Glide
                .with(findViewById<CircularRevealAvatarView>(R.id.avatarView))
                .load(url)
                .into(findViewById<CircularRevealAvatarView>(R.id.avatarView))
        } ?: findViewById<CircularRevealAvatarView>(R.id.avatarView)
            .setDrawableResourceFromStringName(avatarAssets?.localAsset ?: "ic_avatar_default")
    }

    /**
     * Adds a COLOR_FILTER value callback on every Lottie key path ("**"). Saturation 1 is the
     * identity matrix, so the animation shows in its own colours again after grayscale.
     */
    private fun setUpColorAnimation() {
        findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground)
            .findViewById<LottieAnimationView>(R.id.animationView)
            .addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                val colorMatrix = ColorMatrix().apply { setSaturation(1f) }
                return@addValueCallback ColorMatrixColorFilter(colorMatrix)
            }
    }

    /**
     * Saturation 0 weights each pixel's red, green and blue into one grey value. It is used while
     * the avatar is held.
     */
    private fun setUpGrayscaleAnimation() {
        findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground)
            .findViewById<LottieAnimationView>(R.id.animationView)
            .addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                val colorMatrix = ColorMatrix().apply { setSaturation(0f) }
                return@addValueCallback ColorMatrixColorFilter(colorMatrix)
            }
    }

    /**
     * MULTIPLY against pure red keeps the red channel and zeroes green and blue. For example, a
     * pixel (200,150,100) becomes (200,0,0). Red's full alpha leaves the alpha unchanged.
     */
    private fun setUpRedTintAnimation() {
        findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground)
            .findViewById<LottieAnimationView>(R.id.animationView).apply {
                addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR_FILTER
                ) {
                    return@addValueCallback PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY)
                }
            }
    }


    /**
     * The pending sub-action is taken and cleared on the call details, so each one is bound once.
     * The previous slot is released through the listener before it is replaced. The check is by
     * identity, so an equal but distinct sub-action is still rebound.
     */
    private fun bindPendingSubAction() {
        // Called from bindCallDetails during init and again for every
        // RejectSubActionPerformedFromNotification event.
        callDetails?.pendingSubAction?.let { subAction ->
            callDetails?.pendingSubAction = null
            if (subAction !== currentSubAction) {
                currentSubAction?.let { gestureListener?.onSubAction(it) }
                currentSubAction = subAction
                findViewById<IncomingCallSwipeableView>(R.id.swipeableView).setSubAction(subAction)
            }
        }
    }

    /**
     * The current slot is released, but currentSubAction keeps its value until clearSubAction.
     */
    fun beginDismiss() {
        currentSubAction?.let { gestureListener?.onSubAction(it) }
        // From now on, left swipes are forwarded after a 200 ms delay.
        dismissPending = true
        findViewById<IncomingCallSwipeableView>(R.id.swipeableView).markActionPending()
    }

    /**
     * Drops the reference without calling onSubAction, because beginDismiss has already released
     * this slot. It also resets the swipeable view's gesture.
     */
    fun clearSubAction() {
        currentSubAction = null
        findViewById<IncomingCallSwipeableView>(R.id.swipeableView).resetGesture()
    }

    /**
     * Restores colour after a press, red for urgent calls and full saturation otherwise. The grey
     * fade is cancelled and any running red or green animator is ended. Ending jumps to its final
     * colour, so overlayView is set transparent only afterwards. isInitialized stops this from
     * creating an animator just to end it.
     */
    override fun onAvatarCentered() {
        if (callDetails?.handshakeIntent?.isUrgent == true) {
            setUpRedTintAnimation()
        } else {
            setUpColorAnimation()
        }
        cancelOverlayAnimators()
        if (redOverlayAnimatorLazy.isInitialized() && getRedOverlayAnimator().isStarted) getRedOverlayAnimator().end()
        if (greenOverlayAnimatorLazy.isInitialized() && getGreenOverlayAnimator().isStarted) getGreenOverlayAnimator().end()
        findViewById<View>(R.id.overlayView).setBackgroundColor(Color.TRANSPARENT)
        findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground)
            .findViewById<LottieAnimationView>(R.id.animationView).resumeAnimation()
    }

    /**
     * Grays out and pauses the Lottie animation and dims the screen with overlayColor.
     * onAvatarCentered undoes all three.
     */
    override fun onAvatarPressed() {
        setUpGrayscaleAnimation()
        findViewById<View>(R.id.overlayView).setBackgroundColor(overlayColor)
        findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground)
            .findViewById<LottieAnimationView>(R.id.animationView).pauseAnimation()
        ClevertapEventsManager.pushCustomEvent(context, "Incoming Call Gesture Initiated")
    }

    /**
     * Handles only the animator made by onRingsReset. Callers end or cancel the red and green
     * animators separately.
     */
    private fun cancelOverlayAnimators() {
        grayscaleAnimator?.cancel()
        grayscaleAnimator?.removeAllUpdateListeners()
        grayscaleAnimator?.removeAllListeners()
    }

    /**
     * Fades overlayView from its current colour back to overlayColor over 200 ms. For example,
     * from transparent 0x00000000 the alpha rises to about 0x66 halfway through. A background that
     * is not a ColorDrawable, including null, starts at overlayColor, so nothing visibly changes.
     */
    override fun onRingsReset() {

        cancelOverlayAnimators()
        grayscaleAnimator = ObjectAnimator.ofArgb(
            findViewById<View>(R.id.overlayView).background.let {
                if (it is ColorDrawable) it.color else overlayColor
            },
            overlayColor
        ).apply {
            duration = 200
            addUpdateListener { updateOverlayColor(it) }
        }
        grayscaleAnimator?.start()
    }

    /**
     * For animators built with ofArgb, animatedValue is the interpolated colour as an Int.
     */
    private fun updateOverlayColor(anim: ValueAnimator) {
        findViewById<View>(R.id.overlayView).setBackgroundColor(anim.animatedValue as Int)
    }

    /**
     * The red animator always starts from overlayColor, whatever colour overlayView shows at the
     * moment.
     */
    override fun onSwipeUpAction() {
        getRedOverlayAnimator()
            .start()
    }


    /**
     * The green animator likewise always starts from overlayColor.
     */
    override fun onSwipeDownAction() {
        getGreenOverlayAnimator()
            .start()
    }

    /**
     * Stores the chosen slot so that beginDismiss can release it later, then forwards the slot
     * with false.
     */
    override fun onSwipeRightAction(subAction: SubActionSlot?) {
        currentSubAction = subAction
        gestureListener?.onIncomingAction(false, subAction)
    }

    private fun getRedOverlayAnimator() =
        redOverlayAnimatorLazy.value

    private fun getGreenOverlayAnimator() =
        greenOverlayAnimatorLazy.value

    /**
     * The value passed is dismissPending as it is when the call runs. With a dismiss pending, the
     * post delays the forward by 200 ms, the same length as the overlay animators.
     */
    override fun onSwipeLeftAction(subAction: SubActionSlot?) {
        if (dismissPending) {
            postDelayed({
                gestureListener?.onGesture(
                    dismissPending,
                    subAction
                )
            }, 200)
        } else {
            gestureListener?.onGesture(
                dismissPending,
                subAction
            )
        }

    }

    /**
     * Replaces any earlier listener. Passing null stops all forwarding.
     */
    fun setInComingCallGestureListener(onCallSubActionPerformed: CallView?) {
        gestureListener = onCallSubActionPerformed
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregister in onDetachedFromWindow, so the @Subscribe
        // handlers run only while the view is attached.
        EventBus.getDefault().register(this)
        // onCallType is forwarded only on API 23 and above. On older versions the listener never
        // receives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gestureListener?.onCallType("incoming_call")
        }
        // Stopping here closes the trace started in init.
        startupTrace.stop()
        // 10001 is reported when no background has been selected
        ClevertapEventsManager.pushEvent(
            context,
            "Incoming Call Screen Loaded",
            mapOf("Call Background Id" to (selectedBackgroundId.takeIf { it != -1L } ?: 10001L))
        )
    }

    /**
     * Releases the background media, stops event delivery, and halts every overlay animator. The
     * red and green getters create their animators here if they were never used, so cancel always
     * has an instance to act on.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<CallScreenBackgroundView>(R.id.lottieAnimationBackground).apply {
            release()
        }
        EventBus.getDefault().unregister(this)
        getRedOverlayAnimator().cancel()
        getGreenOverlayAnimator().cancel()
        cancelOverlayAnimators()
    }

    /**
     * Only the name and avatar are refreshed, read fresh from the call details rather than from
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisplayDetailsUpdated(displayDetailsUpdated: DisplayDetailsUpdated<CK & Any>) {
        if (displayDetailsUpdated.callKey == callKey) {
            callDetails?.let { callDetails ->
                setCallerName(callDetails.extras.first)
                bindAvatar(callDetails.avatarAssets)
            }
        }
    }

    /**
     * The caller id is re-read from the call details. A null value hides the caller id view and
     * its label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallerIdInfoFetched(callerIdInfoFetched: CallerIdInfoFetched<CK>) {
        if (callerIdInfoFetched.callKey == callKey) {
            setCallerId(callDetails?.callerIdName)
        }
    }

    /**
     * The intent is rebound through the same path as init, so an urgent update reapplies the red
     * tint and the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandshakeIntentUpdated(handshakeIntentChange: HandshakeIntentChange<CK>) {
        if (handshakeIntentChange.callKey == callKey) {
            callDetails?.let { callDetails ->
                setIncomingCallIntentDetails(callDetails.handshakeIntent)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallerHistoryFetched(callerHistoryFetched: CallerHistoryFetched<CK>) {
        // A null remoteNumber shows nothing. Every event for this call with history present slides
        // the panel in and sends the analytics event again.
        if (callerHistoryFetched.callKey != callKey) return
        // remoteNumber is passed to the panel as its history value and also sent as the analytics
        // payload.
        callDetails?.remoteNumber?.also { callHistory ->
            findViewById<BackstageView>(R.id.extraInfoView).setViewVisibility(true)
            findViewById<BackstageView>(R.id.extraInfoView).setCallHistory(callHistory)
            ClevertapEventsManager.pushEvent(
                context,
                "Call History Shown",
                mapOf("History" to callHistory)
            )
        }
    }

    /**
     * This event carries no key, so every attached instance rebinds. Each one reads only its own
     * call's pending sub-action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRejectSubActionPerformedFromNotification(rejectSubActionPerformedFromNotification: RejectSubActionPerformedFromNotification) {
        // Picks up a new pending sub-action placed on the call details, if there is one.
        bindPendingSubAction()
    }
}
