/*
 * Shows the dialog_event_link_share layout and, when its confirm view is tapped, posts a
 * ShowInviteContactBottomSheet event to the default EventBus and then closes itself. The event
 * carries the callKey stored in the arguments. Build instances through newInstance so that the
 * arguments bundle exists.
 */
package app.ui.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.veldaren.app.R
import com.veldaren.app.networking.ShowInviteContactBottomSheet
import com.veldaren.app.ui.views.RoundedCornersTextView
import org.greenrobot.eventbus.EventBus

/**
 * Dialog whose confirm button asks for the invite sheet of the call key in its arguments.
 */
class EventLinkShareDialog : DialogFragment() {

    companion object {
        /**
         * bundleOf accepts only values a Bundle can hold. A callKey of any other type makes it
         * throw IllegalArgumentException.
         */
        fun newInstance(callKey: Any?): EventLinkShareDialog =
            EventLinkShareDialog().apply { arguments = bundleOf("callKey" to callKey) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.view?.findViewById<View>(R.id.textConfirm) as RoundedCornersTextView)
            .setOnClickListener(::onConfirmClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_event_link_share, container, false)

    /**
     * The event is posted before dismiss().
     */
    private fun onConfirmClick(view: View) {
        // requireArguments throws IllegalStateException when no arguments were set, so an instance
        // not built by newInstance fails here on tap.
        EventBus.getDefault().post(ShowInviteContactBottomSheet(requireArguments().get("callKey")))
        dismiss()
    }

}
