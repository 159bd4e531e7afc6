/*
 * Shows a list of profile categories, sets each row's title text and passes the tapped category
 * back through onCategoryClicked. The list is handed over through ListAdapter, and DiffCallback
 * decides which rows are the same item and which need rebinding.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RemoteLinksBinding
import com.veldaren.app.networking.UserProfileCategory

class CategoryAdapter(
    private val onCategoryClicked: (UserProfileCategory) -> Unit
) : ListAdapter<UserProfileCategory, CategoryAdapter.CategoryViewHolder>(DiffCallback) {
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(RemoteLinksBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    /**
     * Two items count as the same row when their links match. Their contents count as unchanged
     * only when the whole items compare equal with ==, so any other changed field rebinds the row.
     */
    private object DiffCallback: DiffUtil.ItemCallback<UserProfileCategory>() {
        override fun areItemsTheSame(
            oldItem: UserProfileCategory,
            newItem: UserProfileCategory
        ) = oldItem.link == newItem.link

        override fun areContentsTheSame(
            oldItem: UserProfileCategory,
            newItem: UserProfileCategory
        ) = oldItem == newItem
    }

    inner class CategoryViewHolder(private val viewBinding: RemoteLinksBinding): RecyclerView.ViewHolder(viewBinding.root){
        init {
            itemView.setOnClickListener {
                // -1 is RecyclerView.NO_POSITION, which the holder reports while it is not bound
                // to a position. In that case getItem has no valid index, so the tap is ignored.
                if(adapterPosition == -1) return@setOnClickListener
                getItem(adapterPosition).let { category -> onCategoryClicked.invoke(category) }
            }
        }

        fun bind(position: Int) {
            viewBinding.apply {
                titleText.text = getItem(position).title
            }
        }
    }
}
