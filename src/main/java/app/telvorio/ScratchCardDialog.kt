/*
 * Shows a scratch card whose image, taken from the fragment arguments, becomes the ScratchView
 * watermark. When the view reports the erase as complete, the dialog animates the title, expiry
 * text and bottom strip, plays confetti, and asks the activity-scoped TelvoRioViewModel to claim
 * the card. Separately, Glide decodes the same image only to get its pixel size, and
 * setScratchViewDimensions uses that size to fit the view to 280dp. All setup runs in one try
 * block that reports any exception to Crashlytics and dismisses the dialog.
 */
package app.telvorio

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.clock.scratch.ScratchView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.utils.animateAlpha
import com.veldaren.app.utils.dpToPx
import app.calllog.DateFormatUtils
import app.calllog.GlideImageDimensions
import app.calllog.ScratchCardHelper
import app.databinding.DialogScratchCardBinding

class ScratchCardDialog : DialogFragment() {
    /**
     * This is non-null only between onCreateView and onDestroyView, so late callbacks that use
     * binding?. simply do nothing.
     */
    private var binding: DialogScratchCardBinding? = null
    private var viewModel: TelvoRioViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ScratchCardDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogScratchCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Sizes the scratch view to the image and scales it down to 280dp.
    private fun setScratchViewDimensions(imageDimensions: GlideImageDimensions) {
        val layoutParams = binding?.scratchView?.layoutParams
        layoutParams?.height = imageDimensions.height
        layoutParams?.width = imageDimensions.width
        binding?.scratchView?.layoutParams = layoutParams
        // Putting the pivot at the top-left corner keeps that corner fixed while the view scales.
        binding?.scratchView?.pivotY = 0f
        binding?.scratchView?.pivotX = 0f
        val dpToPx = dpToPx(280f)
        // Each axis gets its own factor, so the view ends up 280dp on both sides. At density 2.0,
        // for example, 560px over the 540px fallback gives about 1.04 on both axes, while a
        // 1080x540 image would get 0.52 and 1.04.
        binding?.scratchView?.scaleX = dpToPx / imageDimensions.width
        binding?.scratchView?.scaleY = dpToPx / imageDimensions.height
        Log.d(
            "DebugScratch",
            "setScratchViewDimensions: $imageDimensions, dpToPx: $dpToPx, scale: ${binding?.scratchView?.scaleX}"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            viewModel =
                ViewModelProvider(requireActivity()).get(TelvoRioViewModel::class.java)
            dialog?.window?.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        view.context, R.color.transparent
                    )
                )
            )

            val cardId = arguments?.getString("scratch_card_id")

            // Bundle.getInt returns 0 for a missing key, so -1 is passed only when the fragment
            // has no arguments at all.
            val cardImage =
                ScratchCardHelper.getCardImage(
                    arguments?.getInt("scratch_card_image") ?: -1,
                    requireContext()
                )

            // getInt and getLong return 0 for missing keys, so these values are null only when
            // there are no arguments, and a missing reward is shown as 0.
            val reward = arguments?.getInt("reward")
            val expiresOn = arguments?.getLong("expires_on")

            if (expiresOn != null) {
                // The first element of formatDateParts is dropped, and the remaining parts are
                // joined with spaces to fill label_expires_on.
                binding?.expiresOnText?.text = requireContext().getString(R.string.label_expires_on,
                    DateFormatUtils.formatDateParts(expiresOn).drop(1)
                        .joinToString(" "))
            }
            reward?.let { binding?.currencyWonText?.text = it.toString() }
            // Loads the card image only to learn its dimensions.
            Glide.with(requireContext())
                .`as`(GlideImageDimensions::class.java)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .load(cardImage)
                .into(object : CustomTarget<GlideImageDimensions>() {
                    override fun onResourceReady(
                        resource: GlideImageDimensions,
                        transition: Transition<in GlideImageDimensions>?
                    ) {
                        setScratchViewDimensions(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // If the load fails, the view falls back to 540x540 so it is still sized
                        // and scaled.
                        setScratchViewDimensions(GlideImageDimensions(540, 540))
                    }

                    // No part of the resource is kept, so there is nothing to release here.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })

            binding?.scratchView?.setMaxPercent(20)
            binding?.scratchView?.setMaskColor(Color.TRANSPARENT)
            binding?.scratchView?.setWatermark(cardImage)
            binding?.scratchView?.setEraseStatusListener(object :
                ScratchView.EraseStatusListener {
                // This runs once the scratch view reports the erase as complete. It clears the
                // view, animates alpha over 600 ms on three views, and starts the confetti.
                override fun onCompleted(view: View) {
                    Log.d("DebugScratch", "onCompleted: ")
                    binding?.scratchView?.clear()
                    binding?.titleExplainerText?.animateAlpha(duration = 600)
                    binding?.expiresOnText?.animateAlpha(duration = 600)
                    binding?.scratchBottomStrip?.animateAlpha(duration = 600)
                    binding?.confettiView?.playAnimation()
                    // Without an id in the arguments, the reveal still plays but nothing is
                    // claimed.
                    if (cardId != null) {
                        viewModel?.claimScratchedCard(cardId)
                    }
                }

                override fun onProgress(percent: Int) {
                }
            })
            binding?.confettiView?.setAnimation(R.raw.claimed_card_confetti)
            binding?.closeImage?.setOnClickListener { dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during setup is recorded and the dialog is closed rather than left
            // partly set up.
            FirebaseCrashlytics.getInstance().recordException(e)
            dismiss()
        }
    }

    companion object FACTORY {
        /**
         * This sets no arguments, so every value read in onViewCreated comes from arguments
         * attached to the instance afterwards.
         */
        fun create(): ScratchCardDialog {
            return ScratchCardDialog()
        }
    }
}
