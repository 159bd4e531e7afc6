/*
 * Backs a list whose row 0 is an editable message field with a send button and whose later rows
 * are fixed quick-reply hints, so the count is the number of hints plus one. The typed text lives
 * in currentText. A MessageTextWatcher on the field copies each edit into it, and each rebind of
 * row 0 writes it back into the field. Hint taps and sends go to the optional ChatMessageListener.
 */
package app.ui.adapters

import android.content.Context
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

/**
 * Adapter showing a chat input row followed by quick message hints
 */
class ChatMessageAdapter(private val context: Context, private val listener: ChatMessageListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * List order sets row order: the entry at index 0 shows at position 1.
     */
    private val hints = lazy {
        arrayListOf(
            "Hi!",
            "Loving this!",
            "Are you there?",
            "I can't hear you."
        )
    }

    private fun getHints() = hints.value

    /**
     * Survives holder recycling because onBindViewHolder restores the field from it.
     */
    private var currentText = ""
    fun setCurrentText(string: String) {
        currentText = string
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HintHolder) {
            // Position 0 is the input row, hints start at 1
            holder.itemView.findViewById<QTextView>(R.id.textViewHint).text = getHints()[position - 1]
            holder.itemView.findViewById<QTextView>(R.id.textViewHint).setOnClickListener {
                // Sends the hint text as shown and leaves currentText as it was.
                listener?.onMessageSent(holder.itemView.findViewById<QTextView>(R.id.textViewHint).text.toString())
            }
        } else if (holder is InputHolder) {
            holder.itemView.findViewById<EditText>(R.id.editItemMessage).apply {
                isEnabled = true
                setTextIsSelectable(true)
            }
            // On a holder's first bind no watcher is attached yet, so this setText fires no
            // callback. On later binds the watcher sees it and stores the same string back.
            holder.itemView.findViewById<EditText>(R.id.editItemMessage)
                .setText(currentText, TextView.BufferType.EDITABLE)
            // Non-empty text places the cursor at the end; for example, "Hi" gives selection 2.
            if (currentText.isEmpty()) {
                holder.itemView.findViewById<QTextView>(R.id.buttonSendMessage).visibility =
                    View.INVISIBLE
            } else {
                holder.itemView.findViewById<EditText>(R.id.editItemMessage).requestFocus()
                holder.itemView.findViewById<EditText>(R.id.editItemMessage)
                    .setSelection(holder.itemView.findViewById<EditText>(R.id.editItemMessage).text.toString().length)
                holder.itemView.findViewById<QTextView>(R.id.buttonSendMessage)
                    .visibility = View.VISIBLE
            }
            // Allows one watcher per holder; without this guard every rebind would add another
            // listener to the same field.
            if (holder.watcher == null) {
                val watcher = MessageTextWatcher(holder, this)
                holder.watcher = watcher
                holder.itemView.findViewById<EditText>(R.id.editItemMessage)
                    .addTextChangedListener(watcher)
            }
            // Clearing the text and then rebinding row 0 runs setText(""), which hides the button
            // again through the watcher.
            holder.itemView.findViewById<QTextView>(R.id.buttonSendMessage)?.setOnClickListener {
                listener?.onMessageSent(currentText)
                currentText = ""
                notifyItemChanged(0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            InputHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_chat_message, parent, false)
            )
        } else {
            HintHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_chat_hint, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return getHints().size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 2
    }

    inner class HintHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class InputHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var watcher: TextWatcher? = null
    }

    companion object
}
