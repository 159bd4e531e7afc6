/*
 * Lists message templates and lets the user pick one, marking the chosen row with bold text and a
 * dashed underline. The selection lives in selectedIndex, which the row click handler updates and
 * onBindViewHolder reads to choose the styling. A click re-binds the previous and new rows through
 * notifyItemChanged, reports the index to the listener and pushes an analytics event carrying the
 * message text.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import app.ui.spans.DashedUnderlineSpan
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

class MessageTemplateAdapter(
    private var messages: Array<String>?, private var messageTemplateItemSelected: OnTemplateSelectedListener,
    private val context: Context
) :
    RecyclerView.Adapter<MessageTemplateAdapter.TemplateViewHolder>() {
    /**
     * -1 means nothing is selected, and any other value is the adapter position of the chosen
     * template.
     */
    var selectedIndex = -1
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val message = messages?.get(position)
        if (position == selectedIndex) {
            val spannableString = SpannableStringBuilder(message)
            val spanLength = spannableString.length
            // Both spans cover the whole message from 0 to its length, so for "Busy" they run from
            // 0 to 4.
            spannableString.setSpan(
                DashedUnderlineSpan(
                    holder.textView, Color.parseColor("#f9c241"),
                    context.resources.getDimension(R.dimen.dus_stroke_thickness),
                    context.resources.getDimension(R.dimen.dus_dash_path),
                    context.resources.getDimension(R.dimen.dus_offset_y),
                    context.resources.getDimension(R.dimen.dus_spacing_extra)
                ), 0, spanLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spanLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.textView.text = spannableString
        } else {
            // Setting plain text also clears styling left on a recycled view that was last bound
            // to the selected row.
            holder.textView.text = message
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {

        val views = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_message_templates, parent, false)
        return TemplateViewHolder(views)
    }

    override fun getItemCount(): Int {
        // A null array shows no rows.
        return messages?.size ?: 0
    }


    inner class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: QTextView

        init {
            textView = itemView.findViewById(R.id.message_template_tv)
            itemView.setOnClickListener {
                // -1 is RecyclerView's NO_POSITION, seen while a row is being removed or laid out,
                // and tapping the row that is already selected does nothing.
                if (adapterPosition != -1 && selectedIndex != adapterPosition) {
                    if (selectedIndex != -1) {
                        // Re-binding the old row drops its bold and underline before the new
                        // selection is drawn.
                        notifyItemChanged(selectedIndex)
                    }
                    selectedIndex = adapterPosition
                    notifyItemChanged(selectedIndex)
                    messageTemplateItemSelected.onTemplateSelected(selectedIndex)

                    messages?.get(selectedIndex)?.let {
                        ClevertapEventsManager.pushCustomEvent(
                            context, "Reject Message Selected", mapOf("Message" to it)
                        )
                    }
                }
            }
        }
    }

    interface OnTemplateSelectedListener {
        fun onTemplateSelected(position: Int)
    }

}
