/*
 * Switches a view between full-screen and inline sizing by rewriting its layout params, and
 * notifies the registered listeners after each actual change. A flag makes repeated enter or exit
 * calls do nothing, so listeners hear each transition once.
 */
package app.player

import android.view.View
import android.view.ViewGroup
import listener.FullScreenListener

class FullScreenHelper(
    private val targetView: View
) {

    /**
     * A set, so adding the same listener twice keeps one entry and addListener returns false.
     */
    private val listeners: MutableSet<FullScreenListener> = HashSet()
    private var fullScreen = false

    fun addListener(fullScreenListener: FullScreenListener): Boolean {
        return listeners.add(fullScreenListener)
    }

    fun enterFullScreen() {
        if (fullScreen) {
            return
        }
        fullScreen = true
        val layoutParams = targetView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        targetView.layoutParams = layoutParams
        listeners.forEach { listener ->
            listener.onEnterFullScreen()
        }
    }

    fun exitFullScreen() {
        if (!fullScreen) {
            return
        }
        fullScreen = false
        val layoutParams = targetView.layoutParams
        // Exit always sets the width to match parent and the height to wrap content, rather than
        // restoring whatever sizes the view had before entering.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        targetView.layoutParams = layoutParams
        listeners.forEach { listener ->
            listener.onExitFullScreen()
        }
    }

    fun removeListener(fullScreenListener: FullScreenListener): Boolean {
        return listeners.remove(fullScreenListener)
    }

    fun toggleFullScreen() {
        if (fullScreen) {
            exitFullScreen()
        } else {
            enterFullScreen()
        }
    }
}
