/*
 * Shows a badge-unlocked dialog whose name, description, icon, background colour and Lottie
 * animation come from string arguments. onCreate applies the dialog style, onCreateView inflates
 * the view binding, onViewCreated makes the window background transparent and then calls
 * bindBadge, and onDestroyView drops the binding. Each argument is optional: a missing key leaves
 * that part of the layout as inflated.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.databinding.DialogAchievementBadgeUnlockedBinding
import com.bumptech.glide.Glide
import com.veldaren.app.R

/**
 * Callers create instances through create(); the badge fields are read from string keys when the view is
 * created.
 */
class BadgeUnlockedDialog : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; bindBadge uses safe calls, so outside that
     * window it does nothing.
     */
    private var binding: DialogAchievementBadgeUnlockedBinding? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Replaces the window's default background with a transparent colour so only the inflated
        // layout is drawn.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        dialog?.context!!,
                        R.color.transparent
                    )
                )
            )
        }

        bindBadge()
    }

    fun bindBadge() {

        // bind badge name
        arguments?.getString("badge_name")?.let {
            binding?.badgeName?.text = it
        }

        // bind badge description
        arguments?.getString("badge_desc")?.let {
            binding?.badgeDesc?.text = it
        }

        // bind icon
        arguments?.getString("badge_icon")?.let { url ->
            binding?.badgeIcon?.let {
                Glide.with(it)
                    .load(url)
                    .into(it)
            }
        }

        // Color.parseColor throws IllegalArgumentException for text it can't parse, so surrounding
        // whitespace is trimmed first, e.g. " #FF8800 " becomes "#FF8800".
        arguments?.getString("badge_primary_colour")?.let { primaryColor ->
            binding?.lottieBackground?.setBackgroundColor(Color.parseColor(primaryColor.trim()))
        }

        arguments?.getString("badge_lottie_animation_url")?.let { url ->
            binding?.lottieBackground?.setAnimationFromUrl(url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.BadgeUnlockedDialog
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogAchievementBadgeUnlockedBinding.inflate(
            inflater,
            container,
            false
        )

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    companion object {
        /**
         * Returns a dialog with no arguments, so the caller must attach them before it is shown or
         * every bind step is skipped.
         */
        fun create() = BadgeUnlockedDialog()
    }

}
