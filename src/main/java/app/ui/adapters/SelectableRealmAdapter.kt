/*
 * Adds a selection set to the Realm-backed base adapter, so subclasses can toggle items by a key
 * of type D and callers can read or watch the selection.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import app.background.BaseContactsAdapter
import io.realm.OrderedRealmCollection
import io.realm.RealmModel
import java.util.LinkedHashSet

abstract class SelectableRealmAdapter<T : RealmModel, S : RecyclerView.ViewHolder, D>(
    data: OrderedRealmCollection<T>,
    autoUpdate: Boolean
) : BaseContactsAdapter<T, S>(data, autoUpdate) {
    /**
     * LinkedHashSet keeps the selected keys in the order they were added.
     */
    private val selectedItems: MutableSet<D> = LinkedHashSet()
    private var selectionListener: SelectionListener<D>? = null

    fun setSelectionListener(listener: SelectionListener<D>) {
        selectionListener = listener
    }

    protected fun toggleSelection(data: D, startSelection: Boolean = true): Boolean {
        // With startSelection false, a toggle has an effect only when something is already
        // selected; otherwise it returns false. This lets a caller decide whether a tap may start
        // a new selection.
        if (startSelection.not() && selectedItems.isEmpty()) return false
        val selected = selectedItems.contains(data)
        if (selected) selectedItems.remove(data)
        else if (!selected) selectedItems.add(data)
        // The listener receives the live set itself, the same object that getSelectedItems
        // returns.
        selectionListener?.onSelectionChanged(selectedItems)
        return true
    }

    protected fun isSelected(data: D) = selectedItems.contains(data)

    fun getSelectedItems(): Set<D> = selectedItems

    interface SelectionListener<D> {
        fun onSelectionChanged(selectedItems: Set<D>)
    }
}
