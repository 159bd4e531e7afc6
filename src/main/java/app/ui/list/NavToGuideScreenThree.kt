/*
 * Supplies argument-free navigation directions for the action leading to guide screen three.
 */
package app.ui.list

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldaren.app.R

class NavToGuideScreenThree {
    companion object {
        fun getDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_go_to_guide_screen_three)
    }
}
