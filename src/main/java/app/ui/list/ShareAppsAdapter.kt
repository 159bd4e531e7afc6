/*
 * Lists shareable apps in which only the more-apps item is at full opacity, bordered and
 * clickable, with an animated border on its label. updateList replaces all items. In a partial
 * update, a first payload that is the Int 1 only restarts that border animation, another Int does
 * nothing, and an empty or non-Int payload does a full bind. Clicking the more-apps item, after a
 * 500 ms debounce, notifies the OnMoreListener and then removes the list's last entry.
 */
package app.ui.list

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import app.databinding.GuideScreenAppBinding

class ShareAppsAdapter : RecyclerView.Adapter<ShareAppsAdapter.MoreAppsViewHolder>() {

    private val items = mutableListOf<GuideScreenAdapter.AppItem>()
    private var listener: OnMoreListener? = null

    override fun onBindViewHolder(holder: MoreAppsViewHolder, position: Int) {
        holder.bind()
    }

    override fun onBindViewHolder(
        holder: MoreAppsViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty() && payloads[0] is Int) {
            if (payloads[0] == 1) {
                holder.refreshBorder()
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreAppsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MoreAppsViewHolder(
            GuideScreenAppBinding.inflate(inflater, parent, false)
        )
    }

    fun setActionListener(listener: OnMoreListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<GuideScreenAdapter.AppItem>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }


    override fun getItemCount() = items.size

    inner class MoreAppsViewHolder(val viewBinding: GuideScreenAppBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        init {
            viewBinding.root.setOnClickListener(object : View.OnClickListener {
                private val minClickIntervalMs = 500L
                // Starts at the holder's creation time, so a click within 500 ms of creating the
                // holder is also ignored.
                private var lastClickTimeMs = SystemClock.elapsedRealtime()

                override fun onClick(v: View) {
                    if (
                        SystemClock.elapsedRealtime() - lastClickTimeMs < minClickIntervalMs
                    ) return
                    lastClickTimeMs = SystemClock.elapsedRealtime()
                    // The item is looked up at click time because the holder may have been rebound
                    // to another position since it was created.
                    if (adapterPosition != -1 && items[adapterPosition].iconId == R.drawable.ic_more_apps) {
                        listener?.onMoreSelected()
                        val lastIndex = items.size - 1
                        // Drops whatever entry is at the last index, for example index 2 of a
                        // three-item list, and announces only that removal so the other rows stay
                        // bound.
                        items.removeAt(lastIndex)
                        notifyItemRemoved(lastIndex)
                    }
                }
            })
        }

        fun bind() {
            // Skips holders with no position and positions past the end of items, which can happen
            // right after the click handler removes the last entry.
            if (adapterPosition == -1 || adapterPosition >= items.size) return
            viewBinding.apply {
                iconImage.setImageResource(items[adapterPosition].iconId)
                dashedText.text = items[adapterPosition].name
                if (items[adapterPosition].iconId == R.drawable.ic_more_apps) {
                    iconImage.alpha = 1f
                    dashedText.alpha = 1f
                    dashedText.showBorder = true
                } else {
                    iconImage.alpha = 0.5f
                    dashedText.alpha = 0.5f
                    dashedText.showBorder = false
                    // stop() is called because a recycled holder may last have shown the animated
                    // more-apps item.
                    dashedText.stop()
                }
            }
        }

        fun refreshBorder() {
            viewBinding.dashedText.start()
        }

    }

    interface OnMoreListener {
        fun onMoreSelected()
    }
}
