/*
 * Lets the user pick one contact colour from a live Realm list, showing a tick on the chosen
 * swatch and passing the chosen item to onColorSelected. A colour given to the constructor marks
 * the first matching row that gets bound. From then on the selection is tracked only by
 * selectedPosition, which both clicks and binds update.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.background.BaseContactsAdapter
import com.veldaren.app.R
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.utils.setViewVisibility
import io.realm.OrderedRealmCollection

class ColorChooserAdapter(
    data: OrderedRealmCollection<ContactColors>?,
    private val context: Context,
    private val onColorSelected: (ContactColors) -> Unit,
    color: ContactColors?
) : BaseContactsAdapter<ContactColors, RecyclerView.ViewHolder>(data, autoUpdate = true) {

    private var selectedColor = color
    private var selectedPosition = -1

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_color_chooser, parent, false)
        return ColorViewHolder(view).also {
            it.itemView.setOnClickListener { v ->
                onColorItemClick(it, v)
            }
        }
    }

    /**
     * Shows the tick on the tapped view at once, rebinds the previously selected row so its tick
     * is hidden, then records the new position. Example: with position 3 selected, a tap on 5
     * ticks 5 and rebinds 3, and because 3 != 5 that row's tick is hidden.
     */
    private fun onColorItemClick(holder: ColorViewHolder, view: View) {
        val check = view.findViewById<AppCompatImageView>(R.id.selectedTick)
        check.setViewVisibility(true)
        if (selectedPosition != -1 && selectedPosition != holder.layoutPosition) {
            notifyItemChanged(selectedPosition)
        }
        selectedPosition = holder.layoutPosition
        selectedColor = null
        onColorSelected(getItem(holder.layoutPosition) ?: return)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            // mutate() gives this row's background its own drawable state, so tinting it does not
            // recolour other views that use the same resource.
            holder.itemView.findViewById<LinearLayout>(R.id.colorBackground).background.mutate()
                .setTint(Color.parseColor(it.primary))
            val check = holder.itemView.findViewById<AppCompatImageView>(R.id.selectedTick)
            val showCheck = it.colorKey == selectedColor?.colorKey
            // Clearing selectedColor after the first match means only that one bind turns the
            // given colour into a position.
            if (showCheck) {
                selectedPosition = position
                selectedColor = null
            }
            check.setViewVisibility(position == selectedPosition)
        }
    }

}
