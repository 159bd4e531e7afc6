/*
 * Full-screen activity that lists scratch cards in a two-column grid under a collapsing header
 * showing total points. setupViews runs after super.onCreate. It may fetch one card named by the
 * scratchCardId extra, requests the points total, animates the header on scroll and wires grid and
 * button clicks. initViews observes the view model's LiveData for collage share links, points, the
 * card list and the single card. A single-card result hides the loading overlay and opens the
 * scratch dialog only for an unexpired unlocked card. Grid taps open that dialog or claim a locked
 * card, and each resume re-enters immersive mode and enqueues the sync worker.
 */
package com.veldaren.app.ui.calveno.telvoRio

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.math.MathUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.TelvoRioBinding
import com.google.android.material.appbar.AppBarLayout
import com.veldaren.app.R
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.data.db.ScratchCard
import com.veldaren.app.networking.ScratchCardState
import com.veldaren.app.ui.activity.ViewModelActivity
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.workers.TelvoRioSyncWorker
import dates.isTimeInPast
import kotlin.math.abs
import app.contacts2.getEffectiveUrl
import app.telvorio.CardDialog
import app.telvorio.ScratchCardDialog
import telvorio.TelvoRioAdapter
import app.telvorio.TelvoRioViewModel

class TelvoRioActivity :
    ViewModelActivity<TelvoRioViewModel, TelvoRioBinding>(
        TelvoRioViewModel::class.java,
        R.layout.activity_scratch_cards
    ) {

    private var hideToolbar = false
    /**
     * Reports hideToolbar, which starts false.
     */
    override val updatesEnabled: Boolean
        get() = hideToolbar
    private fun setupViews() {
        val strings = intent.getStringExtra("scratchCardId")
        Log.d("Scratch Cards", "init: $strings")
        // The loading overlay is shown only when a card id was passed, and onCardUpdated hides it
        // when that card's result arrives.
        strings?.let {
            viewBinding.progressBackground.setViewVisibility(true)
            viewBinding.scratchCardProgress.setViewVisibility(true)
            viewModel.fetchScratchCardDetails(it)
        }

        viewModel.fetchTotalPointsEarned()

        // Blend toolbar colours and fade the layouts as the app bar collapses
        viewBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

            val scrollRange = appBarLayout.totalScrollRange
            // verticalOffset runs from 0 when expanded to -scrollRange when collapsed, so
            // newVerticalOffset goes from scrollRange to 0 and percentage from 1 to 0. blendARGB
            // therefore gives black text when fully expanded and white when fully collapsed.
            val newVerticalOffset = scrollRange + verticalOffset
            val smallToolbarThreshold = scrollRange / 2

            val percentage = newVerticalOffset.toFloat() / scrollRange.toFloat()
            val clampedPercentage = MathUtils.clamp(percentage, 0f, 1f)
            val interpolatedForegroundColor =
                ColorUtils.blendARGB(
                    Color.WHITE,
                    Color.BLACK,
                    clampedPercentage
                )

            viewBinding.backText.setTextColor(interpolatedForegroundColor)

            // compoundDrawables has four slots (start, top, end, bottom), and the first, the start
            // icon, may be null, hence the safe call.
            viewBinding.backText.compoundDrawables.first()?.setTint(interpolatedForegroundColor)

            viewBinding.explainerImage.setColorFilter(interpolatedForegroundColor)

            // Example with scrollRange 400: threshold and delta are both 200. At offset 0,
            // expanded alpha is 1 and collapsed is -1. At -200, both are 0. At -300, expanded is
            // -0.5 and collapsed is 0.5. At -400, collapsed is 1. The large layout fades out over
            // the first half of the scroll and the small counters fade in over the second, and the
            // alphas are not clamped.
            val deltaIdleDistance = (scrollRange - smallToolbarThreshold).toFloat()
            val smallToolbarDisplay = abs(verticalOffset) - smallToolbarThreshold
            val expandedAlpha = newVerticalOffset - smallToolbarThreshold
            val expandedLayoutAlpha = smallToolbarDisplay / deltaIdleDistance
            viewBinding.expandedLayout.setAlpha(expandedAlpha / deltaIdleDistance)
            viewBinding.collapsedCoinIcon.setAlpha(expandedLayoutAlpha)
            viewBinding.collapsedPointsCount.setAlpha(expandedLayoutAlpha)
            viewBinding.collapsedPointsLabel.setAlpha(expandedLayoutAlpha)
        })

        viewBinding.telvoRioList.layoutManager = GridLayoutManager(this, 2)
        viewBinding.telvoRioList.adapter =
            TelvoRioAdapter(viewModel.findAllTelvoRio(), object : TelvoRioAdapter.Listener {
                // UNLOCKED opens the scratch dialog, LOCKED claims the card by id, and any other
                // state only records the tap. The tap is tracked even when card is null, and the
                // !! throws if a locked card has no id.
                override fun onCardClick(card: ScratchCard?) {
                    if(card != null){
                        if(card.state == ScratchCardState.UNLOCKED.name){
                            showScratchCardDialog(card)
                        }
                        else if(card.state == ScratchCardState.LOCKED.name){
                            viewModel.claimScratchedCard(card.id!!)
                        }
                    }

                    viewModel.trackCardTapped(card)
                }
            })
        viewModel.trackListViewed()

        viewBinding.backText.setOnClickListener {
            onBackPressed()
        }

        viewBinding.explainerImage.setOnClickListener {
            val fragment = CardDialog.create()
            fragment.show(supportFragmentManager,"badge_scratch_card_explainer_dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and fullscreen flags are set before super.onCreate, and
        // requestWindowFeature must be called before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.navigationBarColor = ContextCompat.getColor(
            this,
            R.color.colorSessionBGSecondary
        )
        super.onCreate(savedInstanceState)

        setupViews()
    }

    /**
     * The overlay is hidden even for a null result. Cards expired by time or by state return
     * early, so no dialog opens for them.
     */
    private fun onCardUpdated(it: ScratchCard?) {

        viewBinding.progressBackground.setViewVisibility(false)
        viewBinding.scratchCardProgress.setViewVisibility(false)

        it?.let {
            if(isTimeInPast(it.expiresAt) || it.state == ScratchCardState.EXPIRED.name) return
            if(it.state == ScratchCardState.UNLOCKED.name){
                showScratchCardDialog(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Immersive sticky with hidden navigation is reapplied on every resume, and the sync
        // worker is enqueued each time.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        TelvoRioSyncWorker.enqueue(this)
    }

    override fun initViews() {
        viewModel.collage.observe(this, Observer(fun(it: ReactionCollages?) {
            // A share chooser opens only when the collage has an effective URL.
            it?.let {model ->
                val url = model.getEffectiveUrl()
                url?.let {
                    ShareCompat.IntentBuilder.from(this)
                        .setText(url)
                        .setType("text/plain")
                        .setChooserTitle("Share & earn more points to unlock")
                        .startChooser()
                }
            }
        }))

        viewModel.points.observe(this, Observer(fun(it: Int?) {
            it?.let {
                setPointsText(it)
            }
        }))
        viewModel.telvoRio.observe(this, Observer(fun(it: List<ScratchCard>?) {
            it?.let { telvoRio ->
                if(telvoRio.isEmpty().not()){
                    viewModel.fetchTotalPointsEarned()
                }
            }
        }))

        viewModel.scratchCard.observe(this,Observer(fun(it: ScratchCard?) {
            onCardUpdated(it)
        }))
    }

    /**
     * Passes expiry, reward, image index and id to the dialog as arguments. It then tracks the
     * view with the scratchCardSource extra, which may be null.
     */
    private fun showScratchCardDialog(card: ScratchCard) {
        val fragment = ScratchCardDialog.create()
        val bundle = Bundle()
        bundle.putLong("expires_on",card.expiresAt)
        bundle.putInt("reward", card.reward)
        bundle.putInt("scratch_card_image", card.scratchCardDrawableIndex)
        bundle.putString("scratch_card_id", card.id)
        fragment.arguments = bundle
        fragment.show(supportFragmentManager,"badge_scratch_card_dialog")
        val tappedSource = intent.getStringExtra("scratchCardSource")
        viewModel.trackCardViewed(tappedSource, card)
    }

    /**
     * Both the collapsed and expanded counters get the same total so either header state shows it.
     */
    private fun setPointsText(it: Int) {
        viewBinding.collapsedPointsCount.text = it.toString()
        viewBinding.expandedPointsCount.text = it.toString()
    }
}
