/*
 * Callback that SnapScrollListener calls with the new snapped position.
 */
package app.ui.state

interface SnapPositionListener {
    fun onSnapPositionChanged(position: Int)
}
