/*
 * Dialog that shows a swipeable carousel in a RecyclerView, with arrow buttons, a page indicator
 * and a confirm button. A PagerSnapHelper snaps the carousel to one page at a time. A scroll
 * listener keeps currentPage in step with the snapped page, fades the arrows out at the first and
 * last page and, when an eventId is given, logs each newly shown step. The arrow buttons scroll
 * relative to currentPage, and confirm calls the supplied callback before dismissing.
 */
package app.ui.adapters

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.analytics.ClevertapEventsManager
import com.veldaren.app.R
import com.veldaren.app.ui.views.RoundedCornersTextView
import com.veldaren.app.utils.animateAlpha
import com.veldaren.app.utils.dpToPx

class EventInviteDialog(
    context: Context,
    val eventId: String?,
    private val onPositiveButtonClicked: () -> Unit
) : Dialog(context) {
    /**
     * Updated only by the scroll listener, never by the arrow clicks, so quick taps before a
     * scroll settles move from the page that was last snapped to.
     */
    private var currentPage = 0
    private var snapHelper: SnapHelper? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(
                R.drawable.bg_custom_background_10dp
            )
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            val posInPx = dpToPx(32f)
            // Leaves 32dp of margin on each side; for example, with a 1080px-wide screen and
            // dpToPx(32f) returning 96, the width is 1080 - 192 = 888px.
            params.width = context.resources.displayMetrics.widthPixels - posInPx.toInt() * 2
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_event_invite)
        setupRecyclerView()

        findViewById<ImageView>(R.id.imageArrowLeft).setOnClickListener(::onPreviousClicked)
        findViewById<ImageView>(R.id.imageArrowRight).setOnClickListener(::onNextClicked)
        findViewById<RoundedCornersTextView>(R.id.buttonPositive).setOnClickListener(::onConfirmClicked)
    }

    private fun setupRecyclerView() {
        val pager = findViewById<RecyclerView>(R.id.recyclerGuide)
        val snapHelper = PagerSnapHelper()
        this.snapHelper = snapHelper
        snapHelper.attachToRecyclerView(pager)
        val px = dpToPx(10f)
        pager.addItemDecoration(PageIndicatorDecoration(px))

        pager.adapter = OnboardingCarouselAdapter(pager.context)

        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val snapHelper = this@EventInviteDialog.snapHelper ?: return
                val snappedPosition = snapHelper.findSnapPosition(recyclerView)
                // Only a real page change is handled, so idle and settling states on the same page
                // don't repeat the arrow fades or the analytics event.
                if (currentPage != snappedPosition && snappedPosition != RecyclerView.NO_POSITION) {
                    currentPage = snappedPosition
                    val buttonPrevious = findViewById<ImageView>(R.id.imageArrowLeft)
                    buttonPrevious.animateAlpha(if (currentPage != 0) 1f else 0f)
                    val buttonNext = findViewById<ImageView>(R.id.imageArrowRight)
                    // Page index 2 is treated as the last page here, in onNextClicked and on the
                    // arrows.
                    buttonNext.animateAlpha(if (currentPage != 2) 1f else 0f)
                    // Steps are logged as one-based numbers, so page 0 is reported as step 1; no
                    // event is sent when eventId is null.
                    eventId?.let {
                        val context = pager.context ?: return
                        ClevertapEventsManager.pushCustomEvent(context, "Web Share Guide Seen",
                            mapOf(
                                "Step" to currentPage + 1,
                                "Event Id" to it
                            ))
                    }
                }
            }
        })
    }

    private fun onPreviousClicked(view: View?) {
        if (currentPage == 0) {
            return
        }
        findViewById<RecyclerView>(R.id.recyclerGuide).smoothScrollToPosition(currentPage - 1)
    }

    private fun onNextClicked(view: View?) {
        if (currentPage == 2) {
            return
        }
        findViewById<RecyclerView>(R.id.recyclerGuide).smoothScrollToPosition(currentPage + 1)
    }

    private fun onConfirmClicked(view: View?) {
        // The callback runs before dismiss, while the dialog is still showing.
        onPositiveButtonClicked()
        dismiss()
    }
}
