package app.ui.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.veldaren.app.R
import com.veldaren.app.ui.views.RoundedCornersTextView

/**
 * Dialog whose confirm button runs callback.
 */
class EventLinkShareDialog(private val callback: () -> Unit) : DialogFragment() {

    /**
     * The listener is attached here, after the view exists. The cast throws if textConfirm is
     * missing or is another view type.
     */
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
     * The callback runs before dismiss().
     */
    private fun onConfirmClick(view: View) {
        callback()
        dismiss()
    }

}
