/*
 * Shows a time as minutes and seconds with four digit TextSwitchers, or swaps them all for a
 * single placeholder text. The constructor inflates the layout, then applies one text size and one
 * digit spacing from the view's attributes. setTimerTime splits milliseconds into digits and flips
 * only the switchers whose digit changed, using the cached digit fields. setPlaceholderText and
 * showTimer toggle between the two modes, each acting only when the other mode is showing.
 */
package com.veldaren.app.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextSwitcher
import androidx.core.view.isVisible
import com.veldaren.app.R
import com.veldaren.app.utils.setViewVisibility
import java.util.concurrent.TimeUnit
/**
 * Class that manages the animation as though a mechanical timer continued.
 *
 */
@SuppressLint("AppCompatCustomView")
class FlippingTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Digits last sent to the switchers; setTimerTime compares against them so unchanged digits do
     * not replay the flip animation. Seconds ones has no cache and is set on every call.
     */
    private var minutesTens: Long = 0
    private var minutesOnes: Long = 0
    private var secondsTens: Long = 0

    /**
     * The inflated layout must contain every id used below, or findViewById returns null and the
     * non-null calls throw.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.flipping_timer_view, this, true)
        val arr = context.obtainStyledAttributes(attrs, R.styleable.FlippingTimerView)
        // The default dimen applies when the text size attribute is absent.
        val measuredTextSize = arr.getDimensionPixelSize(R.styleable.FlippingTimerView_ftv_b_textSize,
            resources.getDimensionPixelSize(R.dimen.text_size_permissions_button_16sp)
        )

        // Every child of each TextSwitcher must be a QTextView or the cast throws; all children
        // get the size so the incoming and outgoing digit match.
        for (i in 0 until findViewById<TextSwitcher>(R.id.m1TextSwitcher).childCount) {
            (findViewById<TextSwitcher>(R.id.m1TextSwitcher).getChildAt(i) as QTextView).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                measuredTextSize.toFloat()
            )
        }

        for (i in 0 until findViewById<TextSwitcher>(R.id.m2TextSwitcher).childCount) {
            (findViewById<TextSwitcher>(R.id.m2TextSwitcher).getChildAt(i) as QTextView).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                measuredTextSize.toFloat()
            )
        }

        for (i in 0 until findViewById<TextSwitcher>(R.id.s1TextSwitcher).childCount) {
            (findViewById<TextSwitcher>(R.id.s1TextSwitcher).getChildAt(i) as QTextView).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                measuredTextSize.toFloat()
            )
        }

        for (i in 0 until findViewById<TextSwitcher>(R.id.s2TextSwitcher).childCount) {
            (findViewById<TextSwitcher>(R.id.s2TextSwitcher).getChildAt(i) as QTextView).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                measuredTextSize.toFloat()
            )
        }

        findViewById<QTextView>(R.id.separator).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            measuredTextSize.toFloat()
        )

        findViewById<QTextView>(R.id.placeHolderText).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            measuredTextSize.toFloat()
        )
        // The placeholder starts hidden, so showTimer does nothing until setPlaceholderText has
        // been called.
        findViewById<QTextView>(R.id.placeHolderText).setViewVisibility(false)

        // The spacing is the gap between digits; it is split as end and start margins so that inner
        // switchers get it on both sides.
        val marginSpacing = arr.getDimensionPixelSize(
            R.styleable.FlippingTimerView_ftv_a_spacing,
            resources.getDimensionPixelSize(R.dimen.timer_flipper_def_spacing)
        )

        (findViewById<TextSwitcher>(R.id.m1TextSwitcher).layoutParams as LayoutParams)
            .marginEnd = marginSpacing
        (findViewById<TextSwitcher>(R.id.m2TextSwitcher).layoutParams as LayoutParams)
            .marginStart = marginSpacing
        (findViewById<TextSwitcher>(R.id.m2TextSwitcher).layoutParams as LayoutParams)
            .marginEnd = marginSpacing
        (findViewById<TextSwitcher>(R.id.s1TextSwitcher).layoutParams as LayoutParams)
            .marginStart = marginSpacing
        (findViewById<TextSwitcher>(R.id.s1TextSwitcher).layoutParams as LayoutParams)
            .marginEnd = marginSpacing
        (findViewById<TextSwitcher>(R.id.s2TextSwitcher).layoutParams as LayoutParams)
            .marginStart = marginSpacing

        // The digit fields all start at zero, so every switcher shows "0"; setCurrentText sets it
        // without animating.
        findViewById<TextSwitcher>(R.id.m1TextSwitcher)?.setCurrentText("0")
        findViewById<TextSwitcher>(R.id.m2TextSwitcher)?.setCurrentText("$secondsTens")
        findViewById<TextSwitcher>(R.id.s1TextSwitcher)?.setCurrentText("$minutesOnes")
        findViewById<TextSwitcher>(R.id.s2TextSwitcher)?.setCurrentText("$minutesTens")

        // Recycled only after the last attribute read, since the array must not be used
        // afterwards.
        arr.recycle()
    }

    /**
     * Restores the digits only when the placeholder is currently visible, so repeated calls are
     * no-ops.
     */
    fun showTimer() {
        if (findViewById<QTextView>(R.id.placeHolderText).isVisible) {
            findViewById<TextSwitcher>(R.id.m1TextSwitcher).setViewVisibility(true)
            findViewById<TextSwitcher>(R.id.m2TextSwitcher).setViewVisibility(true)
            findViewById<TextSwitcher>(R.id.s1TextSwitcher).setViewVisibility(true)
            findViewById<TextSwitcher>(R.id.s2TextSwitcher).setViewVisibility(true)
            findViewById<QTextView>(R.id.separator).setViewVisibility(true)
            findViewById<QTextView>(R.id.placeHolderText).setViewVisibility(false)
        }
    }

    /**
     * Hides the digits only on the first switch into placeholder mode, but updates the text on
     * every call; a null text is passed through as is.
     */
    fun setPlaceholderText(timerText: String?) {
        if (!findViewById<QTextView>(R.id.placeHolderText).isVisible) {
            findViewById<TextSwitcher>(R.id.m1TextSwitcher).setViewVisibility(false)
            findViewById<TextSwitcher>(R.id.m2TextSwitcher).setViewVisibility(false)
            findViewById<TextSwitcher>(R.id.s1TextSwitcher).setViewVisibility(false)
            findViewById<TextSwitcher>(R.id.s2TextSwitcher).setViewVisibility(false)
            findViewById<QTextView>(R.id.separator).setViewVisibility(false)
            findViewById<QTextView>(R.id.placeHolderText).setViewVisibility(true)
        }

        findViewById<QTextView>(R.id.placeHolderText).text = timerText
    }

    /**
     * Method for setting timer time.
     */
    fun setTimerTime(millis: Long) {
        // toSeconds truncates, so 754999 ms and 754000 ms both give 754 s.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)

        // Calculate seconds tens place digit (0-5)
        val newSecondsTens = seconds / 10 % 6

        // Calculate minutes ones place digit (0-9)
        val newMinutesOnes = seconds / 60 % 10

        // Calculate minutes tens place digit (0-5)
        val newMinutesTens = seconds / 600 % 6

        // Calculate seconds ones place digit (0-9)
        val newSecondsOnes = seconds % 10

        // For 754 s: seconds ones 4, seconds tens 75 % 6 = 3, minutes ones 12 % 10 = 2, minutes
        // tens 1 % 6 = 1, giving 12 and 54. The modulo 6 on minutes tens wraps at 60 minutes, so
        // 3600 s shows all zeros.
        findViewById<TextSwitcher>(R.id.s2TextSwitcher).setText("$newSecondsOnes")

        // setText animates the switch to the other child, so each switcher is updated only when
        // its digit differs from the cache, and the cache is updated first.
        if (minutesTens != newMinutesTens) {
            minutesTens = newMinutesTens
            findViewById<TextSwitcher>(R.id.m1TextSwitcher).setText("$minutesTens")
        }

        if (minutesOnes != newMinutesOnes) {
            minutesOnes = newMinutesOnes
            findViewById<TextSwitcher>(R.id.m2TextSwitcher).setText("$minutesOnes")
        }

        if (secondsTens != newSecondsTens) {
            secondsTens = newSecondsTens
            findViewById<TextSwitcher>(R.id.s1TextSwitcher).setText("$secondsTens")
        }
    }

}
