/*
 * Shows the analytics sections for one collage id in a vertical list. newInstance stores the id in
 * the arguments, and the lazily built section adapter reads it back on first use. onCreateView
 * inflates the binding, and onViewCreated wires the RecyclerView before it subscribes to the view
 * model's screen model. Each onStart asks the view model to reload, and every non-null model's
 * sections are handed to the adapter. The binding exists only between onCreateView and
 * onDestroyView, so every view access goes through safe calls.
 */
package app.collage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.LinkLevelAnalyticsFragmentBinding
import app.screens.LinkAnalyticsViewModel
import com.veldaren.app.networking.RemoteCardModel
import com.veldaren.app.networking.RemoteScreenModel
import com.veldaren.app.utils.dpToPx
import cards.SectionListener
import app.ui.adapters.HorizontalSpaceDecoration
import app.ui.adapters.ItemSpacingDecoration

class CollageAnalyticsFragment : Fragment(), SectionListener<RemoteCardModel.LinkLevelAnalyticsCardModel> {

    companion object {
        fun newInstance(collageId: String?): CollageAnalyticsFragment {
            return CollageAnalyticsFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read when the adapter is built; a null id is
                    // stored and read back as null.
                    putString("extra_collage_id", collageId)
                }
            }
        }
    }

    private var binding: LinkLevelAnalyticsFragmentBinding? = null
    /**
     * Lazy, so the arguments are read after newInstance has set them. As a fragment field, the
     * same adapter outlives view recreation and is attached to each new RecyclerView.
     */
    private val sectionAdapter by lazy { 
        CollageSectionAdapter(arguments?.getString("extra_collage_id")) 
    }

    private val viewModel by viewModels<LinkAnalyticsViewModel>()

    private fun observeModel() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // observing again after view recreation does not stack observers.
        viewModel.getScreenModel().observe(viewLifecycleOwner, this::onModelChanged)
    }

    private fun onModelChanged(model: RemoteScreenModel.LinkLevelAnalyticsScreenModel?) {
        // A null model leaves the current list in place instead of clearing it.
        if (model != null) {
            sectionAdapter.submitList(model.sections)
        }
    }

    private fun setupRecycler() {
        binding?.rvLinkAnalytics?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = sectionAdapter
            // Both decorations use 20dp converted to pixels and truncated by toInt, so 52.5px
            // becomes 52.
            addItemDecoration(HorizontalSpaceDecoration(dpToPx(20f).toInt()))
            addItemDecoration(ItemSpacingDecoration(dpToPx(20f).toInt()))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LinkLevelAnalyticsFragmentBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; later safe calls on binding then
        // skip their work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeModel()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background. The observer registered in
        // onViewCreated, which comes before onStart, receives the result.
        viewModel.loadAnalytics()
    }

    override fun onCardClick(model: RemoteCardModel.LinkLevelAnalyticsCardModel) {
    }
}
