/*
 * Shows a chooser where the user picks one of three categories or skips. A pick syncs the category
 * through the view model, fires tracking calls, then starts the next activity. The view model's
 * showGuideScreen flag decides which activity that is. The binding is created in onViewCreated
 * from the inflated view and cleared in onDestroyView, so listeners can only be attached between
 * those two calls.
 */
package com.veldaren.app.ui.auth.usercategory

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.veldaren.app.R
import com.veldaren.app.ui.auth.usercategory.model.UserCategoryRequest
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.guide.CalveNoGuideActivity
import app.databinding.UserCategoryChooserBinding
import app.auth.UserCategoryViewModel

class UserCategoryFragment : Fragment(R.layout.fragment_user_category_chooser) {

    /**
     * This is null outside the view's lifetime, and binding?.apply then attaches no listeners.
     */
    private var binding: UserCategoryChooserBinding? = null
    private val viewModel: UserCategoryViewModel by viewModels()

    private fun navigateToNextScreen() {
        // The guide activity opens when showGuideScreen is true, otherwise the CalveNo activity.
        val nextScreen = if (viewModel.showGuideScreen) {
            CalveNoGuideActivity::class.java
        } else {
            CalveNoActivity::class.java
        }
        val intent = Intent(context, nextScreen)
        startActivity(intent)
    }

    private fun setupClickListeners() {
        binding?.apply {
            firstIcon.setOnClickListener { selectCategory(UserCategoryRequest.UserCategory.COMMUNITY_ADMIN) }
            secondIcon.setOnClickListener { selectCategory(UserCategoryRequest.UserCategory.CREATOR) }
            thirdIcon.setOnClickListener { selectCategory(UserCategoryRequest.UserCategory.USER) }
            // The title text works as a skip: it tracks the skip and navigates without sending any
            // category.
            titleText.setOnClickListener {
                viewModel.trackSkipTapped()
                navigateToNextScreen()
            }
        }
    }

    /**
     * Sync, two onboarding-completed events, then a category event tagged "Sign Up" run in that
     * order before navigation.
     */
    private fun selectCategory(category: UserCategoryRequest.UserCategory) {
        viewModel.syncUserCategory(category)
        viewModel.trackOnboardingCompletedInAppsFlyer()
        viewModel.trackOnboardingCompletedInCleverTap()
        viewModel.trackCategorySelected(
            userCategory = category,
            screen = "Sign Up",
        )
        navigateToNextScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before setupClickListeners, which reaches the views through binding.
        binding = UserCategoryChooserBinding.bind(view)
        setupClickListeners()
        viewModel.trackCategoryViewed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it stops the fragment holding views after they are destroyed.
        binding = null
    }
}
