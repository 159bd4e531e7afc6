/*
 * Holds a pager's fragments in a list in the order they were added; the page count and each page
 * come straight from that list. addFragment refuses a fragment already in it, and no page has a
 * title.
 */
package app.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

/**
 * fragmentCount only sets the list's starting capacity; the page count is still the number of
 * fragments added.
 */
open class FragmentListPagerAdapter(manager: FragmentManager, behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentCount: Int = 0) : FragmentPagerAdapter(manager, behavior) {

    private val fragments = ArrayList<Fragment>(fragmentCount)

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment)
        }
    }

    /* External classes can access the underlying fragments. */
    fun getFragments() = fragments

    override fun getPageTitle(position: Int): CharSequence? {
        return null
    }
}
