/*
 * Shows one collage's details in a two-page ViewPager2 with two tabs above it, but first sends
 * users without stored auth tokens to AuthActivity. onCreate asks LinkDetailsViewModel to load the
 * collage named by the id extra, gives the same id and a source to LinkPagerAdapter, and wires up
 * tab clicks and page scrolls. A tab click moves the pager, and pager scrolls restyle the tabs
 * through updateTabAppearance, with selectedPage holding the last page seen. Two coroutines that
 * run only while the activity is started copy the collage title into the toolbar and fade a scrim
 * over the top bar during loading. The binding is set to null in onDestroy, so every later use
 * goes through safe calls.
 */
package com.veldaren.app.ui.calveno.linkdetailscreen.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics.StatsSource
import app.auth2.AuthRepository
import app.collage.LinkPagerAdapter
import app.databinding.LinkDetailsBaseBinding
import screens.LinkDetailsViewModel
import com.veldaren.app.R
import com.veldaren.app.ui.activity.AbstractQActivity
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.setStatusBarColorAdaptive
import kotlinx.coroutines.flow.collect

class LinkDetailsActivity :
    AbstractQActivity() {
    override val updatesEnabled: Boolean
        get() = swipeBackEnabled
    private var swipeBackEnabled = false
    private var binding: LinkDetailsBaseBinding? = null
    private lateinit var viewModel: LinkDetailsViewModel
    /**
     * Last position reported by the pager callback; it starts at 0, so a first report of page 0
     * restyles nothing.
     */
    private var selectedPage: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = ContextCompat.getColor(this, R.color.colorSessionBG)
        setStatusBarColorAdaptive(this, statusBarColor)
        window.navigationBarColor = statusBarColor

        viewModel = ViewModelProvider(this)[LinkDetailsViewModel::class.java]
        binding = DataBindingUtil.setContentView(this, R.layout.activity_link_details)
        val authRepository = AuthRepository()
        // The check runs after the layout is set; without tokens the user is sent to AuthActivity
        // and this activity finishes, returning before the collage loads or any listener is wired.
        if (!authRepository.hasAuthTokens()) {
            val intent = Intent(this, AuthActivity::class.java)
            startActivity(intent)
            finish()
            return
        }
        viewModel.loadCollage(intent.getStringExtra(EXTRA_COLLAGE_ID))

        // Setup toolbar
        binding?.titleText?.setOnClickListener {
            finish()
        }

        // Setup tab switching
        binding?.analyzeTab?.setOnClickListener(clickListener)
        binding?.shareTab?.setOnClickListener(clickListener)

        // Setup ViewPager2
        binding?.detailsPager?.registerOnPageChangeCallback(pageChangeListener)
        binding?.detailsPager?.adapter = LinkPagerAdapter(
            collageId = intent.getStringExtra(EXTRA_COLLAGE_ID),
            fragmentManager = supportFragmentManager,
            lifecycle = this@LinkDetailsActivity.lifecycle,
            source = intent.getSerializableExtra(EXTRA_SOURCE) as? StatsSource
                ?: StatsSource.STATS_SCREEN
        )

        observeData()
    }


    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        const val EXTRA_COLLAGE_ID = "extra_collage_id"
        const val EXTRA_SOURCE = "extra_source"
    }

    private val clickListener = View.OnClickListener { view ->
        onTabClicked(view)
    }


    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // This fires repeatedly during a drag, with position as the leftmost visible page, so the
        // tabs are restyled only when that page changes; dragging from page 0 toward page 1
        // switches them once page 1 is reached.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            if (selectedPage != position) {
                if (position==0){
                    // Page 0 is the share page, as onTabClicked shows, so share is highlighted and
                    // analyze dimmed; a null binding returns before selectedPage is updated.
                    updateTabAppearance(binding?.analyzeTab?: return, false)
                    updateTabAppearance(binding?.shareTab?: return, true)
                }
                else if (position==1){
                    updateTabAppearance(binding?.shareTab?: return, false)
                    updateTabAppearance(binding?.analyzeTab?: return, true)
                }
            }
            selectedPage = position
        }
    }

    private fun onTabClicked(view: View) {
        when (view.id) {
            // Both ids come from the binding; once it is null, neither branch can match any view
            // id.
            binding?.shareTab?.id -> {
                binding?.detailsPager?.currentItem = 0
            }

            binding?.analyzeTab?.id -> {
                binding?.detailsPager?.currentItem = 1
            }
        }
    }

    private fun observeData() {
        lifecycleScope.launchWhenStarted {
            viewModel.collage.collect {
                binding?.titleText?.text = it?.ogMetaData?.title
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.loading.collect { isLoading ->
                if (isLoading) {
                    binding?.topBarScrim?.let { it.setViewVisibility(true) }
                    // setListener(null) removes any end listener left by an earlier fade-out, so
                    // that listener cannot hide the scrim when this fade-in ends.
                    binding?.topBarScrim?.animate()?.alpha(0.7f)?.setDuration(300)
                        ?.setListener(null)?.start()
                } else {
                    binding?.topBarScrim?.animate()?.alpha(0.0f)?.setDuration(300)
                        ?.setListener(object : AnimatorListenerAdapter() {
                            // Hides the scrim only after the 300 ms fade to zero alpha ends, then
                            // detaches the listener from the animator.
                            override fun onAnimationEnd(animator: Animator?) {
                                binding?.topBarScrim?.let {
                                    it.setViewVisibility(false)
                                }
                                animator?.removeAllListeners()
                            }
                        })?.start()
                }
            }
        }
    }

    private fun updateTabAppearance(tab: View, selected: Boolean) {
        // Precondition: tab is a Layer whose first referenced view is the QTextView label and
        // whose second is the underline; otherwise the cast or the index lookup fails.
        val layer = tab as Layer
        val textView = findViewById<QTextView>(layer.referencedIds[0])
        textView.setTextColor(
            ContextCompat.getColor(
                this,
                if (selected) android.R.color.white else R.color.colorLinkDetailsScreenUnselectedTab
            )
        )

        val tabLine = findViewById<View>(layer.referencedIds[1])
        // The underline is shown only on the selected tab.
        tabLine.setViewVisibility(selected, View.INVISIBLE)
    }
}
