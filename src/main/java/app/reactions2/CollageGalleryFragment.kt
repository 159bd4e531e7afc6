/*
 * Shows a vertical list of collages loaded through the view model, with a three-page pager that
 * advances by itself until collages arrive. Results reach onCollagesLoaded through
 * observeViewModel. A non-empty list gets a CollageListAdapter; a null or empty one reveals the
 * content group. The pager callback repaints the indicator dots and re-posts autoScrollRunnable,
 * and autoScrollNext moves the pager, which fires the callback again. That loop runs until
 * onCollagesLoaded or onDestroyView removes the pending post. scrollToCollage can be called before
 * any data exists, because its id is stored and reused on the next successful load.
 */
package app.reactions2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import api.ApiResult
import app.calllog.FirebaseLogUtils
import collage.CollageSubmitViewModel
import app.data.realm.ReactionsRealm
import app.databinding.PagerLayoutBase
import app.ui.fragments.BaseFragment
import app.youtube.reactions.ReactionsSharedViewModel
import com.veldaren.app.R
import com.veldaren.app.networking.Responses.GetCollageResponse
import com.veldaren.app.utils.getAppServerUrl
import com.veldaren.app.utils.setViewVisibility
import go.CollageListAdapter
import go.SessionPagerAdapter
import io.realm.Realm

class CollageGalleryFragment : BaseFragment<CollageSubmitViewModel, PagerLayoutBase>(
    CollageSubmitViewModel::class.java, R.layout.fragment_collages_list), CollageListAdapter.OnCollageClickListener {

    /**
     * The fragment can outlive its view, and onDestroyView closes this instance each time, so
     * onViewCreated reopens it when it is closed.
     */
    private var realm: Realm = ReactionsRealm.realm
    private val sharedViewModel: ReactionsSharedViewModel by activityViewModels()

    private var collages: List<GetCollageResponse>? = null
    /**
     * Stays -1 until the pager reports its first scroll; autoScrollNext then wraps it, so -1
     * becomes 0.
     */
    private var currentPage = -1
    /**
     * One dot per pager page, in page order; a null binding view stays in the list so positions
     * still line up.
     */
    private lateinit var indicators: List<View?>
    private val pageHandler = Handler()
    /**
     * Kept after use, so every later successful load scrolls to this collage again.
     */
    private var selectedCollageId: String? = null

    private val autoScrollRunnable = Runnable {
        autoScrollNext()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (realm.isClosed) realm = ReactionsRealm.realm
        binding?.listView?.layoutManager = LinearLayoutManager(context)
        binding?.titleText?.setOnClickListener(this::onCloseClicked)
        hideLoading()
        setupViews()
    }

    private fun hideLoading() {
        viewModel?.setLoading(false)
    }

    /**
     * Drives both the indicator dots and the auto-scroll timer. Scrolls started by autoScrollNext
     * pass through here too, which is what keeps the loop going.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        private var lastPosition: Int = -1
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Any scroll, whether a user swipe or an automatic one, cancels the pending post and
            // re-posts it below, so only one post is ever queued and a swipe restarts the 2500 ms
            // wait.
            pageHandler?.removeCallbacks(autoScrollRunnable)
            // During a drag, position stays on the left-hand page while only the offset changes,
            // so the dots are repainted once per new page and not on every frame.
            if (lastPosition != position) {
                indicators.forEachIndexed { i, view ->
                    if (view != null) {
                        // forEachIndexed is inline, so this return leaves onPageScrolled itself.
                        // currentPage is then not updated and no further auto-scroll is posted.
                        val context = context ?: return
                        view.background = ContextCompat.getDrawable(context, if (i == position)
                            R.drawable.ic_circle_white else R.drawable.bg_dark_grey_circle)
                    }
                }
            }
            currentPage = position
            lastPosition = position
            pageHandler.postDelayed(autoScrollRunnable, 2500)
        }
    }

    private fun setupViews() {
        val context = context ?: return
        // Dots for pages 0, 1 and 2, in that order; this must run before the callback is
        // registered below, because the callback reads indicators.
        indicators = listOf(binding?.topView, binding?.bottomView, binding?.emptyView)
        // With saving off, the pager does not restore an old position into the newly built
        // adapter.
        binding?.pager?.isSaveEnabled = false
        binding?.pager?.let { pager ->
            val pagerAdapter = SessionPagerAdapter(
                mapOf(
                    context.getString(R.string.title_collage_gallery_empty_state_page1) to
                        context.getString(R.string.desc_collage_gallery_empty_state_page1),
                    context.getString(R.string.title_collage_gallery_empty_state_page2) to
                        context.getString(R.string.desc_collage_gallery_empty_state_page2),
                    context.getString(R.string.title_collage_gallery_empty_state_page3) to
                        context.getString(R.string.desc_collage_gallery_empty_state_page3)),
                childFragmentManager,
                lifecycle
            )
            pager.adapter = pagerAdapter
        }
        binding?.pager?.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun observeViewModel() {
        viewModel?.results?.observe(viewLifecycleOwner) {
            onCollagesLoaded(it)
        }
    }

    private fun onCollagesLoaded(result: ApiResult<List<GetCollageResponse>?>) {
        when (result) {
            is ApiResult.Success -> {
                collages = result.data
                binding?.progressBar?.setViewVisibility(false)
                if (!collages.isNullOrEmpty()) {
                    // Real collages are now shown, so the pending auto-advance is dropped. Nothing
                    // else moves the pager after this, so the loop stops unless the user swipes.
                    pageHandler.removeCallbacks(autoScrollRunnable)
                    binding?.listView?.let {
                        val adapter = CollageListAdapter(result.data ?: return, realm)
                        adapter.setActionListener(this)
                        it.adapter = adapter
                    }
                    if (selectedCollageId != null) {
                        binding?.listView?.scrollToPosition(result.data!!.indexOfFirst {
                                collage -> collage.collage.collageId == selectedCollageId })
                    }
                } else {
                    // A null or empty result shows the content group and leaves the pager
                    // auto-scrolling.
                    binding?.contentGroup?.setViewVisibility(true)
                }
            }
            else -> FirebaseLogUtils.logError(result)
        }
    }

    private fun onCloseClicked(view: View) {
        sharedViewModel.showCollageGallery.value = false
    }

    private fun autoScrollNext() {
        // If PAGE_COUNT is 3, then page 2 wraps to 0 and page 0 moves to 1.
        currentPage = (currentPage + 1) % SessionPagerAdapter.PAGE_COUNT
        binding?.pager?.setCurrentItem(currentPage, true)
    }

    fun scrollToCollage(collageId: String) {
        selectedCollageId = collageId
        // Before data or view exist, only the id is stored, and onCollagesLoaded applies it later.
        if (isAdded) {
            collages?.let { collages ->
                binding?.listView?.scrollToPosition(
                    collages.indexOfFirst { it.collage.collageId == selectedCollageId })
            }
        }
    }

    override fun onDestroyView() {
        // The pending post is removed first, so it cannot reach the pager after its adapter and
        // callback are gone. The realm is closed only after the list adapter that holds it has
        // been detached.
        pageHandler?.removeCallbacks(autoScrollRunnable)
        binding?.listView?.adapter = null
        binding?.pager?.adapter = null
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeListener)
        realm.close()
        super.onDestroyView()
    }

    override fun onCollageClick(collageId: String) {
        startActivity(Intent().also {
            it.action = Intent.ACTION_VIEW
            it.data = Uri.parse("https://${getAppServerUrl()}/g/${collageId}")
            it.putExtra("collage_source", "Gallery")
            // Limiting the intent to this app's package keeps the collage link inside the app,
            // with "Gallery" recorded as the source.
            it.setPackage(context?.packageName)
        })
    }
}
