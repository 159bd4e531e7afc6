/*
 * Shows an in-call dial pad in a bottom sheet. Each key tap is appended to a number field and
 * forwarded to a NumPadListener, while backspace and close act only on this sheet. The adapter's
 * press event becomes onKeyAppended on the outer listener and its release event becomes
 * onKeyPressed, so a host hears about each key twice. initialText is written into the field at the
 * end of onViewCreated, so it must be set before the view is created.
 */
package app.call.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.NumPadAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

class NumPadSheet : BottomSheetDialogFragment() {
    private var listener: NumPadListener? = null

    /**
     * Copied into the number field once, in onViewCreated; later changes do not update the field.
     */
    var initialText: String = ""

    interface NumPadListener {
        fun onKeyPressed(buttonChar: CharSequence)
        fun onKeyAppended(buttonChar: CharSequence)
    }

    fun setNumPadCallback(numPadBottomSheetCallback: NumPadListener) {
        listener = numPadBottomSheetCallback
    }

    /**
     * Removes only the last character, so "123" becomes "12". An empty field is left alone, and
     * the listener is not told of deletions.
     */
    private fun onBackspaceClicked(view: View) {
        val textView = requireView().findViewById<EditText>(R.id.textNumber)
        if (textView.text.isNotEmpty()) {
            val characters = textView.text.subSequence(0, textView.text.length - 1).toString()
            textView.setText(characters)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_in_call_num_pad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.backspace).setOnClickListener { onBackspaceClicked(it) }
        requireView().findViewById<QTextView>(R.id.close).setOnClickListener(::onCloseClicked)
        // Three columns put three keys in each row of the grid.
        requireView().findViewById<RecyclerView>(R.id.lstContacts).layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.lstContacts).adapter = NumPadAdapter(requireContext(), NumPadAdapter.NumPadType.IN_CALL_NUMPAD).also {
            it.setNumpadClickListener(object : NumPadAdapter.NumPadListener {
                // Appends locally first, then notifies the host, so the field already shows the
                // digit when onKeyAppended runs.
                override fun onKeyPressed(buttonChar: CharSequence) {
                    requireView().findViewById<EditText>(R.id.textNumber).append(buttonChar)
                    listener?.onKeyAppended(buttonChar)
                }

                override fun onKeyReleased(buttonChar: CharSequence) {
                    listener?.onKeyPressed(buttonChar)
                }
            })
        }

        this.view?.findViewById<EditText>(R.id.textNumber)?.setText(initialText)
    }
}
