/*
 * Shows CountryCodeScreen inside a full-size ComposeView and hides itself by setting the shared
 * VisibilityViewModel to INVISIBLE. Both view models are scoped to the activity, so other code in
 * the same activity sees the same state. Hiding can come from the system back press or from the
 * screen's onBackPressed lambda, and either path disables the registered callback so later presses
 * go to other handlers.
 */
package io

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

class RegionFragment : Fragment() {
    private val viewModel: CountryCodeSharedViewModel by activityViewModels()
    private val visibilityViewModel: VisibilityViewModel by activityViewModels()
    /**
     * Set in onViewCreated, which runs after onCreateView, so the compose lambda reads it with a
     * safe call. It is tied to viewLifecycleOwner and is removed when the view is destroyed.
     */
    private var backCallback: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first back press only hides this screen and disables the callback
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isEnabled) {
                        // Disabling before hiding means a second press is not caught here again.
                        isEnabled = false
                        visibilityViewModel.setVisibility(Visibility.INVISIBLE)
                    }
                }
            }.also { backCallback = it }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        return ComposeView(context)
            .also { view ->
                view.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                // onHide hides the screen and disables the back callback.
                view.setContent {
                    CountryCodeScreen(
                        onBackPressed = {
                            backCallback?.isEnabled = false
                            visibilityViewModel.setVisibility(Visibility.INVISIBLE)
                        },
                        viewModel
                    )
                }
            }
    }
}
