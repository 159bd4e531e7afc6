/*
 * Renders a contest entry form as a RecyclerView list, with one input row per
 * CompetitionFormDetails entry. getItemViewType maps each entry's type string to a view type.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder copies the
 * entry's hint into that row's edit text. Each holder dims its outline and icon to 0.4 opacity
 * while its field lacks focus, and restores full opacity on focus through the shared
 * applyFocusAlpha helper. Rows are addressed by position in the set's iteration order, so that
 * order is the form's order.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.utils.CompetitionManager

/**
 * Form entries are read by index through elementAt, which walks the set from its start on every
 * call. The default LinkedHashSet keeps insertion order. Being a Set, it holds entries that are
 * equal under equals only once, so such entries produce a single row.
 */
class CompetitionFormAdapter(
    val data: Set<CompetitionManager.CompetitionFormDetails> = LinkedHashSet()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the view type codes returned by getItemViewType. The multi-line row uses 3, which
     * has no constant and is reached through the else branches.
     */
    companion object {
        private const val PHONE = 0
        private const val EMAIL = 1
        private const val SINGLE = 2
    }

    open inner class BaseFormViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Focused fields show outline and icon at alpha 1.0, and unfocused ones at 0.4. Each
         * subclass's focus listener calls this with that row's own views.
         */
        protected fun applyFocusAlpha(hasFocus: Boolean, viewOutlineBg: View, icon: View) {
            if (hasFocus) {
                viewOutlineBg.alpha = 1.0f
                icon.alpha = 1.0f
            } else {
                viewOutlineBg.alpha = 0.4f
                icon.alpha = 0.4f
            }
        }
    }

    inner class PhoneViewHolder(itemView: View) : BaseFormViewHolder(itemView) {
        /**
         * The listener is set once per holder at creation and stays in place through recycling. It
         * looks up the outline and icon from itemView on each focus change and holds no per-item
         * state.
         */
        init {
            itemView.findViewById<AppCompatEditText>(R.id.etPhone)
                .setOnFocusChangeListener { _, hasFocus ->
                    val bg = itemView.findViewById<View>(R.id.viewStrokedOutLineP)
                    val icon = itemView.findViewById<AppCompatImageView>(R.id.imagePhone)
                    applyFocusAlpha(hasFocus, bg, icon)
                }
        }
    }

    inner class EmailViewHolder(itemView: View) : BaseFormViewHolder(itemView) {
        init {
            itemView.findViewById<AppCompatEditText>(R.id.etEmail)
                .setOnFocusChangeListener { _, hasFocus ->
                    val bg = itemView.findViewById<View>(R.id.viewStrokedOutLineE)
                    val icon = itemView.findViewById<AppCompatImageView>(R.id.imageEnvelope)
                    applyFocusAlpha(hasFocus, bg, icon)
                }
        }
    }

    inner class SingleLineTextViewHolder(itemView: View) : BaseFormViewHolder(itemView) {
        init {
            itemView.findViewById<AppCompatEditText>(R.id.etSingleLineText)
                .setOnFocusChangeListener { _, hasFocus ->
                    val bg = itemView.findViewById<View>(R.id.viewStrokedOutLineS)
                    val icon = itemView.findViewById<AppCompatImageView>(R.id.imageSingleLine)
                    applyFocusAlpha(hasFocus, bg, icon)
                }
        }
    }

    inner class MultiLineTextViewHolder(itemView: View) : BaseFormViewHolder(itemView) {
        init {
            itemView.findViewById<AppCompatEditText>(R.id.etMultiLineText)
                .setOnFocusChangeListener { _, hasFocus ->
                    val bg = itemView.findViewById<View>(R.id.viewStrokedOutLineM)
                    val icon = itemView.findViewById<AppCompatImageView>(R.id.imageHamburger)
                    applyFocusAlpha(hasFocus, bg, icon)
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0, 1 or 2 gets the multi-line layout, which covers the 3 that
        // getItemViewType returns for unmatched field types.
        return when (viewType) {
            PHONE -> PhoneViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contest_entry_submission_form_field_phone, parent, false)
            )
            EMAIL -> EmailViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contest_entry_submission_form_field_email, parent, false)
            )
            SINGLE -> SingleLineTextViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_contest_entry_submission_form_field_single_line_text,
                    parent,
                    false
                )
            )
            else -> MultiLineTextViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_contest_entry_submission_form_field_multi_line_text,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Every row takes its hint from data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch binds only the hint. It finds the edit text id belonging to the layout that
        // onCreateViewHolder inflated for the same view type.
        when (getItemViewType(position)) {
            PHONE -> holder.itemView.findViewById<AppCompatEditText>(R.id.etPhone).hint =
                data.elementAt(position).hint
            SINGLE -> holder.itemView.findViewById<AppCompatEditText>(R.id.etSingleLineText).hint =
                data.elementAt(position).hint
            EMAIL -> {
                // The cast holds because onCreateViewHolder builds an EmailViewHolder for view
                // type 1.
                holder as EmailViewHolder
                holder.itemView.findViewById<AppCompatEditText>(R.id.etEmail).hint =
                    data.elementAt(position).hint
            }
            else -> holder.itemView.findViewById<AppCompatEditText>(R.id.etMultiLineText).hint =
                data.elementAt(position).hint
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The entry's type string is compared with FormFieldType names ignoring case, so "phone",
        // "Phone" and "PHONE" all give 0. A type matching none of the three, such as a multi-line
        // field or an unknown value, gives 3.
        val fieldType = data.elementAt(position).type
        return when {
            fieldType.equals(CompetitionManager.FormFieldType.PHONE.name, ignoreCase = true) -> 0
            fieldType.equals(CompetitionManager.FormFieldType.EMAIL.name, ignoreCase = true) -> 1
            fieldType.equals(CompetitionManager.FormFieldType.SINGLELINETEXT.name, ignoreCase = true) -> 2
            else -> 3
        }
    }
}
