/*
 * Displays a read-only list of action items, each with a name and an icon, and has no click
 * handling. submitList replaces the contents and redraws all rows, and binding uses the position
 * passed in rather than the holder's adapterPosition.
 */
package app.ui.list

import com.veldaren.app.utils.setViewVisibility
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import app.databinding.GuideScreenActionItemBinding

class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    private val items = mutableListOf<GuideScreenAdapter.AppItem>()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (position == -1 || position >= items.size) return
        holder.viewBinding.apply {
            textActionName.text = items[position].name
            imageAction.setImageResource(items[position].iconId)
            // The top label is shown only for the screenshot item and is given false for every
            // other item, so a recycled row does not keep the previous row's state.
            textTop.setViewVisibility(items[position].iconId == R.drawable.ic_take_screenshot)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(GuideScreenActionItemBinding.inflate(inflater, parent, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newList: List<GuideScreenAdapter.AppItem>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(val viewBinding: GuideScreenActionItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
