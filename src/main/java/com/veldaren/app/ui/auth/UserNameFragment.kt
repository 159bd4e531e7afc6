/*
 * Lets the user enter a user name, binding the view model as the layout's presenter and watching
 * its finished LiveData to decide where to go next. If the fragment was built with newInstance,
 * its closeScreen argument makes finishing hide the keyboard and go back. Otherwise finishing
 * navigates to the user chooser with a flag. For pro users the second edit text gets no input
 * type, and tapping it shows an error toast.
 */
package com.veldaren.app.ui.auth

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ui.fragments.BaseFragment
import com.veldaren.app.R
import com.veldaren.app.utils.hideKeyboard
import com.veldaren.app.utils.showErrorToast
import app.databinding.SearchBarBinding
import io.UserNameViewModel

class UserNameFragment :
    BaseFragment<UserNameViewModel, SearchBarBinding>(
        UserNameViewModel::class.java,
        R.layout.fragment_user_name
    ) {
    private var closeScreen = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is nullable, so a missing view model is treated as not pro.
        if (viewModel?.isProUser == true) {
            binding?.secondEditText?.inputType = InputType.TYPE_NULL
        }

        setupClickListeners()

        binding?.setPresenter(viewModel)

        // This is false when there are no arguments or the key is absent, so only newInstance
        // turns it on.
        closeScreen = arguments?.getBoolean("closeScreen") ?: false
    }

    override fun observeViewModel() {
        viewModel?.finished?.observe(this) {
            // Comparing with true treats a null emission as not finished.
            if (it == true) {
                if (closeScreen) {
                    hideKeyboard( activity)
                    activity?.onBackPressed()
                }
                else {
                    val bundle = bundleOf("is_from_signup_screen" to true)
                    findNavController().navigate(
                        R.id.action_user_name_fragment_to_user_chooser_fragment,bundle)
                }
            }
        }
    }


    private fun setupClickListeners() {
        // Tapping the root area, outside the fields, dismisses the keyboard.
        binding?.root?.setOnClickListener { hideKeyboard( activity) }
        binding?.secondEditText?.setOnClickListener {
            if (viewModel?.isProUser == true) {
                showErrorToast(requireContext(), "Username can't be changed!")
            }
        }
    }

    companion object {
        /**
         * Sets closeScreen to true, so finishing returns to the previous screen instead of moving
         * on to the chooser.
         */
        fun newInstance(): UserNameFragment {
            val fragment = UserNameFragment()
            val bundle = Bundle()
            bundle.putBoolean("closeScreen", true)
            fragment.arguments = bundle
            return fragment
        }

    }
}
