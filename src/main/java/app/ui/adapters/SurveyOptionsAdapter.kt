/*
 * Shows a survey question's options as rows, followed by one trailing free-text row when the
 * question's showOtherOption is true. Selection state lives on the shared questions object rather
 * than in the adapter: selectedOptionIndex holds the chosen row, with -1 for none, and
 * otherOptionText holds the typed text, which OtherOptionTextWatcher writes on each edit. Clicks
 * on either row type update that state and call notifyItemChanged on the affected rows, so
 * onBindViewHolder redraws them from it. They then report the choice to the listener, with 0 for
 * the free-text row.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.networking.SurveyOptions
import com.veldaren.app.networking.SurveyQuestions
import com.veldaren.app.ui.views.QTextView

class SurveyOptionsAdapter(
    val context: Context,
    var options: List<SurveyOptions>? = null,
    var questions: SurveyQuestions? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * View types for option rows and for the single free-text row, which getItemViewType
         * places last.
         */
        private const val TYPE_OPTION = 1
        private const val TYPE_OTHER_OPTION = 2
    }

    interface OnOptionIdSelectedListener {
        fun onOptionIdSelected(optionId: Long)
    }

    /**
     * Receives the chosen option id; it is cleared in onDetachedFromRecyclerView, so the adapter
     * stops calling it once removed from its RecyclerView.
     */
    private var listener: OnOptionIdSelectedListener? = null
    /**
     * One watcher instance serves every free-text row and is created on first attach; it writes
     * into questions.otherOptionText, so text typed there survives rebinding.
     */
    private val otherOptionWatcher: TextWatcher by lazy { OtherOptionTextWatcher(this) }

    fun setListener(listener: OnOptionIdSelectedListener?) {
        this.listener = listener
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener { onOptionClick(this, this@SurveyOptionsAdapter, it) }
        }

        private fun onOptionClick(holder: OptionViewHolder, adapter: SurveyOptionsAdapter, view: View) {
            // A holder that is no longer bound reports a negative position (NO_POSITION is -1),
            // and returning here keeps options from being indexed with it.
            if (holder.bindingAdapterPosition < 0) return

            adapter.options?.let { options ->
                options[holder.bindingAdapterPosition]?.let {
                    // The clicked row and the previously selected row are both passed to
                    // notifyItemChanged before the index is overwritten. -1 means nothing was
                    // selected, so that step is skipped.
                    adapter.notifyItemChanged(holder.bindingAdapterPosition)
                    adapter.questions?.run {
                        selectedOptionIndex.takeIf { it != -1 }?.apply {
                            adapter.notifyItemChanged(this)
                        }
                        selectedOptionIndex = holder.bindingAdapterPosition
                        // Choosing a regular option discards any typed other text. The other row
                        // sits at index options.size, the last row, so it is passed to
                        // notifyItemChanged as well.
                        if (showOtherOption) {
                            otherOptionText = null
                            adapter.options?.size?.let { size ->
                                adapter.notifyItemChanged(size)
                            }
                        }
                        // Reports the option's own optionId, not its row index.
                        adapter.listener?.onOptionIdSelected(it.optionId)
                    }
                }
            }
        }
    }

    inner class OtherOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<QTextView>(R.id.otherOptionHint).setOnClickListener {
                onOtherOptionClick(this@SurveyOptionsAdapter, this, itemView, it)
            }
        }

        private fun onOtherOptionClick(adapter: SurveyOptionsAdapter, holder: OtherOptionViewHolder, itemView: View, view: View) {
            // Clearing runs before the position check, so even a click from an unbound holder
            // drops the regular selection: the old row is redrawn and the index set to -1.
            adapter.questions?.run {
                selectedOptionIndex.takeIf { it != -1 }?.apply {
                    adapter.notifyItemChanged(this)
                    adapter.questions?.selectedOptionIndex = -1
                }
            }
            if (holder.bindingAdapterPosition < 0) return

            // Swaps the hint for the edit field and focuses it by changing the views directly; a
            // rebind here would hide the field again while otherOptionText is still empty.
            view.setViewVisibility(false)
            itemView.findViewById<EditText>(R.id.otherOptionEditText).setViewVisibility(true)
            itemView.findViewById<EditText>(R.id.otherOptionEditText).requestFocus()
            // 0 is passed for the free-text row instead of an option id.
            adapter.listener?.onOptionIdSelected(0)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_OPTION -> {
                // Option rows use position directly as the options index; the free-text row is
                // always last, so it never reaches this branch with an out-of-range index.
                options?.get(position)?.let { option ->
                    holder.itemView.findViewById<QTextView>(R.id.optionText).text = option.optionText

                    // Only the row whose position equals selectedOptionIndex gets the filled tint
                    // with contrasting text; every other row has both reset, since a recycled
                    // holder may still carry an earlier selection's styling.
                    questions?.selectedOptionIndex?.takeIf { position == it }?.run {
                        holder.itemView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                        holder.itemView.findViewById<QTextView>(R.id.optionText).setTextColor(ContextCompat.getColor(context, R.color.theme_safe_background))
                    } ?: apply {
                        holder.itemView.findViewById<QTextView>(R.id.optionText).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                        holder.itemView.backgroundTintList = null
                    }
                }
            }
            else -> {
                // Every bind restores the other row from the stored text: with no text the hint is
                // shown and the field hidden, otherwise the field shows the typed text.
                val otherText = questions?.otherOptionText
                val hasOtherText = !otherText.isNullOrEmpty()
                holder.itemView.findViewById<QTextView>(R.id.otherOptionHint).setViewVisibility(!hasOtherText)
                holder.itemView.findViewById<EditText>(R.id.otherOptionEditText).setText(otherText)
                holder.itemView.findViewById<EditText>(R.id.otherOptionEditText).setViewVisibility(hasOtherText)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_OPTION gets the free-text layout.
        return when (viewType) {
            TYPE_OPTION -> {
                val from = LayoutInflater.from(context).inflate(R.layout.item_survey_options, parent, false)
                OptionViewHolder(from)
            }
            else -> {
                val from = LayoutInflater.from(context).inflate(R.layout.item_other_option, parent, false)
                OtherOptionViewHolder(from)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        listener = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * The text watcher is added only to other-option rows here and removed in
     * onViewDetachedFromWindow, so each row holds it at most once.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is OtherOptionViewHolder) {
            holder.itemView.findViewById<EditText>(R.id.otherOptionEditText)
                .addTextChangedListener(otherOptionWatcher)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is OtherOptionViewHolder) {
            holder.itemView.findViewById<EditText>(R.id.otherOptionEditText)
                .removeTextChangedListener(otherOptionWatcher)
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * For example, 3 options with showOtherOption true give 4 rows; null options give 0 rows even
     * when the free-text row is enabled.
     */
    override fun getItemCount(): Int {
        val hasOtherRow = questions?.showOtherOption == true
        return options?.size?.plus(if (hasOtherRow) 1 else 0) ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With 3 options and the free-text row on, itemCount is 4, so position 3 is
            // TYPE_OTHER_OPTION and positions 0 to 2 are options.
            questions?.showOtherOption == true && (position == itemCount - 1) -> {
                TYPE_OTHER_OPTION
            }
            else -> {
                TYPE_OPTION
            }
        }
    }
}
