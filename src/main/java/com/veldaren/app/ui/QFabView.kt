/*
 * Implements a draggable floating panel that places itself by writing pixel offsets into the
 * guideBegin of two guidelines owned by its parent ConstraintLayout, rather than by setting its
 * own x and y. Touches go through onTouch: taps are passed to a GestureDetector, drags keep the
 * position inside the inset margins, and release snaps the view to the left or right margin with a
 * ValueAnimator. setInsets moves the current position back inside the margins after they change.
 * onAttachedToWindow must run first, because it looks up the guidelines that every move writes.
 * Moves report the current quadrant to the FabMotionListener.
 */
package com.veldaren.app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.veldaren.app.R

class QFabView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Optional receiver of drag, position and tap callbacks; every call site uses a safe call, so
     * null silences them.
     */
    private var fabMotionListener: FabMotionListener? = null
    /**
     * Radius used by fabOutlineProvider; it is read from attributes only when clipping is enabled
     * and otherwise stays 0.
     */
    private var cornerRadius = 0f
    /**
     * Margins in pixels that dragging and snapping keep the view inside; setInsets replaces them.
     */
    private var insetLeft = 0f
    private var insetRight = 0f
    private var insetTop = 0f
    private var insetBottom = 0f
    private val fabOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view != null && outline != null) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
    }

    /**
     * Difference between the view's position and the raw finger position, captured on ACTION_DOWN,
     * so the view follows the finger without its corner jumping under it.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    /**
     * Animation started by setInsets; it is kept so that a later setInsets call can cancel it.
     */
    private var snapAnimator: ValueAnimator? = null

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            fabMotionListener?.onSingleTap()
            return true
        }

        override fun onDoubleTap(event: MotionEvent): Boolean {
            fabMotionListener?.onDoubleTap()
            return true
        }
    }

    private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)
    /**
     * Sorts the view's current x and y into a horizontal and a vertical half of the inset-reduced
     * parent area, comparing the top-left corner with the centre minus half the view size.
     * Example: parent width 1080, insetRight 40 and view width 200 give a threshold of 520 - 100 =
     * 420, so x = 500 yields RightAnchor.
     */
    private val fabArea: Pair<FabAnchor, FabAnchor>
        get() {
            val newRight = (parent as View).width - insetRight
            val newBottom = (parent as View).height - insetBottom
            return Pair(
                if (x > (newRight / 2) - (width / 2)) FabAnchor.RightAnchor else FabAnchor.LeftAnchor,
                if (y > (newBottom / 2) - (height / 2)) FabAnchor.BottomAnchor else FabAnchor.TopAnchor
            )
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast fails unless the view sits directly in a ConstraintLayout, and that parent must
        // also contain both guidelines.
        viewParent = parent as ConstraintLayout
        guideLineHorizontal = viewParent.findViewById(R.id.guideline_horizontal)
        guideLineVertical = viewParent.findViewById(R.id.guideline_vertical)
        // Posted so that it runs after layout, when the widths of the parent and the view are
        // known.
        post { resetFabPosition() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animate().setListener(null)
    }

    interface FabMotionListener {
        fun onDragStateChanged(stillDown: Boolean)
        fun onPositionChanged(horizontalFabArea: FabAnchor, verticalFabArea: FabAnchor, animated: Boolean)
        fun onPositionSettled(horizontalFabArea: FabAnchor, verticalFabArea: FabAnchor, animated: Boolean)
        fun onDoubleTap()
        fun onSingleTap()
    }

    sealed class FabAnchor {
        object LeftAnchor : FabAnchor()
        object TopAnchor : FabAnchor()
        object RightAnchor : FabAnchor()
        object BottomAnchor : FabAnchor()
    }

    private lateinit var viewParent: ConstraintLayout
    private lateinit var guideLineHorizontal: Guideline
    private lateinit var guideLineVertical: Guideline

    init {
        // Clipping to the rounded outline is turned on only through qfab_b_clip; the insets are
        // read in every case and default to 0.
        val a = context.obtainStyledAttributes(attrs, R.styleable.QFabView)
        if (a.getBoolean(R.styleable.QFabView_qfab_b_clip, false)) {
            cornerRadius = a.getDimension(R.styleable.QFabView_qfab_c_cornerRadius, cornerRadius)
            clipToOutline = true
            outlineProvider = fabOutlineProvider
        }
        insetLeft = a.getDimension(R.styleable.QFabView_qfab_d_insetLeft, insetLeft)
        insetRight = a.getDimension(R.styleable.QFabView_qfab_e_insetRight, insetRight)
        insetTop = a.getDimension(R.styleable.QFabView_qfab_f_insetTop, insetTop)
        insetBottom = a.getDimension(R.styleable.QFabView_qfab_a_insetBottom, insetBottom)
        a.recycle()
        setOnTouchListener(this)
    }

    fun setFabMotionListener(motionListener: FabMotionListener?) {
        fabMotionListener = motionListener
    }

    /**
     * Writes the position as integer pixel offsets from the parent's start and top edges, dropping
     * any fraction, then reports the quadrant through fabArea, which reads the view's current x
     * and y rather than the values just written.
     */
    private fun moveGuidelines(posX: Float, posY: Float): Pair<FabAnchor, FabAnchor> {
        val verticalParams = guideLineVertical.layoutParams as ConstraintLayout.LayoutParams
        verticalParams.guideBegin = posX.toInt()
        guideLineVertical.layoutParams = verticalParams
        val horizontalParams = guideLineHorizontal.layoutParams as ConstraintLayout.LayoutParams
        horizontalParams.guideBegin = posY.toInt()
        guideLineHorizontal.layoutParams = horizontalParams
        return fabArea
    }

    private fun resetFabPosition() {
        Log.d("QFabView", "resetFabPosition: ")
        val newRight = (parent as View).width - insetRight
        val newBottom = (parent as View).height - insetBottom
        // Skips placement when the parent has no size yet or the insets leave no room.
        if (newRight <= 0 || newBottom <= 0) return
        // Places the top-left corner so that the view's bottom-right corner meets the right and
        // bottom insets, which matches the reported RightAnchor and BottomAnchor.
        moveGuidelines(newRight - width, newBottom - height)
        fabMotionListener?.onPositionSettled(FabAnchor.RightAnchor, FabAnchor.BottomAnchor, false)
    }

    fun setInsets(
        left: Float = insetLeft,
        top: Float = insetTop,
        right: Float = insetRight,
        bottom: Float = insetBottom,
        animated: Boolean = false
    ) {
        Log.d("QFabView", "setInsets: ")
        // Stops any earlier inset animation so that two animators do not write the guidelines at
        // once.
        snapAnimator?.let { if (it.isRunning) it.cancel() }
        // The animated flag is passed as the stillDown argument.
        fabMotionListener?.onDragStateChanged(animated)
        val newRight = (parent as View).width - right
        val newBottom = (parent as View).height - bottom
        // On this early return the stored insets stay unchanged.
        if (newRight <= 0 || newBottom <= 0) return
        // Keeps the current position inside the new margins; for example, with left 16, parent
        // width 1080, right 40 and width 200, x = 900 becomes 840 and x = 10 becomes 16.
        val newLeft = if (x < left) left
        else if (x > newRight - width) newRight - width
        else x
        val newTop = if (y < top) top
        else if (y >= newBottom - height) newBottom - height
        else y
        if (animated) {
            // The animator has no target, so these named values are only read back in
            // updateAnimatedPosition, which moves the guidelines.
            val xProperty = PropertyValuesHolder.ofFloat("x", x, newLeft)
            val yProperty = PropertyValuesHolder.ofFloat("y", y, newTop)
            snapAnimator = ValueAnimator()
            snapAnimator!!.setValues(xProperty, yProperty)
            snapAnimator!!.duration = 300L
            snapAnimator!!.addUpdateListener { updateAnimatedPosition(animated, it) }
            snapAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animate().setListener(null)
                    val (horizontalFabArea, verticalFabArea) = fabArea
                    fabMotionListener?.onPositionSettled(horizontalFabArea, verticalFabArea, animated)
                }
            })
            snapAnimator!!.start()
        } else {
            moveGuidelines(newLeft, newTop).let { (horizontalFabArea, verticalFabArea) ->
                fabMotionListener?.onPositionSettled(horizontalFabArea, verticalFabArea, animated)
            }
        }
        // The insets are stored only after the move, so the fabArea result in the non-animated
        // branch is computed with the previous insetRight and insetBottom.
        insetLeft = left
        insetRight = right
        insetTop = top
        insetBottom = bottom
    }

    private fun updateAnimatedPosition(animated: Boolean, valueAnimator: ValueAnimator) {
        val aniX = valueAnimator.getAnimatedValue("x") as Float
        val aniY = valueAnimator.getAnimatedValue("y") as Float
        moveGuidelines(aniX, aniY).let { (horizontalFabArea, verticalFabArea) ->
            fabMotionListener?.onPositionChanged(horizontalFabArea, verticalFabArea, animated)
        }
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // When the detector reports the event as handled, for example the second press of a double
        // tap, whose onDoubleTap returns true, the drag handling below is skipped for that event.
        if (gestureDetector.onTouchEvent(motionEvent))
            return true
        val newRight: Float
        val newBottom: Float
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetX = view.x - motionEvent.rawX
                touchOffsetY = view.y - motionEvent.rawY
                fabMotionListener?.onDragStateChanged(false)
            }

            MotionEvent.ACTION_MOVE -> {
                // Same limits as in setInsets, but applied to the finger position plus the down
                // offset and checked against the stored insets.
                newRight = viewParent.width - insetRight
                newBottom = viewParent.height - insetBottom
                val newLeft = if (motionEvent.rawX + touchOffsetX < insetLeft) insetLeft
                else if (motionEvent.rawX + touchOffsetX > newRight - width) newRight - width
                else motionEvent.rawX + touchOffsetX
                val newTop = if (motionEvent.rawY + touchOffsetY < insetTop) insetTop
                else if (motionEvent.rawY + touchOffsetY > newBottom - height) newBottom - height
                else motionEvent.rawY + touchOffsetY
                moveGuidelines(newLeft, newTop).let { (horizontalFabArea, verticalFabArea) ->
                    fabMotionListener?.onPositionChanged(horizontalFabArea, verticalFabArea, false)
                }
            }

            MotionEvent.ACTION_UP -> {
                // The snap threshold uses the full parent width, not the inset-reduced area used
                // by fabArea; with width 1080 and view width 200, an x above 440 snaps to 1080 -
                // insetRight - 200, and any other x snaps to insetLeft.
                val parentWith = (view.parent as View).width.toFloat()
                val parentHeight = (view.parent as View).height.toFloat()
                val horizontalFabArea: FabAnchor
                val newLeft = if (x > (parentWith / 2) - (width / 2)) {
                    horizontalFabArea = FabAnchor.RightAnchor
                    parentWith - insetRight - width
                } else {
                    horizontalFabArea = FabAnchor.LeftAnchor
                    insetLeft
                }
                // The vertical anchor is decided here, but y is not animated, so the view keeps
                // its vertical position.
                val verticalFabArea: FabAnchor = if (y > (parentHeight / 2) - (height / 2))
                    FabAnchor.BottomAnchor else FabAnchor.TopAnchor
                // This animator is not stored in snapAnimator, so setInsets cannot cancel it.
                val animator = ValueAnimator.ofFloat(this.x, newLeft)
                animator.duration = 300L
                animator.addUpdateListener {
                    onSnapAnimationUpdate(horizontalFabArea, verticalFabArea, it)
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.animate().setListener(null)
                        fabMotionListener?.onPositionSettled(horizontalFabArea, verticalFabArea, false)
                    }
                })
                animator.start()
            }

            else -> return super.onTouchEvent(motionEvent)
        }
        // Returning true consumes DOWN, MOVE and UP, so the rest of the gesture keeps arriving
        // here.
        return true
    }

    /**
     * Moves only the vertical guideline and reports, on every frame, the anchors fixed at release.
     */
    private fun onSnapAnimationUpdate(horizontalFabArea: FabAnchor, verticalFabArea: FabAnchor, animator: ValueAnimator) {
        val layoutParams = guideLineVertical.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guideBegin = (animator.animatedValue as Float).toInt()
        guideLineVertical.layoutParams = layoutParams
        fabMotionListener?.onPositionChanged(horizontalFabArea, verticalFabArea, false)
    }

}
