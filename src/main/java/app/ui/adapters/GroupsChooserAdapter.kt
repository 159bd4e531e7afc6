/*
 * Lists contact groups from a Realm collection and lets the user pick one, showing a tick on the
 * chosen row and reporting the pick through onGroupSelected. The starting choice comes from
 * selectedGroup and is matched by id during binding. From then on, selectedPosition alone tracks
 * the choice. Setting colors rebinds every row.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import app.background.BaseContactsAdapter
import app.contacts2.GroupIcon
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.Groups
import com.veldaren.app.ui.views.QTextView
import io.realm.OrderedRealmCollection

class GroupsChooserAdapter(
    data: OrderedRealmCollection<Groups>,
    val context: Context,
    private val onGroupSelected: (Groups)->Unit,
    private var selectedGroup: Groups?,
    colors: ContactColors?
) : BaseContactsAdapter<Groups, RecyclerView.ViewHolder>(data, true) {

    /**
     * -1 means no row has been chosen or matched yet.
     */
    private var selectedPosition = -1
    var colors: ContactColors? = colors
    set(value) {
        field = value
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val group = getItem(i)
        if(group != null) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageGroupIcon)
                .setImageResource(GroupIcon.values()[group.icon].iconRes)
            holder.itemView.findViewById<QTextView>(R.id.textGroupTitle).text = group.title
            // Only the presence of a primary color is checked, and the tint always uses the fixed
            // dark side-menu color. mutate keeps the tint from reaching other views that share the
            // drawable.
            if(colors != null && colors?.primary != null){
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageGroupIcon)
                    .background
                    .mutate()
                    .setTint(ContextCompat.getColor(context, R.color.sideMenuIconColorDark))
                holder.itemView.findViewById<QTextView>(R.id.textGroupTitle).setTextColor(ContextCompat.getColor(context, R.color.sideMenuIconColorDark))
            }
            holder.itemView.findViewById<AppCompatImageView>(R.id.selectedTick).setViewVisibility(
                if(i == selectedPosition || (selectedPosition == -1 && group.id == selectedGroup?.id)) true.also {
                    selectedPosition = i
                    selectedGroup = null
                }
                else false
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val holder = LayoutInflater.from(context).inflate(R.layout.item_groups_chooser,parent,false).let {
            GroupViewHolder(it)
        }
        // The tick on the tapped view is shown at once, and the previously chosen row is rebound
        // so that its tick is hidden.
        holder.itemView.setOnClickListener {
            it.findViewById<AppCompatImageView>(R.id.selectedTick).setViewVisibility(true)
            // Rebinding the previous row hides its tick, because selectedPosition has moved by then.
            if(selectedPosition != -1 && selectedPosition != holder.adapterPosition)
                notifyItemChanged(selectedPosition)
            selectedPosition = holder.adapterPosition
            getItem(holder.adapterPosition)?.let { group ->
                onGroupSelected(group)
            }
        }
        return holder
    }

    class GroupViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
