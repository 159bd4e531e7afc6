/*
 * Draws Lottie firework animations where the user lifts a finger and sends each touch to a shared
 * call node. Remote touches come back through a FireworkEventListener, which calls playFirework.
 * The listener is attached in onViewCreated and detached in onDestroyView using the same instance
 * and path. Each firework is a short-lived view that removes itself when its animation ends. The
 * view's lifetime is timed and reported as an analytics event.
 */
package app.ui.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.veldaren.app.R
import com.veldaren.app.networking.RtcFancyTouchEvent
import com.veldaren.app.utils.dpToPx
import app.background.RtdbKeys
import app.background.RtdbReferences
import calls.CallSession
import app.analytics.ClevertapEventsManager
import java.util.concurrent.atomic.AtomicLong

class FireworksTouchFragment<T : CallSession, K :
Any?>
	: BaseCallFragment<T, K>()
{
	/**
	 * Stays -1 until onViewCreated records the start time, and onDestroyView reports a duration
	 * only when it is above -1.
	 */
	private val sessionStartMillis = AtomicLong(-1)

	/**
	 * Side length in px of each firework view (200dp). If there is no activity at first access, it
	 * becomes -1 and the lazy keeps that value.
	 */
	private val maxFireworkSizeLazy = lazy {
		val activity = activity ?: return@lazy -1
		dpToPx(200f, activity).toInt()
	}

	/**
	 * Ten compositions are loaded synchronously from raw resources on first use. An entry may be
	 * null if a load fails, and playFirework checks for that.
	 */
	private val fireworkAnimationsLazy = lazy {
		arrayOf(
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_1).value,
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_2).value,
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_3).value,
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_4).value,
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_5).value,
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_6).value,
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_7).value,
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_8).value,
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_9).value,
			LottieCompositionFactory.fromRawResSync(activity, R.raw.fireworks_10).value
		)
	}

	/**
	 * One instance is kept so that the object passed to detachListener is the same one that was
	 * attached.
	 */
	private val fireworkListenerLazy = lazy {
		FireworkEventListener(this)
	}
	private val fireworkAnimations by fireworkAnimationsLazy
	private val fireworkListener by fireworkListenerLazy
	private val maxFireworkSize by maxFireworkSizeLazy

	/**
	 * Returns an index from 0 to 9. The index is sent with the touch so that other participants
	 * play the same animation.
	 */
	private fun pickRandomAnimationIndex() = (0 until fireworkAnimations.size).random()

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		sessionStartMillis.set(System.currentTimeMillis())
		// The listener is attached only when the call has a database key. Otherwise remote
		// fireworks are never received.
		callEventTarget.rtdbDocumentKey?.also { uid ->
			RtdbReferences.attachListener(
				RtdbReferences.getCallReference(
					uid,
					RtdbKeys.fancyTeachersNode
				), fireworkListener
			)
		}
		this.view!!.findViewById<FrameLayout>(R.id.fireworksContainer).setOnTouchListener { touchedView, ev ->
			// The press is consumed so that the release reaches this listener; the release itself is not consumed.
			when (ev?.action) {
				MotionEvent.ACTION_DOWN -> {
					true
				}

				MotionEvent.ACTION_UP -> {
					val anim = pickRandomAnimationIndex()
					// The scale is a whole number from 1 to 4, stored as a float.
					val scale = (1..4).random().toFloat()
					val x = ev.x
					val y = ev.y
					playFirework(x, y, scale, anim, ContextCompat.getColor(activity!!, R.color.colorPrimary))
					// Coordinates are sent as fractions of the container, and
					// FireworkEventListener scales them back. For example, with left 0 and width
					// 600, x = 150 is sent as 0.25.
					callEventTarget.sendCallEvent(
						RtdbKeys.fancyTeachersNode, RtcFancyTouchEvent(
							(x - touchedView.left) / touchedView.width, (y - touchedView.top) / touchedView.height, scale, anim
						)
					)
					false
				}

				else -> false
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_in_call_fancy_touches, container, false)
	}

	/**
	 * Draws nothing for an index outside the loaded array or for a composition that failed to
	 * load. Otherwise it adds a new view for each firework.
	 */
	internal fun playFirework(x: Float, y: Float, scale: Float, animIndex: Int, color: Int) {
		if (animIndex !in fireworkAnimations.indices) return
		val lav = LottieAnimationView(context)
		// Makes the animation play even when system animations are turned off, so fireworks still
		// show.
		lav.setIgnoreDisabledSystemAnimations(true)
		val fireworkAnim = fireworkAnimations[animIndex]
		if (fireworkAnim == null) return
		view?.findViewById<FrameLayout>(R.id.fireworksContainer)!!.addView(
			lav, ViewGroup.LayoutParams(
				maxFireworkSize, maxFireworkSize
			)
		)

		// Centers the square view on the touch point. With maxFireworkSize 600 and x = 400, the
		// view's left edge is at 100.
		lav.setX(x - maxFireworkSize / 2)
		lav.setY(y - maxFireworkSize / 2)
		// Scaling uses the view's default pivot at its center, so the firework grows around the
		// touch point.
		lav.apply { scaleX = scale; scaleY = scale }
		// KeyPath "**" matches every layer, so the whole animation is tinted with the given color.
		// Local taps use colorPrimary and remote ones use colorPrimaryNew.
		lav.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)))
		lav.setComposition(fireworkAnim)
		// Each firework view removes itself once its animation has finished.
		val listener = object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animator: Animator) {
				super.onAnimationEnd(animator)
				view!!.findViewById<FrameLayout>(R.id.fireworksContainer).removeView(lav)

				lav.removeAnimatorListener(this)
			}
		}
		lav.addAnimatorListener(listener)
		lav.playAnimation()
	}

	override fun onDestroyView() {
		// The duration is whole seconds by integer division: 125400 ms becomes 125.
		if (sessionStartMillis.get() > -1) {
			val callType = callEventTarget.callDirection
			if (callType != null) {
				ClevertapEventsManager.pushCustomEvent(
					context ?: return, "Live Fireworks Session", mapOf(
						"Total Duration" to (System.currentTimeMillis() - sessionStartMillis.get()) / 1000,
						"Call Type" to callType.toDisplayName
					)
				)
			}
		}
		// Uses the same key and node as the attach in onViewCreated, so the matching listener is
		// removed.
		callEventTarget.rtdbDocumentKey?.also { uid ->
			RtdbReferences.detachListener(
				RtdbReferences.getCallReference(
					uid,
					RtdbKeys.fancyTeachersNode
				), fireworkListener
			)
		}
		super.onDestroyView()
	}
}
