/*
 * Builds a settings row that inflates a base layout into itself and switches between a collapsed
 * and an expanded panel when its toggle frame is clicked. A touch listener stores where the finger
 * lifted. The click handler flips the expanded flag, notifies the listener, and starts a 300 ms
 * circular reveal or conceal centred on that point. This view listens to its own animators: the
 * toggle stays unclickable until the animation ends, and the end callback hides the panel that is
 * no longer shown. Children after the first follow their expandedOnly flag, and the expanded flag
 * is saved in a Bundle.
 */
package com.veldaren.app.ui.views

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.veldaren.app.R

class SettingsLinearLayout : LinearLayout, Animator.AnimatorListener {

    var settingsToggleListener: ToggleListener? = null

    interface ToggleListener {
        fun onToggle(oldState: Boolean, newState: Boolean)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.item_settings_base, this, true)
    }

    //region properties
    private var expanded = false

    /**
     * Setting this only stores the flag; it starts no animation and changes no child visibility.
     */
    var isExpanded: Boolean
        get() = expanded
        set(b) { expanded = b }

    /**
     * The touch position is in the toggle frame's coordinates and stays at -1 until the first
     * finger lift, which then becomes the reveal centre.
     */
    private var lastTouchX = -1f
    private var lastTouchY = -1f
    //endregion

    //region animations
    override fun onAnimationStart(animation: Animator?) { /* ignore */ }
    override fun onAnimationRepeat(animation: Animator?) { /* ignore */ }

    override fun onAnimationEnd(animation: Animator?) {
        //restore clickability of the toggle frame once the animation has finished
        findViewById<FrameLayout>(R.id.settings_toggle).isClickable = true

        // When expanding, the collapsed panel stays visible under the reveal and is removed only
        // here; when collapsing, the expanded panel and the children are removed only after the
        // conceal has shrunk to nothing.
        if (expanded) {
            findViewById<LinearLayout>(R.id.settings_collapsed_layout)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.settings_expanded_layout)?.visibility = View.GONE
            applyChildVisibility(View.GONE)
        }
    }

    override fun onAnimationCancel(animation: Animator?) { /* ignore */ }

    /**
     * expandedOnly defaults to true when the attribute is absent or no context is given.
     */
    class SettingsLayoutParams(c: Context?, attrs: AttributeSet?): LinearLayout.LayoutParams(c, attrs) {
        var expandedOnly = true
        init {
            val arr = c?.obtainStyledAttributes(attrs, R.styleable.SettingsItem)
            expandedOnly = arr?.getBoolean(R.styleable.SettingsItem_si_a_expandedOnly, true) ?: true
            arr?.recycle()
        }
    }

    private fun showExpandedPanel() {
        // The reveal grows from radius 0 at the last touch point to the larger of this view's
        // width and height, e.g. 720 for a 720x160 row.
        val radius = width.coerceAtLeast(height).toFloat()
        findViewById<LinearLayout>(R.id.settings_expanded_layout).visibility = View.VISIBLE
        val conceal = ViewAnimationUtils.createCircularReveal(findViewById<LinearLayout>(R.id.settings_expanded_layout), lastTouchX.toInt(), lastTouchY.toInt(), 0f, radius)
        conceal?.let {
            it.duration = 300
            // Clearing listeners first leaves this view as the only listener, so onAnimationEnd
            // runs once per animation.
            it.removeAllListeners()
            it.addListener(this)
            it.start()
            // Clicks stay blocked until onAnimationEnd makes the frame clickable again, so a new
            // toggle cannot start while an animation runs.
            findViewById<FrameLayout>(R.id.settings_toggle).isClickable = false
        }
    }

    private fun hideExpandedPanel() {
        val radius = width.coerceAtLeast(height).toFloat()
        findViewById<LinearLayout>(R.id.settings_collapsed_layout).visibility = View.VISIBLE
        val conceal = ViewAnimationUtils.createCircularReveal(findViewById<LinearLayout>(R.id.settings_expanded_layout), lastTouchX.toInt(), lastTouchY.toInt(), radius, 0f)
        conceal.duration = 300
        conceal.removeAllListeners()
        conceal.addListener(this)
        conceal.start()
        findViewById<FrameLayout>(R.id.settings_toggle).isClickable = false
    }
    //endregion

    //region view life cycle
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<FrameLayout>(R.id.settings_toggle)?.setOnClickListener { onToggleClick(it) }
        // The touch listener returns false, so the frame still handles the event itself and its
        // click fires after ACTION_UP has stored the position.
        findViewById<FrameLayout>(R.id.settings_toggle)?.setOnTouchListener { v, event -> recordTouchPosition(v, event) }
    }

    override fun onRestoreInstanceState(s: Parcelable?) {
        // will set the expanded state
        val state = s as? Bundle
        // Only a Bundle written by onSaveInstanceState carries the flag; any other state is passed
        // to the superclass unchanged.
        if (null != state) {
            expanded = state.getBoolean("isExpanded", false)
        }
        super.onRestoreInstanceState(if (null != state) state.getParcelable<Parcelable>("superState") else s)
        if (expanded) {
            applyChildVisibility(View.VISIBLE)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        // The superclass state is nested under its own key so onRestoreInstanceState can unwrap it
        // before passing it on.
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putBoolean("isExpanded", expanded)
        return bundle
    }

    override fun generateDefaultLayoutParams(): LayoutParams? {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams? {
        return SettingsLayoutParams(context, attrs)
    }

    /**
     * Params that fail this check are converted by generateLayoutParams(lp) to plain LinearLayout
     * params, which applyChildVisibility treats as expandedOnly.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is SettingsLayoutParams
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): LayoutParams {
        return LayoutParams(lp)
    }
    //endregion

    //region click handlers
    /**
     * Toggles the expanded state, notifies the listener and animates the panels
     */
    private fun onToggleClick(v: View?) {
        settingsToggleListener?.also {
            val lastState = isExpanded
            // The flag is flipped before the listener is called, so isExpanded already matches
            // newState inside onToggle.
            isExpanded = !isExpanded
            it.onToggle(lastState, isExpanded)
            if (isExpanded) {
                showExpandedPanel()
                // Children are shown at once when expanding, but on collapse they are hidden only
                // in onAnimationEnd.
                applyChildVisibility(View.VISIBLE)
            } else {
                hideExpandedPanel()
            }
        }
    }

    /**
     * Record the touch position to generate the circular reveal animation later
     */
    private fun recordTouchPosition(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            lastTouchX = event.x
            lastTouchY = event.y
        }
        return false
    }
    //endregion

    fun applyChildVisibility(displayFlag: Int) {
        (1 until childCount).forEach {
            // The loop starts at index 1, so the first child is never touched. Each other child
            // defaults to GONE, and only a VISIBLE request can show it.
            var visibility = View.GONE
            val child = getChildAt(it)
            if (displayFlag == View.VISIBLE) {
                // Children without SettingsLayoutParams are treated as expandedOnly.
                // Children with expandedOnly false stay GONE even when expanded.
                if ((child.layoutParams as? SettingsLayoutParams)?.expandedOnly ?: true) {
                    visibility = displayFlag
                }
            }
            child.visibility = visibility
        }
    }
}
