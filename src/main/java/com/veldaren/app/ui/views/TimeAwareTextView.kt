/*
 * Keeps a text view current for the time elapsed since a base timestamp by calling a tick listener
 * through the view's handler. The first tick lands on the next whole minute since the base time,
 * or the next whole hour once an hour has passed. After that the runnable reposts itself every
 * minute, then every hour, until the elapsed time reaches the threshold in hours. Ticking needs an
 * attached window: detaching removes the pending runnable, and reattaching restarts it from the
 * stored base time.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import com.veldaren.app.R
import java.util.concurrent.TimeUnit

class TimeAwareTextView: QTextView {

    private val styled: TypedArray?
    var timeAwarenessThreshold = 24
    private var baseTimeMillis: Long = -1L
    private var tickRunnable: Runnable? = null
    private var tickListener: TickListener? = null

    interface TickListener {
        fun onTick(view: QTextView)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        styled = context.theme.obtainStyledAttributes(attrs, R.styleable.TimeAwareTextView, 0, 0)
        styled?.also {
            if (it.hasValue(R.styleable.TimeAwareTextView_tatv_a_threshold)) {
                timeAwarenessThreshold = it.getInt(R.styleable.TimeAwareTextView_tatv_a_threshold, 24)
            }
            it.recycle()
        }
    }

    /**
     * Determine how far in the future the next tick will occur aligning with the time context of the base
     * time.
     */
    private fun millisUntilNextTick(): Long {
        val now = System.currentTimeMillis()
        val diff = now - baseTimeMillis

        // For example, 90 s after the base time the next tick is 60 000 - 30 000 = 30 000 ms away;
        // 1 h 20 min after it, the next tick is 40 min away.
        val nextTick = when {
            diff >= TimeUnit.HOURS.toMillis(1) -> {
                TimeUnit.HOURS.toMillis(1) - (diff % TimeUnit.HOURS.toMillis(1))
            }
            else -> {
                TimeUnit.MINUTES.toMillis(1) - (diff % TimeUnit.MINUTES.toMillis(1))
            }
        }
        return nextTick
    }

    fun startTicking(baseTime: Long, listener: TickListener?) {
        // One runnable is created per attachment; a repeat call removes its pending post, so
        // restarting does not queue a second one.
        if (null == tickRunnable) {
            tickRunnable = object: Runnable {
                override fun run() {
                    handler?.also {
                        val diff = System.currentTimeMillis() - baseTimeMillis
                        // With a threshold of 24, at 23 h 59 min toHours gives 23, so one more
                        // hour is posted; on that last run nothing is reposted, but the listener
                        // is still called.
                        if (TimeUnit.MILLISECONDS.toHours(diff) < timeAwarenessThreshold) {
                            it.postDelayed(this, when {
                                diff < TimeUnit.MINUTES.toMillis(60) -> TimeUnit.MINUTES.toMillis(1)
                                else -> TimeUnit.HOURS.toMillis(1)
                            })
                        }
                    }
                    tickListener?.onTick(this@TimeAwareTextView)
                }
            }
        } else {
            handler?.removeCallbacks(tickRunnable!!)
        }

        // This must be stored before millisUntilNextTick runs, because that method reads this
        // field rather than the argument.
        baseTimeMillis = baseTime
        tickListener = listener

        val diff = System.currentTimeMillis() - baseTime

        //The elapsed time is still within the period that gets periodic time updates
        if (TimeUnit.MILLISECONDS.toHours(diff) < timeAwarenessThreshold) {
            val millisUntilNextTick = millisUntilNextTick()
            handler?.postDelayed(tickRunnable!!, millisUntilNextTick)
        }
    }

    /**
     * will start ticking until detached
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (baseTimeMillis != -1L) {
            startTicking(baseTimeMillis, tickListener)
        }
    }

    /**
     * will stop ticking
     */
    override fun onDetachedFromWindow() {
        tickRunnable?.also {
            handler?.removeCallbacks(it)
        }
        tickRunnable = null
        super.onDetachedFromWindow()
    }

}
