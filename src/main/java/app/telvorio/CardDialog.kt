/*
 * Shows a dialog built from the ScratchCardExplainerBase layout on a transparent window, and
 * dismisses it when closeLayer is tapped. The binding exists only between onCreateView and
 * onDestroyView, so every view access goes through binding?. and does nothing once the view is
 * gone.
 */
package app.telvorio

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.veldaren.app.R
import app.databinding.ScratchCardExplainerBase

class CardDialog : DialogFragment() {
    private var binding: ScratchCardExplainerBase? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ScratchCardDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScratchCardExplainerBase.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window background is set to the transparent color so that only the inflated layout
        // itself is visible.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    view.context, R.color.transparent
                )
            )
        )
        binding?.closeLayer?.setOnClickListener { dismiss() }
    }

    companion object FACTORY {
        /**
         * Returns a plain instance with no arguments, because this dialog reads none.
         */
        fun create(): CardDialog {
            return CardDialog()
        }
    }
}
