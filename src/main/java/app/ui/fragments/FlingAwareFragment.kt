/*
 * Base fragment that turns overscroll of an ElasticRecyclerView into calls on the host activity
 * when that activity implements FlingAwareActivity. A subclass passes its list to setRecyclerView,
 * which reads the threshold and installs the callbacks. Stretching reports progress and direction,
 * and releasing past the threshold ends the fling. handleFlingEnd forwards to onFlingEnded only
 * while the fragment is attached.
 */
package app.ui.fragments

import androidx.fragment.app.Fragment
import com.veldaren.app.R
import com.veldaren.app.ui.views.ElasticRecyclerView

abstract class FlingAwareFragment : Fragment() {
	private var elasticRecyclerView: ElasticRecyclerView? = null
	private var stretchThreshold: Float = 0f

	private fun initElasticity() {
		this.stretchThreshold =
			activity?.resources?.getDimension(R.dimen.stretch_threshold_60dp) ?: 0f

		elasticRecyclerView?.setElasticityCallbacks(object : ElasticRecyclerView.ElasticityCallbacks {
			override fun onRelease(
				y: Float
			) {
				if (y > stretchThreshold) onStretchThresholdExceeded()
			}

			// Direction is 1 for a non-negative scroll amount and -1 otherwise. With a 60 px
			// threshold, an overscroll of 30 reports 0.5.
			override fun onStretch(
				scrollAmount: Int,
				overScrollAmount: Float,
				thresholdDelta: Float
			) {
				if (!isAdded) return

				if (activity !is FlingAwareActivity) return

				// Stretch progress relative to the threshold, capped at 1.
				val progress =
					if (overScrollAmount <= stretchThreshold) overScrollAmount / stretchThreshold else 1f
				(activity as FlingAwareActivity).onElasticStretch(
					progress,
					if (scrollAmount >= 0) 1 else -1
				)
			}
		})
	}

	open fun onStretchThresholdExceeded() {
		notifyActivityFlingEnd()
	}

	private fun notifyActivityFlingEnd() {
		if (activity is FlingAwareActivity) {
			(activity as FlingAwareActivity).onFlingEnd()
		}
	}

	fun handleFlingEnd() {
		if (isAdded) onFlingEnded()
	}

	fun setRecyclerView(
		recyclerView: ElasticRecyclerView?
	) {
		this.elasticRecyclerView = recyclerView
		// Callbacks exist only after this call. The threshold is re-read on each call.
		initElasticity()
	}

	override fun onDestroyView() {
		// The callbacks are removed so the list no longer calls back into this fragment after its
		// view is gone.
		elasticRecyclerView?.setElasticityCallbacks(null)
		super.onDestroyView()
	}

	abstract fun onFlingEnded()

	interface FlingAwareActivity {
		fun onElasticStretch(
			amount: Float,
			direction: Int
		)

		fun onFlingEnd()
	}
}
