/*
 * Lists badges from a Realm collection, showing each one's icon (loaded through Glide) and its
 * name. Taps on a row pass the badge id to an optional listener.
 */
package app.ui.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.background.BaseContactsAdapter
import com.veldaren.app.data.db.Badge
import app.databinding.UserMedalsBase
import io.realm.OrderedRealmCollection

class MedalAdapter(data: OrderedRealmCollection<Badge>) :
    BaseContactsAdapter<Badge, MedalAdapter.BadgeViewHolder>(data, true) {

    interface BadgeClickListener {
        fun onBadgeClicked(id: String)
    }
    
    private var listener: BadgeClickListener? = null

    fun setBadgeClickListener(listener: BadgeClickListener?) {
        this.listener = listener
    }

    /**
     * Inner so that the click handler can reach listener and getItem.
     */
    inner class BadgeViewHolder(viewBinding: UserMedalsBase) : RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding

        init {
            binding.root.setOnClickListener {
                // Skips taps on holders that are unbound or point past the current item count,
                // which can happen while the list is changing.
                if (adapterPosition >= itemCount || adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // A missing item or a null id ends the click without calling the listener.
                listener?.onBadgeClicked(getItem(adapterPosition)?.id ?: return@setOnClickListener)
            }
        }

        fun bind() {
            // Reads the holder's own adapterPosition instead of the bound position, so an unbound
            // holder is left as it was.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            getItem(adapterPosition)?.apply {
                Glide.with(binding.root)
                    .load(iconLink)
                    .into(binding.medalImage)
                binding.medalName.text = name
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        val viewBinding = UserMedalsBase.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BadgeViewHolder(viewBinding)
    }

    /**
     * Every bind goes through holder.bind, which looks up its own item.
     */
    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        Log.d("DebugBadgeItems","onBindViewHolder: medals")
        holder.bind()
    }

}
