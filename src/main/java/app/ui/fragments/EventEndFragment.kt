/*
 * Shows a layout with an end button and passes each tap on it to the Callback most recently given
 * to setEventEndCallback. Taps that come before any callback is set are ignored.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.veldaren.app.R
import com.veldaren.app.ui.views.RoundedCornersView

class EventEndFragment : Fragment() {
	private var callback: Callback? = null

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)

		this.view!!.findViewById<RoundedCornersView>(R.id.eventEndButton).setOnClickListener {
			callback?.onEventEnded()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.fragment_event_end, container, false)
	}

	fun setEventEndCallback(
		eventEndFragmentCallback: Callback
	) {
		// Only one callback is held, so a later call replaces the earlier one.
		callback = eventEndFragmentCallback
	}

	interface Callback {
		fun onEventEnded()
	}
}
