/*
 * Shows a dialog that asks the user to grant a contacts, call or SMS permission, with a graphic
 * chosen from the permission type that newInstance puts in the arguments. The title, description,
 * footer text and allow listener are held only in fields set through the setters. bindContent
 * copies them into the layout once, in onViewCreated, so they must be set before the view is
 * created. Tapping allow pushes an analytics event that carries the shown title and then calls
 * onAllow. Tapping the cancel icon only dismisses the dialog.
 */
package app.call.invite

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.analytics.ClevertapEventsManager
import com.veldaren.app.R
import kotlin.math.roundToInt

class PermissionRequestDialog : DialogFragment() {

    private var title: String? = null
    private var description: String? = null
    private var footerText: String? = null
    private var clickListener: PermissionRequestClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_permission_request_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no activity, the whole of onViewCreated returns here, so no content
        // is bound and neither button gets a click listener.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(activity ?: return, R.color.transparent)
            )
        )

        bindContent()

        requireView().findViewById<TextView>(R.id.tvAddAccessButton).setOnClickListener {
            onAllowClicked(it)
        }

        requireView().findViewById<ImageView>(R.id.ivCancelButton).setOnClickListener {
            onCancelClicked(it)
        }
    }

    private fun bindContent() {
        // Null arguments give a null type, which leaves the graphic and its ratio untouched.
        // Arguments without the key fall back to the contacts type.
        val permissionType = arguments?.getString(PERMISSION_TYPE, PermissionType.CONTACT_PERMISSION.name)
        // Each permission type has its own graphic and width:height ratio
        permissionType?.let { type ->
            when {
                type == PermissionType.CONTACT_PERMISSION.name -> {
                    Pair(R.drawable.ic_contacts_permission_graphic, "1:0.65")
                }

                type == PermissionType.CALL_PERMISSION.name -> {
                    Pair(R.drawable.ic_call_permission_graphic, "1:0.59")
                }

                type == PermissionType.SMS_PERMISSION.name -> {
                    Pair(R.drawable.ic_sms_permission_graphic, "1:1")
                }

                else -> {
                    // Any unrecognised type name gets the SMS graphic and a square ratio.
                    Pair(R.drawable.ic_sms_permission_graphic, "1:1")
                }
            }
        }?.let {
            requireView().findViewById<ImageView>(R.id.ivGraphic).setImageResource(it.first)
            // clone reads the current constraints of cvGraphic, so only the graphic's width:height
            // ratio changes when they are written back; with "1:0.59" the height follows as 0.59
            // of the width.
            ConstraintSet().apply {
                clone(requireView().findViewById<ConstraintLayout>(R.id.cvGraphic))
                setDimensionRatio(requireView().findViewById<ImageView>(R.id.ivGraphic).id, it.second)
                applyTo(requireView().findViewById<ConstraintLayout>(R.id.cvGraphic))
            }
        }

        // A null field leaves the layout's own text in place.
        title?.let {
            requireView().findViewById<TextView>(R.id.tvTitle).text = it
        }

        description?.let {
            requireView().findViewById<TextView>(R.id.tvDescription).text = it
        }

        footerText?.let {
            requireView().findViewById<TextView>(R.id.tvFooterText).text = it
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onAllowClicked(view: View) {
        // Without a context the event is skipped, but onAllow is still called.
        context?.let {
            // Type holds whatever title is displayed: the text from setTitle, or the layout's
            // default when no title was set.
            val properties = mapOf(
                "Type" to requireView().findViewById<TextView>(R.id.tvTitle).text
            )
            ClevertapEventsManager.pushCustomEvent(
                it, "Allow Access Button Clicked", properties
            )
        }
        // The dialog does not dismiss itself after allow.
        clickListener?.onAllow()
    }

    override fun onStart() {
        super.onStart()
        // The window is 75% of the screen width, so a 1080 px wide display gives 810 px, and its
        // height wraps the content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.75f).roundToInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDestroyView() {
        // From here on, allow taps reach no listener until setClickListener is called again.
        clickListener = null
        super.onDestroyView()
    }

    fun setTitle(text: String) {
        this.title = text
    }

    fun setDescription(text: String) {
        this.description = text
    }

    fun setFooterText(text: String) {
        this.footerText = text
    }

    fun setClickListener(permissionRequestClickListener: PermissionRequestClickListener) {
        this.clickListener = permissionRequestClickListener
    }

    companion object {
        private const val PERMISSION_TYPE = "permission_type"

        /**
         * Only the permission type travels in the arguments; every other field has to be set on
         * the returned instance.
         */
        fun newInstance(permissionType: String): PermissionRequestDialog {
            return PermissionRequestDialog().apply {
                arguments = Bundle().apply {
                    putString(PERMISSION_TYPE, permissionType)
                }
            }
        }
    }

    interface PermissionRequestClickListener {
        fun onAllow()
    }

    enum class PermissionType {
        CALL_PERMISSION,
        CONTACT_PERMISSION,
        SMS_PERMISSION
    }
}
