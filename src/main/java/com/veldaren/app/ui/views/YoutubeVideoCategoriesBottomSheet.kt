/*
 * Shows a bottom sheet with a two-column grid of categories, read from the fragment arguments that
 * newInstance fills. After the grid's first layout pass, it reads an index from AuxiliaryRealm
 * through getVideoIds and smooth scrolls the grid to that index with a CategoryScroller. Closing
 * the sheet reports false to the listener given through setSelectionListener; that listener must
 * be set before dismissal to be told.
 */
package com.veldaren.app.ui.views

import app.adapters.YoutubeCategoriesAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import com.veldaren.app.networking.SuggestedYoutubeCategory
import app.data.realm.AuxiliaryRealm
import app.databinding.YoutubeCategoriesBaseBinding
import app.calllog.getVideoIds
import listeners.CategorySelectionListener

class YoutubeVideoCategoriesBottomSheet : BottomSheetDialogFragment() {

    private var listener: CategorySelectionListener? = null
    private var binding: YoutubeCategoriesBaseBinding? = null
    /**
     * Re-read from arguments on every access; null when newInstance got a null list.
     */
    private val categories: List<SuggestedYoutubeCategory>?
        get() = arguments?.getParcelableArrayList("categories")
    /**
     * onLayoutCompleted runs after every layout pass, so this flag keeps the automatic scroll to
     * the first pass only.
     */
    private var hasAutoSelected = false

    /**
     * Lazy because requireActivity only works once the fragment is attached; the one instance is
     * reused for every selection.
     */
    private val categoryScroller: CategoryScroller by lazy {
        CategoryScroller(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SessionBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.youtube_video_categories_bottom_sheet,
            container,
            false
        )

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()

    }

    private fun setupRecyclerView() {
        binding?.categoriesList?.apply {
            layoutManager = object : GridLayoutManager(this@YoutubeVideoCategoriesBottomSheet.requireContext(), 2) {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)

                    if (!hasAutoSelected) {
                        hasAutoSelected = true
                        val realm = AuxiliaryRealm.realm
                        // An empty or null result leaves the grid where it is; the realm is still
                        // closed afterwards.
                        getVideoIds(realm)?.firstOrNull()?.let {
                            selectCategory(it)
                        }
                        realm.close()
                    }
                }
            }
            // With no categories the method returns here, so the layout manager is set but no
            // adapter is.
            adapter = categories?.let {
                YoutubeCategoriesAdapter(this@YoutubeVideoCategoriesBottomSheet.requireContext(), it)
            } ?: return
        }
    }

    //<editor-fold desc="Listener">

    fun setSelectionListener(listener: CategorySelectionListener) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Always reports false; this code path has no other value.
        listener?.onBottomSheetDismissed(false)
    }

    //</editor-fold>

    //<editor-fold desc="Util">

    private fun selectCategory(index: Int) {
        // An index of -1 is ignored, so no scroll starts.
        if (index == -1) return
        // CategoryScroller's snap preference is -1, which is SNAP_TO_START, so the target row ends
        // up aligned to the top of the list.
        categoryScroller.targetPosition = index
        binding?.categoriesList?.layoutManager?.startSmoothScroll(categoryScroller)
    }

    //</editor-fold>

    companion object {

        fun newInstance(styles: List<SuggestedYoutubeCategory>?): YoutubeVideoCategoriesBottomSheet {
            return YoutubeVideoCategoriesBottomSheet().apply {
                // The list is copied into an ArrayList because putParcelableArrayList only takes
                // an ArrayList; a null list is stored as null.
                arguments = Bundle().apply { putParcelableArrayList("categories", styles?.let { ArrayList(it) }) }
            }
        }
    }
}
