/*
 * Listens to a child list in the Firebase Realtime Database and replays each added touch from
 * another participant as a firework in the given FireworksTouchFragment. The fragment attaches and
 * detaches this listener. Each entry holds a relative x/y, a scale and an animation index, which
 * are mapped onto the fireworks container and drawn in the primary color. Every other child event
 * is ignored.
 */
package app.ui.fragments

import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.veldaren.app.R
import com.veldaren.app.networking.RtcFancyTouchEvent

class FireworkEventListener(
	private val fireworksTouchFragment: FireworksTouchFragment<*,
			*>
) : ChildEventListener
{
	override fun onCancelled(
		error: DatabaseError
	) {
	}

	override fun onChildChanged(
		snapshot: DataSnapshot,
		previousChildName: String?
	) {
	}

	// Firebase also calls this once for each child already present when the listener is attached,
	// so earlier touches are replayed as well.
	override fun onChildAdded(
		snapshot: DataSnapshot,
		previousChildName: String?
	) {
		// Replays touches of the other participants, mapped from relative to local coordinates.
		snapshot.getValue(RtcFancyTouchEvent::class.java)?.takeIf { it.performer != fireworksTouchFragment.callEventTarget.callId }
			?.run {
				// Example: x = 0.5 in a container 1000 px wide with left at 20 gives touchX = 520.
				val touchX = x * fireworksTouchFragment.view?.findViewById<FrameLayout>(R.id.fireworksContainer)!!.width +
					fireworksTouchFragment.view?.findViewById<FrameLayout>(R.id.fireworksContainer)!!.left
				val touchY = y * fireworksTouchFragment.view?.findViewById<FrameLayout>(R.id.fireworksContainer)!!.height +
					fireworksTouchFragment.view?.findViewById<FrameLayout>(R.id.fireworksContainer)!!.top
				fireworksTouchFragment.playFirework(
					touchX, touchY, scale, animationIndex, ContextCompat.getColor(
						fireworksTouchFragment.activity!!, R.color.colorPrimaryNew
					)
				)
			}
	}

	override fun onChildMoved(
		snapshot: DataSnapshot,
		previousChildName: String?
	) {
	}

	override fun onChildRemoved(
		snapshot: DataSnapshot
	) {
	}
}
