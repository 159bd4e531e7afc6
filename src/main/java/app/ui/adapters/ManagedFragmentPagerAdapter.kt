/*
 * Makes the pager drop pages whose fragment has been taken out of getFragments, once the data
 * change is notified.
 */
package app.ui.adapters

import androidx.fragment.app.FragmentManager
import app.video.VideoSurfaceFragment

class ManagedFragmentPagerAdapter(manager: FragmentManager) : FragmentListPagerAdapter(manager) {

    override fun getItemPosition(item: Any): Int {
        // Every page must be a VideoSurfaceFragment, or this cast throws.
        return if ((item as VideoSurfaceFragment) in getFragments()) {
            super.getItemPosition(item)
        } else {
            POSITION_NONE
        }
    }
}
