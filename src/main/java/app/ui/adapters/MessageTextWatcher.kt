/*
 * Keeps the chat input row in step with ChatMessageAdapter. After each edit it shows or hides that
 * row's send button and copies the field's text into the adapter's currentText.
 */
package app.ui.adapters

import com.veldaren.app.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.ui.views.QTextView

class MessageTextWatcher(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: ChatMessageAdapter
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // A null editable falls to the else branch and shows the button; only a non-null empty
        // text hides it.
        if (editable != null && editable.isEmpty())
            holder.itemView.findViewById<QTextView>(R.id.buttonSendMessage).visibility =
                View.INVISIBLE
        else holder.itemView.findViewById<QTextView>(R.id.buttonSendMessage).visibility =
            View.VISIBLE
        adapter.setCurrentText(holder.itemView.findViewById<EditText>(R.id.editItemMessage).text.toString())
    }
}
