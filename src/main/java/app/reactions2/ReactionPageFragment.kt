/*
 * Shows one carousel page with a title, a description and an image, all taken from the fragment's
 * arguments. newInstance packs the three values into a Bundle, and onViewCreated reads them back
 * by the same keys once onCreateView has inflated the binding.
 */
package app.reactions2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.GalleryEmptyStateCarouselPageBinding

class ReactionPageFragment : Fragment() {

    private lateinit var viewBinding: GalleryEmptyStateCarouselPageBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewBinding = GalleryEmptyStateCarouselPageBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys here must match the ones newInstance writes; a missing string key leaves the view's
        // layout text unchanged.
        arguments?.getString("page_title")?.let { viewBinding.titleText.setText(it) }
        arguments?.getString("page_desc")?.let { viewBinding.descriptionText.setText(it) }
        arguments?.getInt("page_image")?.let { viewBinding.emptyImage.setImageResource(it) }
    }

    companion object {

        /**
         * Values travel as fragment arguments, which the FragmentManager restores when it
         * recreates the fragment.
         */
        fun newInstance(pageTitle: String, pageDesc: String, pageImage: Int): ReactionPageFragment {
            val myFragment = ReactionPageFragment()
            val args = Bundle()
            args.putString("page_title", pageTitle)
            args.putString("page_desc", pageDesc)
            args.putInt("page_image", pageImage)
            myFragment.arguments = args
            return myFragment
        }
    }
}
