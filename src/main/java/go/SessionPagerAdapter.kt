/*
 * Backs a ViewPager2 with three ReactionPageFragment pages, each built from one title and
 * description entry of pageInfo and an icon picked by page position.
 */
package go

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.veldaren.app.R
import app.reactions2.ReactionPageFragment

class SessionPagerAdapter(
    private val pageInfo: Map<String, String>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val iconResIds = listOf(
        R.drawable.ic_share_on_yellow_square,
        R.drawable.ic_eye_on_orange_square,
        R.drawable.ic_star_on_purple_square
    )

    companion object {
        const val PAGE_COUNT = 3
    }

    override fun getItemCount(): Int = PAGE_COUNT

    override fun createFragment(position: Int): Fragment {
        // Pages follow the map's key iteration order; a map with fewer than three entries makes
        // elementAt throw.
        val title = pageInfo.keys.elementAt(position)
        val description = pageInfo.getValue(pageInfo.keys.elementAt(position))
        val icon = iconResIds[position]
        return ReactionPageFragment.newInstance(title, description, icon)
    }
}
