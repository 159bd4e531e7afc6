package com.veldaren.app.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.TimeUnit

/**
 * A countdown timer view that automatically updates its text every second,
 * with optional callbacks for start and finish.
 *
 * Rather than using [android.os.CountDownTimer], this implementation uses a
 * simple [Runnable] posted to the view's handler.
 */
@SuppressLint("AppCompatCustomView")
class CountDownTimerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Interface with convenient callbacks that can be
     * set before call to [startCountDown]
     */
    interface CountDownCallback {
        /**
         * Defines what action you want to perform upon the initiation of the
         * countdown.
         */
        fun onStart()

        /**
         * Defines what action you want to perform after the end of the countdown
         */
        fun onFinish()
    }

    /**Reference to callback set by user
     * before call to [startCountDown]
     */
    private var countDownCallback: CountDownCallback? = null

    /**
     * Sets the callback used by the countdown.
     */
    fun setCountDownCallback(countDownCallback: CountDownCallback) {
        // Replaces any earlier callback; only one callback is held at a time.
        this.countDownCallback = countDownCallback
    }

    private var remainingMillis = 0L
    private var running: Boolean = false


    private val ticker = object : Runnable {
        override fun run() {
            // Each tick removes one second. Starting from 2_500 ms, ticks leave 1_500, then 500,
            // then -500, which finishes.
            remainingMillis -= 1_000 // countdown with steps of a second
            if (remainingMillis > 0) {
                // The next tick is scheduled only while time remains, so nothing repeats after the
                // finish branch.
                handler?.postDelayed(this, 1_000)
                updateText()
            } else {
                // Cleared before onFinish so the callback sees isRunning false and may call
                // startCountDown again.
                running = false // update state after finishing count
                updateText() // update so that text can be availed in callback
                countDownCallback?.onFinish() // call callback
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateText() {
        // Formats as mm:ss. For example, 125_000 ms gives minute 2 and second 5, which shows
        // "02:05".
        val minute: Long = TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
        val second: Long =
            TimeUnit.MILLISECONDS.toSeconds(remainingMillis - TimeUnit.MINUTES.toMillis(minute))

        // Single digits are zero-padded. The 59:59 upper bound in startCountDown keeps minutes at
        // two digits.
        text = "${if (minute < 10) "0${minute}" else minute}:${if (second < 10) "0${second}" else second}"
        Log.d(
            "CountdownTimerTextView",
            "updateTimerText: $text"
        )
    }

    /**
     * Check if timer is running
     */
    val isRunning: Boolean
        get() = running

    /**
     * Starts the countdown for the given time which can range from a minimum of 1000 millis
     * to 60 minutes (1000 millis less the 60 minutes). The callback is
     * called right away once the countdown starts.
     *
     * [millis] The time interval to count down.
     * [IllegalStateException] if the timer is currently running
     * [NotImplementedError] if requested time is over 60 minutes less 1000 millis.
     *
     * [IllegalArgumentException] if millis is less than minimum timer interval which
     * is at least 1000 millis.
     *
     */
    fun startCountDown(millis: Long) {
        if (isRunning) throw IllegalStateException("Timer already started")
        if (millis < 1_000) throw IllegalArgumentException("Minimum duration must be 1000 millis")
        if (millis > TimeUnit.MINUTES.toMillis(60) - 1_000) TODO("countdown from hours need to implemented")
        remainingMillis = millis
        // The first tick fires one second after start. While the view is detached, the view
        // queues the tick until it is attached.
        postDelayed(ticker, 1_000)
        countDownCallback?.onStart()
        running = true
        updateText() // update after setting state so that users can use isRunning in their initial callback

    }

    /**
     * Use it to stop/interrupt the countdown
     */
    fun stopCountDown() {
        running = false
        // Dropping the pending tick means onFinish is not called after a stop.
        removeCallbacks(ticker)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // remove any callbacks
        stopCountDown()
    }

    companion object {

    }
}
