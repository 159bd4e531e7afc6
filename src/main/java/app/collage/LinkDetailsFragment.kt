/*
 * Hosts the link detail screen in a ComposeView and connects it to two view models: one scoped to
 * this fragment's collage and one shared across the activity. newInstance stores the collage id
 * and analytics source in arguments. onAttach gives the id to the collage view model before any
 * view exists. onViewCreated copies the switch prompt's visibility into the shared loading flag
 * and logs a screen view when a later non-null collage arrives.
 */
package app.collage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.StatsSource
import app.screens.LinkDetailsHomeScreenViewModel
import app.screens.ReactionCollagesViewModel
import app.ui.state.LinkSwitchDialogState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop

class LinkDetailsFragment : Fragment() {
    private val collageViewModel: LinkDetailsHomeScreenViewModel by viewModels()
    private val linkViewModel: ReactionCollagesViewModel by activityViewModels()

    companion object {
        // A visible switch prompt sets the shared loading state to true, and a hidden one sets it
        // to false.
        private fun onLinkSelected(linkDetailsFragment: LinkDetailsFragment, it: LinkSwitchDialogState) {
            linkDetailsFragment.linkViewModel.setLoading(it.isVisible)
        }

        fun newInstance(collageId: String?, source: StatsSource): LinkDetailsFragment {
            val fragment = LinkDetailsFragment()
            val args = Bundle()
            // These keys must match the reads in onAttach and onViewCreated; a null id is stored
            // as it is.
            args.putString("extra_collage_id", collageId)
            args.putSerializable("extra_source", source)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Arguments survive recreation, so the view model gets the same id again on each attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        collageViewModel.onUpdateCollageId(
            arguments?.getString("extra_collage_id")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collageViewModel.linkSwitchPrompt.observe(viewLifecycleOwner) { onLinkSelected(this, it) }

        this@LinkDetailsFragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // drop(1) ignores the first value collected, so only later non-null collages log a
            // view; collection pauses while the view is stopped.
            collageViewModel.collages.drop(1).collect { collage ->
                if (collage != null) {
                    (arguments?.getSerializable("extra_source") as? StatsSource)?.let {
                        collageViewModel.onLinkDetailsScreenViewed(it)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                /* height = */ ViewGroup.LayoutParams.MATCH_PARENT,
            )
            setContent(HomeComposables.contentLambda)
        }
    }
}
