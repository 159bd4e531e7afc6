package com.veldaren.app.ui.views

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.veldaren.app.R
import com.veldaren.app.utils.lerp
import app.contacts2.getIntSetting
import app.call.invite.ShakeAnimator
import app.call.invite.SubActionSlot

/**
 * Ring, avatar, icon and label views are found by id at each use rather than held in fields, so
 * every helper works against the layout inflated in init.
 */
class IncomingCallSwipeableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks raised from touch handling and from animation end actions. Several paths call two
     * of them in a row; for example, finishTopSwipe in mirrored mode calls onSwipeUpAction and
     * then onSwipeRightAction(null).
     */
    interface InteractionButtonListener {
        /**
         * Called on ACTION_DOWN only when the touch lands inside the avatar, after
         * prepareAvatarDrag has centered it and faded the rings in.
         */
        fun onAvatarPressed()
        /**
         * Called from the end action of animateAvatarToCenter, so it does not run if that
         * animation is cancelled.
         */
        fun onAvatarCentered()
        fun onSwipeUpAction()
        /**
         * Receives a SubActionSlot when a sub-action icon was chosen and null for a plain edge
         * swipe. In mirrored mode the bottom edge pairs with the Right callback and the top edge
         * with the Left one; without mirroring the pairing is reversed.
         */
        fun onSwipeRightAction(subActionSlot: SubActionSlot?)
        fun onSwipeDownAction()
        fun onSwipeLeftAction(subActionSlot: SubActionSlot?)
        /**
         * Called from releaseRings, which runs when a drag comes back inside the track after an
         * edge snap, and also from resetGesture.
         */
        fun onRingsReset()
    }

    /**
     * Resolved on the first vibrate() call, not at construction.
     */
    private val vibrator by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * May be null; every call site uses ?., so events are dropped until a listener is set.
     */
    private var interactionListener: InteractionButtonListener? = null
    private var pulseAnimator: ValueAnimator? = null
    private var settleAnimator: ValueAnimator? = null
    /**
     * This single ViewPropertyAnimator on the avatar is shared by animateToTop, animateToBottom
     * and animateAvatarToCenter. Each of those sets its own target, update listener and end action
     * on it, and its 50 ms duration carries over to every use.
     */
    private val avatarAnimator by lazy {
        findViewById<CircularRevealAvatarView>(R.id.avatar)
            .animate()
            .setDuration(50)
    }

    /**
     * The avatar returns to this tint after centering, and it is the starting point of both color
     * blends.
     */
    private val neutralColor by lazy { ContextCompat.getColor(context, R.color.text_primary) }
    /**
     * Also used as a ring stroke and icon tint; the same value appears in colorsA.
     */
    private val positiveColor by lazy { "#38A354".toColorInt() }
    private val negativeColor by lazy { "#CE1E1E".toColorInt() }
    private val argbEvaluator by lazy { ArgbEvaluator() }

    /**
     * Set once an edge pushes icon progress to exactly 1. While it is true, ACTION_MOVE first
     * tests whether the finger is over the icons, and an ordinary in-track move clears it.
     */
    private var revealedFull = false
    /**
     * Set by the first global layout. Before that, markActionPending and setSubAction only record
     * their request.
     */
    private var laidOut = false
    /**
     * Recorded by markActionPending so that the layout callback can replay the action.
     */
    private var actionPending = false
    /**
     * Guards the one-time centering and stroke setup in prepareAvatarDrag. It is cleared when the
     * avatar settles to center and by resetGesture.
     */
    private var avatarReady = false
    /**
     * True from the first edge snap until releaseRings. It makes snapToTop and snapToBottom fire
     * their vibration and callbacks only once per edge visit.
     */
    private var ringsActive = false
    /**
     * Created lazily in resetAvatarPosition and restarted each time the avatar is recentred.
     */
    private var avatarSpring: ShakeAnimator? = null
    /**
     * Holds the avatar top minus the finger y at the last anchor point, so finger y plus this
     * value gives an avatar top that keeps the grab point under the finger. It is re-anchored on
     * ACTION_DOWN and on every move spent on icon hover.
     */
    private var touchOffsetY = Float.MIN_VALUE

    // true when the preference selects the mirrored layout
    private var mirrored = true
    // Index of the currently selected sub-action (-1 = none)
    private var selectedAction = -1

    /**
     * Inflating with this view as root adds the layout's children directly to it, which is why
     * every findViewById here and below resolves against this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.content_incoming_call_swipeable_view, this)

        // Lets children draw outside their own bounds and into the padding while the rings and
        // avatar animate.
        clipChildren = false
        clipToPadding = false

        // Preference 67 selects the mirrored layout
        mirrored = getIntSetting(67, 1) == 1

        // Configure ring colors and drawable orientation based on the chosen layout
        findViewById<CircleTransitionView>(R.id.bottomRing)
            .strokeColor = if (mirrored) positiveColor else negativeColor
        // The top ring always takes the opposite color of the bottom ring: negative when mirrored,
        // positive otherwise.
        findViewById<CircleTransitionView>(R.id.topRing)
            .strokeColor = if (mirrored) negativeColor else positiveColor

        // The two ring drawables are turned 180 degrees apart, and each is tinted with its own
        // ring's stroke color.
        findViewById<CircleTransitionView>(R.id.bottomRing).setDrawableRotation(0f)
        findViewById<CircleTransitionView>(R.id.bottomRing)
            .setDrawableTint(if (mirrored) positiveColor else negativeColor)
        findViewById<CircleTransitionView>(R.id.topRing).setDrawableRotation(180f)
        findViewById<CircleTransitionView>(R.id.topRing)
            .setDrawableTint(if (mirrored) negativeColor else positiveColor)

        // The four icon views keep their ids but swap drawables in pairs when not mirrored:
        // imageRecord with imageRemindLater, and imageSpeaker with imageTextReply. The label
        // strings in onTouchEvent and notifySubAction follow the same swap.
        findViewById<ImageView>(R.id.imageRecord)
            .setImageResource(if (mirrored) R.drawable.ic_call_record else R.drawable.ic_remind_later)
        findViewById<ImageView>(R.id.imageSpeaker)
            .setImageResource(if (mirrored) R.drawable.ic_speaker else R.drawable.ic_text_reply)
        findViewById<ImageView>(R.id.imageRemindLater)
            .setImageResource(if (mirrored) R.drawable.ic_remind_later else R.drawable.ic_call_record)
        findViewById<ImageView>(R.id.imageTextReply)
            .setImageResource(if (mirrored) R.drawable.ic_text_reply else R.drawable.ic_speaker)

        // colorsA contains positiveColor's value and colorsB contains negativeColor's, so each
        // ring's palette matches the stroke color chosen above.
        val colorsA = arrayOf(
            "#85EAA0".toColorInt(), "#6DE3DE".toColorInt(),
            "#85EAA0".toColorInt(), "#38A354".toColorInt(),
            "#85EAA0".toColorInt()
        )
        val colorsB = arrayOf(
            "#EA8585".toColorInt(), "#FE8D38".toColorInt(),
            "#EA8585".toColorInt(), "#CE1E1E".toColorInt(),
            "#EA8585".toColorInt()
        )
        findViewById<CircleTransitionView>(R.id.bottomRing)
            .setRingColors(if (mirrored) colorsA else colorsB)
        findViewById<CircleTransitionView>(R.id.topRing)
            .setRingColors(if (mirrored) colorsB else colorsA)
    }

    /**
     * Also turns off clipping on the parent so that the avatar and rings are not cut off at this
     * view's own bounds.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.apply {
            clipChildren = false
            clipToPadding = false
        }
        // The isAlive check comes first because adding a listener to a dead observer throws.
        if (findViewById<CircularRevealAvatarView>(R.id.avatar).viewTreeObserver.isAlive) {
            findViewById<CircularRevealAvatarView>(R.id.avatar)
                .viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs only once: it removes itself, so later layouts do not recentre the
                    // avatar or reposition the icons.
                    override fun onGlobalLayout() {
                        if (findViewById<CircularRevealAvatarView>(R.id.avatar)
                                .viewTreeObserver.isAlive
                        ) {
                            findViewById<CircularRevealAvatarView>(R.id.avatar)
                                .viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                        }
                        // Order matters here. laidOut must be true before markActionPending, which
                        // posts its animation only when laidOut is set. The avatar is centered and
                        // the icons are placed using measured sizes before any replayed animation
                        // starts.
                        laidOut = true
                        resetAvatarPosition()
                        positionSubActionIcons()
                        // A pending action takes priority over a pending sub-action; only one of
                        // them is replayed.
                        if (actionPending) markActionPending()
                        else if (selectedAction != -1) {
                            postLayoutRefresh()
                        }
                    }
                })
        }
    }

    /**
     * Cancelling the shared avatar animation here means none of its end actions call the listener
     * after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPulseAnimator()
        cancelSettleAnimator()
        cancelAvatarAnimation()
    }

    // ---------------------------------------------
    // Touch handling
    // ---------------------------------------------

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(me: MotionEvent?): Boolean {
        // A DOWN inside the avatar returns true so that the rest of the gesture comes to this
        // view; a DOWN elsewhere returns false, and the view then sees no more of that gesture. A
        // null event or any other action falls through to return true.
        when (me?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!isTouchInsideAvatar(me.x, me.y)) return false
                prepareAvatarDrag()
                interactionListener?.onAvatarPressed()
                // Anchoring here keeps the first MOVE from jumping the avatar to the finger.
                touchOffsetY = findViewById<CircularRevealAvatarView>(R.id.avatar).y - me.y
                return true
            }

            // Each move is spent either on icon hover, which returns before any dragging, or on
            // dragging. The early returns skip the revealedFull = false at the end, so hover stays
            // possible while the avatar is pinned at an edge.
            MotionEvent.ACTION_MOVE -> {
                // When fully revealed, check if the user is hovering over the sub-action icons
                if (revealedFull) {
                    // halfHeight is a quarter of the avatar height, and the hover band reaches
                    // that far above and below the avatar. Example: avatar at y 0 with height 200
                    // gives a band of y −50 to 250, and the finger must also be to the left or
                    // right of the avatar.
                    val halfHeight = findViewById<CircularRevealAvatarView>(R.id.avatar).height / 4
                    if (me.y > findViewById<CircularRevealAvatarView>(R.id.avatar).y - halfHeight &&
                        me.y < findViewById<CircularRevealAvatarView>(R.id.avatar).y +
                        findViewById<CircularRevealAvatarView>(R.id.avatar).height + halfHeight &&
                        (me.x > findViewById<CircularRevealAvatarView>(R.id.avatar).x +
                                findViewById<CircularRevealAvatarView>(R.id.avatar).width ||
                                me.x < findViewById<CircularRevealAvatarView>(R.id.avatar).x)
                    ) {
                        // Right-side icons
                        if (me.x > width * 0.65f) {
                            // In the right zone (x above 65% of the width) index 0 is tried first,
                            // and index 2 is reached only when imageRecord is not fully shown. An
                            // icon counts as hoverable only at alpha exactly 1, which means fully
                            // revealed.
                            val imageView = findViewById<ImageView>(R.id.imageRecord)
                            if (imageView.alpha == 1f) {
                                // Staying on the same icon does not repeat the label, highlight or
                                // vibration.
                                if (selectedAction != 0) {
                                    selectedAction = 0
                                    showSubActionLabel(imageView, if (mirrored) "Record Call" else "Remind Later")
                                }
                                // Re-anchoring on every hover move lets the drag resume from the
                                // finger's current position without a jump.
                                touchOffsetY = findViewById<CircularRevealAvatarView>(R.id.avatar).y - me.y
                                return false
                            }
                        }
                        // Left-side icons
                        if (me.x < width * 0.35f) {
                            // The left zone (x below 35% of the width) tries index 1 first, then
                            // index 3.
                            val imageView = findViewById<ImageView>(R.id.imageSpeaker)
                            if (imageView.alpha == 1f) {
                                if (selectedAction != 1) {
                                    selectedAction = 1
                                    showSubActionLabel(imageView, if (mirrored) "Loud Speaker" else "Text Reply")
                                }
                                touchOffsetY = findViewById<CircularRevealAvatarView>(R.id.avatar).y - me.y
                                return false
                            }
                        }
                        // Right-side icons
                        if (me.x > width * 0.65f) {
                            val imageView = findViewById<ImageView>(R.id.imageRemindLater)
                            if (imageView.alpha == 1f) {
                                if (selectedAction != 2) {
                                    selectedAction = 2
                                    showSubActionLabel(imageView, if (mirrored) "Remind Later" else "Record Call")
                                }
                                touchOffsetY = findViewById<CircularRevealAvatarView>(R.id.avatar).y - me.y
                                return false
                            }
                        }
                        // Left-side icons
                        if (me.x < width * 0.35f &&
                            findViewById<ImageView>(R.id.imageTextReply).alpha == 1f
                        ) {
                            // The else branch also covers a right-zone finger whose icons are not
                            // shown and a finger in the middle band beside the avatar, and it
                            // clears any selection.
                            if (selectedAction != 3) {
                                selectedAction = 3
                                showSubActionLabel(
                                    findViewById(R.id.imageTextReply),
                                    if (mirrored) "Text Reply" else "Loud Speaker"
                                )
                            }
                        } else {
                            clearSubActionSelection()
                        }
                        touchOffsetY = findViewById<CircularRevealAvatarView>(R.id.avatar).y - me.y
                        return false
                    }
                }

                // Drag the avatar along with historical touch points
                val historySize = me.historySize
                // Historical samples batched into this event are replayed in order so that ring
                // progress follows each one. The first sample outside the track snaps to an edge
                // and ends handling, so later samples and the current point are skipped.
                if (historySize > 0) {
                    for (i in 0 until historySize) {
                        val y = me.getHistoricalY(i)
                        // The avatar top may range from 0 to height minus avatar height. Example:
                        // height 1000 and avatar 200 mean finger y plus offset must stay within
                        // 0..800.
                        if (y + touchOffsetY < 0f ||
                            y + touchOffsetY > height - findViewById<CircularRevealAvatarView>(R.id.avatar).height
                        ) {
                            snapAvatarToEdge()
                            return false
                        }
                        moveAvatarBy(y)
                    }
                }

                // The same bounds test is applied to the current point.
                if (me.y + touchOffsetY < 0f ||
                    me.y + touchOffsetY > height - findViewById<CircularRevealAvatarView>(R.id.avatar).height
                ) {
                    snapAvatarToEdge()
                    return false
                }

                moveAvatarBy(me.y)
                // The avatar is back inside the track, so any active rings are released, and the
                // icons stay unhoverable until the next time an edge is reached.
                releaseRings()
                revealedFull = false
            }

            // CANCEL is handled exactly like UP, so it can fire the same actions. The order of
            // checks is: a selected sub-action first, then an avatar resting exactly at an edge,
            // then settling by position.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // If a sub-action is selected, invoke it
                if (selectedAction != -1) {
                    when (selectedAction) {
                        0 -> if (mirrored) interactionListener?.onSwipeLeftAction(SubActionSlot.RIGHT_SUBACTION)
                        else interactionListener?.onSwipeRightAction(SubActionSlot.RIGHT_SUBACTION)

                        1 -> if (mirrored) interactionListener?.onSwipeLeftAction(SubActionSlot.LEFT_SUBACTION)
                        else interactionListener?.onSwipeRightAction(SubActionSlot.LEFT_SUBACTION)

                        2 -> if (mirrored) interactionListener?.onSwipeRightAction(SubActionSlot.RIGHT_SUBACTION)
                        else interactionListener?.onSwipeLeftAction(SubActionSlot.RIGHT_SUBACTION)

                        3 -> if (mirrored) interactionListener?.onSwipeRightAction(SubActionSlot.LEFT_SUBACTION)
                        else interactionListener?.onSwipeLeftAction(SubActionSlot.LEFT_SUBACTION)
                    }
                    return false
                }

                // Notify when the avatar rests at an edge
                if (findViewById<CircularRevealAvatarView>(R.id.avatar).y == 0f) {
                    // These exact float comparisons match the values snapAvatarToEdge assigns (0
                    // and height minus avatar height). A drag that stopped just short of an edge
                    // goes to the settle branch instead.
                    if (mirrored) interactionListener?.onSwipeLeftAction(null)
                    else interactionListener?.onSwipeRightAction(null)
                    return false
                } else if (findViewById<CircularRevealAvatarView>(R.id.avatar).y ==
                    height.toFloat() - findViewById<CircularRevealAvatarView>(R.id.avatar).height
                ) {
                    if (mirrored) interactionListener?.onSwipeRightAction(null)
                    else interactionListener?.onSwipeLeftAction(null)
                    return false
                }

                // Settle to top, bottom or center
                if (findViewById<CircularRevealAvatarView>(R.id.avatar).y < height * 0.1) {
                    // Example: with height 1000 and avatar 200, a top below 100 animates to the
                    // top edge, a top above 700 (bottom past 900) animates to the bottom edge, and
                    // anything else returns to center.
                    animateToTop()
                } else if (findViewById<CircularRevealAvatarView>(R.id.avatar).y +
                    findViewById<CircularRevealAvatarView>(R.id.avatar).height > height * 0.9
                ) {
                    animateToBottom()
                } else {
                    // The center path also fades the rings out, clears avatarReady so the next
                    // press recentres the avatar, and hides the avatar's stroke and drawable.
                    animateAvatarToCenter()
                    findViewById<CircleTransitionView>(R.id.bottomRing).animateFade(false)
                    findViewById<CircleTransitionView>(R.id.topRing).animateFade(false)
                    avatarReady = false
                    findViewById<CircularRevealAvatarView>(R.id.avatar).animateStroke(false)
                    findViewById<CircularRevealAvatarView>(R.id.avatar).setDrawableVisibility(View.GONE)
                }
            }
        }
        return true
    }

    // ---------------------------------------------
    // Public API
    // ---------------------------------------------

    fun setInteractionButtonListener(listener: InteractionButtonListener?) {
        // Replaces any earlier listener; passing null stops all callbacks.
        interactionListener = listener
    }

    /**
     * Plays a full swipe without any touch, toward the ring stroked with positiveColor. Mirrored
     * mode animates to the top and ends in finishBottomSwipe; otherwise it animates to the bottom
     * and ends in finishTopSwipe.
     */
    fun markActionPending() {
        actionPending = true
        if (laidOut) {
            // Posted so that it runs after the current call returns, from the view's message
            // queue.
            post {
                prepareAvatarDrag()
                if (mirrored) animateToTop() else animateToBottom()
            }
        }
    }

    /**
     * Maps the slot to an index that the animated side reveals. Mirrored mode gives 2 or 3, shown
     * by updateTopIcons during animateToBottom; otherwise it gives 0 or 1, shown by
     * updateBottomIcons during animateToTop. Example: mirrored with RIGHT_SUBACTION gives 2, then
     * finishTopSwipe, snapToTop and onSwipeRightAction(RIGHT_SUBACTION).
     */
    fun setSubAction(subActionType: SubActionSlot) {
        selectedAction = if (mirrored) {
            if (subActionType == SubActionSlot.RIGHT_SUBACTION) 2 else 3
        } else {
            if (subActionType == SubActionSlot.RIGHT_SUBACTION) 0 else 1
        }
        // Before layout, the index is kept and the first global layout callback replays it.
        if (laidOut) {
            postLayoutRefresh()
        }
    }

    /**
     * Returns the view to idle from outside the touch path. It clears the selection and label,
     * releases active rings (which reports onRingsReset), and runs the same center settle as a
     * mid-track release.
     */
    fun resetGesture() {
        clearSubActionSelection()
        releaseRings()
        animateAvatarToCenter()
        findViewById<CircleTransitionView>(R.id.bottomRing).animateFade(false)
        findViewById<CircleTransitionView>(R.id.topRing).animateFade(false)
        avatarReady = false
        findViewById<CircularRevealAvatarView>(R.id.avatar).animateStroke(false)
        findViewById<CircularRevealAvatarView>(R.id.avatar).setDrawableVisibility(View.GONE)
    }

    // ---------------------------------------------
    // Internal helpers
    // ---------------------------------------------

    private fun isTouchInsideAvatar(x: Float, y: Float): Boolean {
        // A strict bounds test in this view's coordinates against the avatar's current position; a
        // touch exactly on an edge counts as outside.
        return x > findViewById<CircularRevealAvatarView>(R.id.avatar).x &&
                x < findViewById<CircularRevealAvatarView>(R.id.avatar).x +
                findViewById<CircularRevealAvatarView>(R.id.avatar).width &&
                y > findViewById<CircularRevealAvatarView>(R.id.avatar).y &&
                y < findViewById<CircularRevealAvatarView>(R.id.avatar).y +
                findViewById<CircularRevealAvatarView>(R.id.avatar).height
    }

    /**
     * The recentring and stroke setup run once until avatarReady is cleared, while the ring
     * fade-in runs on every call. Cancelling the shared animator first keeps an unfinished settle
     * from moving the avatar again or running its end action.
     */
    private fun prepareAvatarDrag() {
        if (!avatarReady) {
            cancelAvatarAnimation()
            avatarReady = true
            avatarSpring?.cancel()
            findViewById<CircularRevealAvatarView>(R.id.avatar).y =
                height / 2 - findViewById<CircularRevealAvatarView>(R.id.avatar).height * 0.5f
            findViewById<CircularRevealAvatarView>(R.id.avatar).animateStroke()
            findViewById<CircularRevealAvatarView>(R.id.avatar).setDrawableVisibility(View.VISIBLE)
        }
        findViewById<CircleTransitionView>(R.id.bottomRing).animateFade(true)
        findViewById<CircleTransitionView>(R.id.topRing).animateFade(true)
    }

    /**
     * Does nothing unless an edge snap has set ringsActive. Otherwise it stops both rings'
     * animations, clears the selection and notifies onRingsReset.
     */
    private fun releaseRings() {
        if (ringsActive) {
            ringsActive = false
            findViewById<CircleTransitionView>(R.id.bottomRing).cancelRingAnimation()
            findViewById<CircleTransitionView>(R.id.topRing).cancelRingAnimation()
            findViewById<CircleTransitionView>(R.id.bottomRing).cancelExpandAnimation()
            findViewById<CircleTransitionView>(R.id.topRing).cancelExpandAnimation()
            clearSubActionSelection()
            interactionListener?.onRingsReset()
        }
    }

    /**
     * Centers the avatar and restarts avatarSpring, creating it on first use. Example: height 1000
     * and avatar 200 give y 400.
     */
    private fun resetAvatarPosition() {
        cancelAvatarAnimation()
        if (avatarSpring == null) {
            avatarSpring = ShakeAnimator.create(
                findViewById<CircularRevealAvatarView>(R.id.avatar),
                14
            )
        }
        avatarSpring!!.cancel()
        findViewById<CircularRevealAvatarView>(R.id.avatar).y =
            height / 2 - findViewById<CircularRevealAvatarView>(R.id.avatar).height * 0.5f
        avatarSpring!!.start()
    }

    /**
     * Hides imageRecord and imageSpeaker (alpha 0, scale 0.5). The early return skips the six
     * writes when both are already in that state, since this runs on every progress update.
     */
    private fun resetTopIcons() {
        if (findViewById<ImageView>(R.id.imageRecord).alpha == 0f &&
            findViewById<ImageView>(R.id.imageRecord).scaleX == 0.5f &&
            findViewById<ImageView>(R.id.imageRecord).scaleY == 0.5f &&
            findViewById<ImageView>(R.id.imageSpeaker).alpha == 0f &&
            findViewById<ImageView>(R.id.imageSpeaker).scaleX == 0.5f &&
            findViewById<ImageView>(R.id.imageSpeaker).scaleY == 0.5f
        ) return

        findViewById<ImageView>(R.id.imageRecord).alpha = 0f
        findViewById<ImageView>(R.id.imageRecord).scaleX = 0.5f
        findViewById<ImageView>(R.id.imageRecord).scaleY = 0.5f
        findViewById<ImageView>(R.id.imageSpeaker).alpha = 0f
        findViewById<ImageView>(R.id.imageSpeaker).scaleX = 0.5f
        findViewById<ImageView>(R.id.imageSpeaker).scaleY = 0.5f
    }

    /**
     * Does the same for imageRemindLater and imageTextReply.
     */
    private fun resetBottomIcons() {
        if (findViewById<ImageView>(R.id.imageRemindLater).alpha == 0f &&
            findViewById<ImageView>(R.id.imageRemindLater).scaleX == 0.5f &&
            findViewById<ImageView>(R.id.imageRemindLater).scaleY == 0.5f &&
            findViewById<ImageView>(R.id.imageTextReply).alpha == 0f &&
            findViewById<ImageView>(R.id.imageTextReply).scaleX == 0.5f &&
            findViewById<ImageView>(R.id.imageTextReply).scaleY == 0.5f
        ) return

        findViewById<ImageView>(R.id.imageRemindLater).alpha = 0f
        findViewById<ImageView>(R.id.imageRemindLater).scaleX = 0.5f
        findViewById<ImageView>(R.id.imageRemindLater).scaleY = 0.5f
        findViewById<ImageView>(R.id.imageTextReply).alpha = 0f
        findViewById<ImageView>(R.id.imageTextReply).scaleX = 0.5f
        findViewById<ImageView>(R.id.imageTextReply).scaleY = 0.5f
    }

    /**
     * Runs in the opposite direction to markActionPending (mirrored goes to the bottom) and is
     * used to replay a sub-action selection.
     */
    private fun postLayoutRefresh() {
        post {
            prepareAvatarDrag()
            if (mirrored) animateToBottom() else animateToTop()
        }
    }

    /**
     * deltaY is an absolute touch y, not a difference; adding touchOffsetY gives the avatar's new
     * top. Progress is how far that top is from the middle of the track, as a fraction of half the
     * track. Example: height 1000 and avatar 200 give a half track of 400, so a new top of 700 or
     * of 100 both give 0.75.
     */
    private fun moveAvatarBy(deltaY: Float) {
        var offsetY = deltaY + touchOffsetY
        val screenY = height
        val availableSpace = screenY - findViewById<CircularRevealAvatarView>(R.id.avatar).height
        val progress = if (offsetY > height / 2) {
            Math.abs((offsetY - availableSpace / 2) / (availableSpace / 2))
        } else {
            Math.abs(((availableSpace / 2).toFloat() - offsetY) / (availableSpace / 2))
        }
        // Negative tops are not applied; the callers snap to an edge before that point.
        if (touchOffsetY + deltaY >= 0) {
            findViewById<CircularRevealAvatarView>(R.id.avatar).y = deltaY + touchOffsetY
        }
        // When the avatar's center is below the view's middle, the top ring and the
        // imageRemindLater/imageTextReply pair are driven; otherwise the bottom ring and the
        // imageRecord/imageSpeaker pair are.
        if (findViewById<CircularRevealAvatarView>(R.id.avatar).y +
            findViewById<CircularRevealAvatarView>(R.id.avatar).height / 2 > height / 2
        ) {
            updateTopRing(progress)
            updateTopIcons(progress)
        } else {
            updateBottomRing(progress)
            updateBottomIcons(progress)
        }
    }

    /**
     * In the lower half, the avatar is pinned to the bottom edge with snapToTop's effects; in the
     * upper half, it is pinned to y 0 with snapToBottom's. The pinned values are exactly the ones
     * ACTION_UP compares against.
     */
    private fun snapAvatarToEdge() {
        if (findViewById<CircularRevealAvatarView>(R.id.avatar).y > height / 2) {
            snapToTop()
            findViewById<CircularRevealAvatarView>(R.id.avatar).y =
                height - findViewById<CircularRevealAvatarView>(R.id.avatar).height.toFloat()
        } else {
            snapToBottom()
            findViewById<CircularRevealAvatarView>(R.id.avatar).y = 0f
        }
    }

    /**
     * Sets full progress on the top side and reveals its icons (which sets revealedFull). It then
     * vibrates, expands the top ring and zeroes the other ring. The ringsActive guard keeps
     * repeated out-of-bounds moves from firing it again.
     */
    private fun snapToTop() {
        if (ringsActive) return
        ringsActive = true
        updateTopSwipe(1f)
        updateTopIcons(1f)
        vibrate()
        findViewById<CircleTransitionView>(R.id.topRing).startExpandAnimation()
        findViewById<CircleTransitionView>(R.id.bottomRing).setProgress(0f)
        if (mirrored) interactionListener?.onSwipeUpAction()
        else interactionListener?.onSwipeDownAction()
    }

    /**
     * The counterpart of snapToTop for the bottom ring and the imageRecord/imageSpeaker pair.
     */
    private fun snapToBottom() {
        if (ringsActive) return
        ringsActive = true
        updateBottomSwipe(1f)
        updateBottomIcons(1f)
        vibrate()
        findViewById<CircleTransitionView>(R.id.bottomRing).startExpandAnimation()
        findViewById<CircleTransitionView>(R.id.topRing).setProgress(0f)
        if (mirrored) interactionListener?.onSwipeDownAction()
        else interactionListener?.onSwipeUpAction()
    }

    /**
     * The avatar tint blends from neutralColor toward the top ring's color (negative when
     * mirrored), and its rotation follows lerp(45f, 180f, progress).
     */
    private fun updateTopSwipe(progress: Float) {
        val tintTarget = if (mirrored) {
            evaluateNegativeColor(progress)
        } else {
            evaluatePositiveColor(progress)
        }
        findViewById<CircularRevealAvatarView>(R.id.avatar).setDrawableTint(tintTarget)
        findViewById<CircularRevealAvatarView>(R.id.avatar).setDrawableRotation(lerp(45f, 180f, progress))
    }

    /**
     * Blends toward the opposite color from the top side, and uses 45 minus lerp(0f, 45f,
     * progress) as the rotation.
     */
    private fun updateBottomSwipe(progress: Float) {
        val tintTarget = if (mirrored) {
            evaluatePositiveColor(progress)
        } else {
            evaluateNegativeColor(progress)
        }
        findViewById<CircularRevealAvatarView>(R.id.avatar).setDrawableTint(tintTarget)
        findViewById<CircularRevealAvatarView>(R.id.avatar)
            .setDrawableRotation(45 - lerp(0f, 45f, progress))
    }

    /**
     * Icons appear only in the second half of progress: iconProgress rescales 0.5..1 to 0..1, so
     * progress 0.75 gives 0.5. revealedFull is set only at exactly 1, which is the value snapToTop
     * passes.
     */
    private fun updateTopIcons(progress: Float) {
        resetTopIcons()
        if (progress > 0.5f) {
            val iconProgress = (progress - 0.5f) * 2f
            val alpha = lerp(0f, 1f, iconProgress)
            val scale = lerp(0.5f, 1f, iconProgress)
            findViewById<ImageView>(R.id.imageRemindLater).alpha = alpha
            findViewById<ImageView>(R.id.imageRemindLater).scaleX = scale
            findViewById<ImageView>(R.id.imageRemindLater).scaleY = scale
            findViewById<ImageView>(R.id.imageTextReply).alpha = alpha
            findViewById<ImageView>(R.id.imageTextReply).scaleX = scale
            findViewById<ImageView>(R.id.imageTextReply).scaleY = scale
            if (progress == 1f) revealedFull = true
        }
    }

    /**
     * Mirrors updateTopIcons for the imageRecord/imageSpeaker pair.
     */
    private fun updateBottomIcons(progress: Float) {
        resetBottomIcons()
        if (progress > 0.5f) {
            val iconProgress = (progress - 0.5f) * 2f
            val alpha = lerp(0f, 1f, iconProgress)
            val scale = lerp(0.5f, 1f, iconProgress)
            findViewById<ImageView>(R.id.imageRecord).alpha = alpha
            findViewById<ImageView>(R.id.imageRecord).scaleX = scale
            findViewById<ImageView>(R.id.imageRecord).scaleY = scale
            findViewById<ImageView>(R.id.imageSpeaker).alpha = alpha
            findViewById<ImageView>(R.id.imageSpeaker).scaleX = scale
            findViewById<ImageView>(R.id.imageSpeaker).scaleY = scale
            if (progress == 1f) revealedFull = true
        }
    }

    /**
     * Updates the avatar's tint and rotation together with the ring's own progress.
     */
    private fun updateTopRing(progress: Float) {
        updateTopSwipe(progress)
        findViewById<CircleTransitionView>(R.id.topRing).setProgress(progress)
    }

    private fun updateBottomRing(progress: Float) {
        updateBottomSwipe(progress)
        findViewById<CircleTransitionView>(R.id.bottomRing).setProgress(progress)
    }

    /**
     * Moves the avatar to y 0 using the shared animator. Each frame recomputes progress from the
     * actual avatar y (0 at center, 1 at the edge) and feeds the bottom side. Example: height
     * 1000, avatar 200 and y 100 give (400 − 100) / 400 = 0.75. finishBottomSwipe runs only if the
     * animation is not cancelled.
     */
    private fun animateToTop() {
        avatarAnimator
            .y(0f)
            .setUpdateListener {
                val availableSpace = height - findViewById<CircularRevealAvatarView>(R.id.avatar).height
                val progress = Math.abs(
                    ((availableSpace / 2).toFloat() - findViewById<CircularRevealAvatarView>(R.id.avatar).y) /
                        (availableSpace / 2).toFloat()
                )
                updateBottomRing(progress)
                updateBottomIcons(progress)
            }
            .withEndAction { finishBottomSwipe() }
            .start()
    }

    /**
     * Moves the avatar to the bottom edge, feeds the top side with the same progress measure, and
     * ends in finishTopSwipe.
     */
    private fun animateToBottom() {
        avatarAnimator
            .y(height - findViewById<CircularRevealAvatarView>(R.id.avatar).height.toFloat())
            .setUpdateListener {
                val availableSpace = height - findViewById<CircularRevealAvatarView>(R.id.avatar).height
                val progress = Math.abs(
                    (findViewById<CircularRevealAvatarView>(R.id.avatar).y -
                        (availableSpace / 2).toFloat()) / (availableSpace / 2).toFloat()
                )
                updateTopRing(progress)
                updateTopIcons(progress)
            }
            .withEndAction { finishTopSwipe() }
            .start()
    }

    /**
     * With no selection, it reports a completed swipe as two callbacks. With a selection,
     * snapToTop reports the edge (unless the rings are already active) and notifySubAction shows
     * the label and reports the slot.
     */
    private fun finishTopSwipe() {
        findViewById<CircleTransitionView>(R.id.topRing).startExpandAnimation()
        vibrate()
        if (selectedAction == -1) {
            if (mirrored) {
                interactionListener?.onSwipeUpAction()
                interactionListener?.onSwipeRightAction(null)
            } else {
                interactionListener?.onSwipeDownAction()
                interactionListener?.onSwipeLeftAction(null)
            }
        } else {
            snapToTop()
            notifySubAction()
        }
    }

    /**
     * The counterpart of finishTopSwipe for the avatar arriving at y 0.
     */
    private fun finishBottomSwipe() {
        findViewById<CircleTransitionView>(R.id.bottomRing).startExpandAnimation()
        vibrate()
        if (selectedAction == -1) {
            if (mirrored) {
                interactionListener?.onSwipeDownAction()
                interactionListener?.onSwipeLeftAction(null)
            } else {
                interactionListener?.onSwipeUpAction()
                interactionListener?.onSwipeRightAction(null)
            }
        } else {
            snapToBottom()
            notifySubAction()
        }
    }

    /**
     * Shows the label first, then sends the callback. When mirrored, indices 0 and 1 report Left
     * and indices 2 and 3 report Right; 0 and 2 carry RIGHT_SUBACTION, and 1 and 3 carry
     * LEFT_SUBACTION. Without mirroring, Left and Right swap.
     */
    private fun notifySubAction() {
        when (selectedAction) {
            0 -> showSubActionLabel(
                findViewById(R.id.imageRecord),
                if (mirrored) "Record Call" else "Remind Later"
            )

            1 -> showSubActionLabel(
                findViewById(R.id.imageSpeaker),
                if (mirrored) "Loud Speaker" else "Text Reply"
            )

            2 -> showSubActionLabel(
                findViewById(R.id.imageRemindLater),
                if (mirrored) "Remind Later" else "Record Call"
            )

            3 -> showSubActionLabel(
                findViewById(R.id.imageTextReply),
                if (mirrored) "Text Reply" else "Loud Speaker"
            )
        }

        when (selectedAction) {
            0 -> if (mirrored) {
                interactionListener?.onSwipeLeftAction(SubActionSlot.RIGHT_SUBACTION)
            } else {
                interactionListener?.onSwipeRightAction(SubActionSlot.RIGHT_SUBACTION)
            }

            1 -> if (mirrored) {
                interactionListener?.onSwipeLeftAction(SubActionSlot.LEFT_SUBACTION)
            } else {
                interactionListener?.onSwipeRightAction(SubActionSlot.LEFT_SUBACTION)
            }

            2 -> if (mirrored) {
                interactionListener?.onSwipeRightAction(SubActionSlot.RIGHT_SUBACTION)
            } else {
                interactionListener?.onSwipeLeftAction(SubActionSlot.RIGHT_SUBACTION)
            }

            3 -> if (mirrored) {
                interactionListener?.onSwipeRightAction(SubActionSlot.LEFT_SUBACTION)
            } else {
                interactionListener?.onSwipeLeftAction(SubActionSlot.LEFT_SUBACTION)
            }
        }
    }

    private fun clearSubActionSelection() {
        if (selectedAction == -1) return
        // The index order is 0 imageRecord, 1 imageSpeaker, 2 imageRemindLater, 3 imageTextReply.
        // The label is hidden and the icon gets back its white filter and unselected background.
        val previous = when (selectedAction) {
            0 -> findViewById<ImageView>(R.id.imageRecord)
            1 -> findViewById<ImageView>(R.id.imageSpeaker)
            2 -> findViewById<ImageView>(R.id.imageRemindLater)
            3 -> findViewById<ImageView>(R.id.imageTextReply)
            else -> return
        }
        findViewById<TextView>(R.id.subActionLabel).visibility = View.INVISIBLE
        selectedAction = -1
        previous.setColorFilter(Color.WHITE)
        previous.setBackgroundResource(R.drawable.bg_sub_action_un_selected)
    }

    /**
     * Reads selectedAction to pick the icon color, so callers must set the index first. Indices 0
     * and 1 take the bottom ring's color; indices 2 and 3 take the top ring's.
     */
    private fun showSubActionLabel(iconView: ImageView, text: String) {
        vibrate()
        iconView.setColorFilter(
            if (selectedAction == 0 || selectedAction == 1) {
                if (mirrored) positiveColor else negativeColor
            } else {
                if (mirrored) negativeColor else positiveColor
            }
        )
        iconView.setBackgroundResource(R.drawable.bg_sub_action_selected)
        // The label stays at alpha 0 until the post runs, because its size for the new text is
        // known only after layout.
        findViewById<TextView>(R.id.subActionLabel).alpha = 0f
        findViewById<TextView>(R.id.subActionLabel).visibility = View.VISIBLE
        findViewById<TextView>(R.id.subActionLabel).text = text
        // Centers the label just above the icon. Example: icon x 600, width 100, label width 200
        // and height 40, icon y 300 put the label at x 550, y 260.
        findViewById<TextView>(R.id.subActionLabel).post {
            findViewById<TextView>(R.id.subActionLabel).x =
                iconView.x + iconView.width / 2 - findViewById<TextView>(R.id.subActionLabel).width / 2
            findViewById<TextView>(R.id.subActionLabel).y =
                iconView.y - findViewById<TextView>(R.id.subActionLabel).height
            findViewById<TextView>(R.id.subActionLabel).alpha = 1f
        }
    }

    /**
     * Centers the right icons at 80% of the width and the left ones at 20%, inside the 65% and 35%
     * hover zones. Example: width 1000 and icon width 100 give x 750 and 150. It needs measured
     * widths, so it is called from the layout callback.
     */
    private fun positionSubActionIcons() {
        findViewById<ImageView>(R.id.imageRecord).x =
            width * 0.8f - findViewById<ImageView>(R.id.imageRecord).width / 2
        findViewById<ImageView>(R.id.imageSpeaker).x =
            width * 0.2f - findViewById<ImageView>(R.id.imageSpeaker).width / 2
        findViewById<ImageView>(R.id.imageRemindLater).x =
            width * 0.8f - findViewById<ImageView>(R.id.imageRemindLater).width / 2
        findViewById<ImageView>(R.id.imageTextReply).x =
            width * 0.2f - findViewById<ImageView>(R.id.imageTextReply).width / 2
    }

    /**
     * wasTopHalf is captured before the move, so every frame feeds the side the avatar started on
     * while progress falls to 0 at the middle.
     */
    private fun animateAvatarToCenter() {
        val wasTopHalf = findViewById<CircularRevealAvatarView>(R.id.avatar).y +
            findViewById<CircularRevealAvatarView>(R.id.avatar).height / 2 > height / 2
        avatarAnimator
            .y(
                (height / 2 - findViewById<CircularRevealAvatarView>(R.id.avatar).height / 2).toFloat()
            )
            .setUpdateListener {
                val availableSpace = height - findViewById<CircularRevealAvatarView>(R.id.avatar).height
                val avatarY = findViewById<CircularRevealAvatarView>(R.id.avatar).y
                val halfSpace = (availableSpace / 2).toFloat()
                val progress = if (wasTopHalf) (avatarY - halfSpace) / halfSpace
                else (halfSpace - avatarY) / halfSpace
                val absProgress = Math.abs(progress)
                if (wasTopHalf) {
                    updateTopRing(absProgress)
                    updateTopIcons(absProgress)
                } else {
                    updateBottomRing(absProgress)
                    updateBottomIcons(absProgress)
                }
            }
            .withEndAction {
                // Runs only when the animation finishes normally. It reports centering, resets the
                // tint and the bottom ring's scale, restarts the spring at center and hides all
                // four icons.
                interactionListener?.onAvatarCentered()
                findViewById<CircularRevealAvatarView>(R.id.avatar).setDrawableTint(neutralColor)
                findViewById<CircleTransitionView>(R.id.bottomRing).scaleX = 1f
                findViewById<CircleTransitionView>(R.id.bottomRing).scaleY = 1f
                resetAvatarPosition()
                resetTopIcons()
                resetBottomIcons()
            }
            .start()
    }

    private fun cancelAvatarAnimation() {
        // The update listener is cleared as well because the animator is reused; a stale per-frame
        // callback would otherwise keep driving the rings.
        avatarAnimator.cancel()
        avatarAnimator.setUpdateListener(null)
    }

    private fun cancelPulseAnimator() {
        // If pulseAnimator is null, each of these calls is skipped.
        if (pulseAnimator?.isRunning == true) pulseAnimator?.cancel()
        pulseAnimator?.removeAllUpdateListeners()
        pulseAnimator?.removeAllListeners()
    }

    private fun cancelSettleAnimator() {
        // If settleAnimator is null, each of these calls is skipped.
        if (settleAnimator?.isRunning == true) settleAnimator?.cancel()
        settleAnimator?.removeAllUpdateListeners()
        settleAnimator?.removeAllListeners()
    }

    private fun vibrate() {
        // A 100 ms buzz used on edge snaps, on swipe completions and whenever a new sub-action is
        // highlighted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Before API 26 only a duration can be given.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }
    }

    private fun evaluatePositiveColor(progress: Float): Int {
        // Progress 0 gives neutralColor and 1 gives positiveColor; values in between blend each
        // ARGB channel.
        return argbEvaluator.evaluate(progress, neutralColor, positiveColor) as Int
    }

    private fun evaluateNegativeColor(progress: Float): Int {
        // The same blend as above, but toward negativeColor.
        return argbEvaluator.evaluate(progress, neutralColor, negativeColor) as Int
    }
}
