/*
 * Dialog asking the user to update, with an optional subtitle from newInstance, a row that opens
 * the store listing, and a close button. Width is set in onStart, once the window exists, to 75%
 * of the screen: a 1080 px display gives 810 px. When the view is created, the dialog writes 0 to
 * integer setting 18 through the auxiliary realm.
 */
package app.call.invite

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

import app.contacts2.setIntSetting


import app.calllog.openPlayStoreListing

import app.data.realm.AuxiliaryRealm

import kotlin.math.roundToInt

class SoftUpdateDialog : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(
                (resources.displayMetrics.widthPixels * 0.75f).roundToInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {

        super.onViewCreated(view, bundle)

        // A transparent window background leaves only the layout's own shape visible.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    dialog?.context!!,
                    R.color.transparent
                )
            )
        )

        val text = arguments?.getString("subtitle_text")
        // A null or empty subtitle hides the view entirely.
        if (!text.isNullOrEmpty()) {
            this.view?.findViewById<QTextView>(R.id.subtitle)
                ?.visibility = View.VISIBLE
            this.view?.findViewById<QTextView>(R.id.subtitle)
                ?.text = text
        } else {
            this.view?.findViewById<QTextView>(R.id.subtitle)?.visibility = View.GONE
        }

        this.view?.findViewById<LinearLayout>(R.id.update)
            ?.setOnClickListener { openPlayStoreListing(activity) }

        this.view?.findViewById<AppCompatImageView>(R.id.close)
            ?.setOnClickListener { dialog?.dismiss() }

        // The auxiliary realm instance is closed right after the write.
        AuxiliaryRealm.realm.apply {
            setIntSetting(this, 18, 0)
            close()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View =
        inflater.inflate(R.layout.dialog_soft_update, group, false)

    companion object {

        fun newInstance(subTitleText: String) =
            SoftUpdateDialog().apply {
                arguments = Bundle().apply {
                    putString("subtitle_text", subTitleText)
                }
            }

    }

}
