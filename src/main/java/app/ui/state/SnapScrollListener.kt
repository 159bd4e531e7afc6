/*
 * Scroll listener that, on every scroll event, asks the snap helper for the snapped position. It
 * calls the listener only when that position differs from the last one reported, so a long scroll
 * over one item gives a single callback.
 */
package app.ui.state

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.ui.adapters.findSnapPosition

class SnapScrollListener(
    private val snapHelper: SnapHelper,
    private var onSnapCallback: SnapPositionListener
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at NO_POSITION, so the first scroll that finds a real position always reports it.
     */
    private var lastSnapPosition: Int = RecyclerView.NO_POSITION
    private fun notifySnapPosition(recyclerView: RecyclerView) {
        val snappedPosition = snapHelper.findSnapPosition(recyclerView)

        if (snappedPosition != lastSnapPosition) {
            lastSnapPosition = snappedPosition
            onSnapCallback.onSnapPositionChanged(snappedPosition)
        }
    }
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        notifySnapPosition(recyclerView)
    }
}
