/*
 * Builds a horizontal filter strip. Position 0 is an "all" tab showing frequency, and every later
 * position shows the submitted DomainTabItem at index position minus one. Selection is stored as
 * adapter positions in selectedIndices. Clicks in either holder go to toggleSelection, which
 * updates that set, notifies each row it changes and reports the selected content-id prefixes to
 * the ActionListener. onBindViewHolder applies selection styling before bind, so each row reflects
 * the current set. Because of the all-tab offset, every getItem call in the holders subtracts one
 * from adapterPosition.
 */
package app.reactions2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding.DomainTabBinding
import app.databinding.ItemDomainAllTabBinding
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.utils.setViewVisibility

class DomainTabAdapter :
        ListAdapter<DomainTabAdapter.DomainTabItem, DomainTabAdapter.BaseViewHolder>(DomainDiffCallback) {

    /**
     * Holds adapter positions, not list indices. It starts with the all tab, and toggleSelection
     * never leaves it empty.
     */
    private val selectedIndices: MutableSet<Int> = mutableSetOf(0)

    companion object {
        private const val TYPE_FREQUENCY = 0
        private const val TYPE_TAB = 1
    }
    interface ActionListener {
        /**
         * selectedPrefixes is null only when the all tab was chosen; then filter is "ALL",
         * otherwise it is the clicked tab's prefix.
         */
        fun onFilterChanged(selectedPrefixes: Set<String>?, filter: String)
    }

    /**
     * Shown in the all tab. Assigning it does not rebind anything, so it appears on the next bind
     * of position 0.
     */
    var frequency: Int = 0

    private var actionListener: ActionListener? = null

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Guards against positions outside the shifted count, since getItemCount adds one for the
        // all tab.
        if (position != RecyclerView.NO_POSITION && position < itemCount) {
            val isSelected = selectedIndices.contains(position)
            holder.applySelection(isSelected)
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == TYPE_FREQUENCY) {
            FrequencyViewHolder(ItemDomainAllTabBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
        } else {
            DomainViewHolder(DomainTabBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false))
        }

    // Position 0 is the "all" tab; domain items follow it, shifted by one.
    override fun getItemCount(): Int =
            if (super.getItemCount() > 0) super.getItemCount() + 1 else 0

    // The differ reports list indices, which the "all" tab shifts by one, so every row is rebound.
    override fun onCurrentListChanged(
            previousList: List<DomainTabItem>,
            currentList: List<DomainTabItem>) {
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (position == 0) {
            TYPE_FREQUENCY
        } else {
            TYPE_TAB
        }

    /**
     * Example: with {0} selected, tapping position 2 gives {2} and reports list item 1's prefix.
     * Tapping 2 again empties the set, so it falls back to {0}, but the report then carries an
     * empty set and item 1's prefix, not null.
     */
    private fun toggleSelection(index: Int) {
        // Tapping the all tab while it is the only selection changes nothing and sends no
        // callback.
        if (index == RecyclerView.NO_POSITION ||
                (index == 0 && selectedIndices.size == 1 && selectedIndices.contains(0))) {
            return
        }
        val frequencyFilter = "ALL"
        if (index == 0) {
            // The set is iterated through a copy, because it is modified inside the loop; each
            // removed position is redrawn as deselected.
            selectedIndices.toList().forEach {
                selectedIndices.remove(it)
                notifyItemChanged(it) }
            selectedIndices.add(0)
            notifyItemChanged(0)
            actionListener?.onFilterChanged(null, frequencyFilter)
        } else {
            // remove returns true only when the all tab was selected, so its row is redrawn only
            // in that case.
            selectedIndices.remove(0).let {
                if (it) {
                    notifyItemChanged(0) } }
            // A second tap on the same tab removes it; otherwise the tab is added, which allows
            // several domains to be selected at once.
            if (!selectedIndices.remove(index)) {
                selectedIndices.add(index) }
            notifyItemChanged(index)
            if (selectedIndices.isEmpty()) {
                selectedIndices.add(0)
                notifyItemChanged(0) }
            actionListener?.let { actionListener ->
                val selectedItems = mutableListOf<DomainTabItem>()
                // Maps list index i to adapter position i + 1 to collect the selected items in
                // list order.
                currentList.forEachIndexed { i, item ->
                    if (selectedIndices.contains(i + 1)) { selectedItems.add(item) } }
                // The reported filter names the clicked tab even when this click deselected it.
                val filter = if (index != 0) {
                    getItem(index - 1).contentIdPrefix
                } else { frequencyFilter }
                actionListener.onFilterChanged(selectedItems.map { it.contentIdPrefix }.toSet(), filter) } }
    }

    abstract inner class BaseViewHolder(open val viewBinding: ViewBinding)  :
            RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind()
        abstract fun applySelection(selected: Boolean)
        /**
         * A selected tab shows session-background-coloured text on a solid white pill; an
         * unselected tab shows white text on a white outline.
         */
        protected fun resolveTextColor(selected: Boolean): Int =
                ContextCompat.getColor(
                        viewBinding.root.context,
                        if (selected) {
                            R.color.colorSessionBG
                        } else {
                            android.R.color.white })
        protected fun resolveBackground(selected: Boolean): Int =
                if (selected) {
                    R.drawable.bg_solid_white_rounded_100dp
                } else {
                    R.drawable.bg_stroke_white_rounded_100dp
                }
    }

    inner class FrequencyViewHolder (override val viewBinding: ItemDomainAllTabBinding) :
            BaseViewHolder(viewBinding) {
        init {
            // The position is read when the click happens, so it matches the current row.
            // NO_POSITION during layout changes is ignored by toggleSelection.
            viewBinding.root.setOnClickListener { toggleSelection(adapterPosition) }
        }
        override fun bind() {
            viewBinding.textFrequency.text = frequency.toString()
        }
        override fun applySelection(selected: Boolean) {
            viewBinding.textFrequency.setViewVisibility(selected)
            viewBinding.textDomainAll.setBackgroundResource(resolveBackground(selected))
            viewBinding.textDomainAll.setTextColor(resolveTextColor(selected))
        }
    }

    inner class DomainViewHolder(override val viewBinding: DomainTabBinding) :
        BaseViewHolder(viewBinding) {
        init {
            viewBinding.root.setOnClickListener {
                toggleSelection(adapterPosition) }
        }
        override fun bind() {
            val position = adapterPosition
            viewBinding.frequencyText.text = getItem(position - 1).frequencyCount.toString()
            viewBinding.domainText.text = getItem(position - 1).domainName
            getItem(position - 1).tld.let {
                // A blank tld leaves the text as it was, and applySelection hides the view in that
                // case.
                if (it.isNotBlank()) {
                    viewBinding.tldText.text = ".$it"
                } }
            val favicon = getItem(position - 1).favicon
            viewBinding.faviconGroup.setViewVisibility(
                    (!favicon.isNullOrBlank()))
            // Glide loads only when a favicon exists; otherwise the whole favicon group is hidden.
            if (!favicon.isNullOrBlank()) {
                Glide.with(viewBinding.faviconImage)
                        .load(favicon)
                        .into(viewBinding.faviconImage) } }

        override fun applySelection(selected: Boolean) {
            viewBinding.frequencyText.setViewVisibility(selected)
            viewBinding.domainText.setTextColor(resolveTextColor(selected))
            viewBinding.layerBgView.setBackgroundResource(resolveBackground(selected))
            // The tld badge uses the opposite colour to the domain text, so it stays readable on
            // its dark or light badge background.
            viewBinding.tldText.setTextColor(resolveTextColor(!selected))
            viewBinding.tldText.setBackgroundResource(
                    if (selected) {
                        R.drawable.bg_solid_black_rounded_2dp
                    } else {
                        R.drawable.bg_2dp_white
                    })
            viewBinding.tldText.setViewVisibility(
                    getItem(adapterPosition - 1).tld.isNotBlank()) }
    }

    /**
     * Rows match when frequencyCount is equal and count as unchanged when domainName is equal.
     * onCurrentListChanged rebinds every row anyway.
     */
    private object DomainDiffCallback :
            DiffUtil.ItemCallback<DomainTabItem>() {
        override fun areItemsTheSame(oldItem: DomainTabItem, newItem: DomainTabItem): Boolean =
                oldItem.frequencyCount == newItem.frequencyCount
        override fun areContentsTheSame(oldItem: DomainTabItem, newItem: DomainTabItem): Boolean =
                oldItem.domainName == newItem.domainName
    }

    /**
     * The fields are mutable, but changing one in place does not refresh its row until the list is
     * submitted again.
     */
    data class DomainTabItem(
            val domainName: String,
            var frequencyCount: Int,
            var tld: String,
            var contentIdPrefix: String,
            var favicon: String?)
}
