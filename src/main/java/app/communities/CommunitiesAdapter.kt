/*
 * Shows CommunitiesModel items as rows with an avatar and a name, and hands the tapped item back
 * to the caller's onItemClick. onCreateViewHolder gives each holder a position callback that looks
 * the item up again when the tap happens. onBindViewHolder picks a fallback drawable by id before
 * the holder loads the avatar with Glide. List updates go through ListAdapter, which uses
 * CommunitiesDiffCallback to decide which rows to rebind.
 */
package app.communities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.veldaren.app.R
import com.veldaren.app.networking.CommunitiesModel
import app.databinding.CommunityBottomSheetItemBinding
import communities.CommunitiesBottomSheet

class CommunitiesAdapter(private val onItemClick: (CommunitiesModel) -> Unit) : ListAdapter<CommunitiesModel, CommunitiesAdapter.CommunityViewHolder>(CommunitiesDiffCallback) {

    override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
        getItem(position)?.let { groupRef ->
            val imageResource = when (groupRef.id) {
                // The item whose id equals CommunitiesBottomSheet.home gets its own fallback icon,
                // and every other id gets the broken-image icon; bind uses it only if the avatar
                // load fails.
                CommunitiesBottomSheet.home.id -> {
                    R.drawable.ic_baseline_sports_esports_24
                }

                else -> {
                    R.drawable.ic_baseline_broken_image_24
                }
            }

            holder.bind(groupRef, imageResource)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CommunityViewHolder {
        return CommunityViewHolder(
            CommunityBottomSheetItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
            // The holder reports a position rather than a model, so the item is read from the list
            // as it stands at tap time.
            getItem(it)?.let { groupRef -> onItemClick(groupRef) }
        }
    }

    class CommunityViewHolder(
        private val binding: CommunityBottomSheetItemBinding,
        private val itemClickListener: (Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                onItemClicked(it)
            }
        }
        private fun onItemClicked(view: View) {
            // The position can be NO_POSITION, for example once the row has been removed, and such
            // taps are dropped instead of indexing with it.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClickListener(position)
            }
        }

        fun bind(creator: CommunitiesModel, imageId: Int) {
            Glide.with(binding.root.context)
                .load(creator.avatar)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(imageId)
                .into(binding.avatarView)

            // A null name is shown as empty text, so a recycled row never keeps the previous row's
            // name.
            binding.nameView.text = creator.name ?: ""
        }

    }

    object CommunitiesDiffCallback :
        DiffUtil.ItemCallback<CommunitiesModel>() {
        override fun areItemsTheSame(
            oldItem: CommunitiesModel,
            newItem: CommunitiesModel,
        ): Boolean {
            // Two items count as the same row only when they are equal under ==.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: CommunitiesModel,
            newItem: CommunitiesModel,
        ): Boolean {
            // Contents are compared by avatar alone.
            return oldItem.avatar == newItem.avatar
        }
    }
}
