/*
 * Supplies a two-page pager for one collage, with link details first and analytics second.
 */
package app.collage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.StatsSource

class LinkPagerAdapter(
    private val collageId: String?,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val source: StatsSource
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 gives analytics, and only the details page receives the source.
     */
    override fun createFragment(position: Int): Fragment = if (position == 0) {
        LinkDetailsFragment.newInstance(collageId, source)
    } else {
        CollageAnalyticsFragment.newInstance(collageId)
    }

    companion object Factory
}
