/*
 * Shows a grid of app items in a RecyclerView where only the calveno item is drawn at full
 * opacity, bordered and clickable. updateList replaces the whole list and redraws every row, and
 * each holder looks up its item through adapterPosition at bind and click time. A partial update
 * whose first payload is the Int 2 only restarts the name view's border animation, a non-empty
 * payload of any other value does nothing, and an empty payload list does a full bind. Debounced
 * clicks on the calveno item go to the OnActionListener set through setActionListener.
 */
package app.ui.list

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import app.databinding.GuideAppGridBinding

class ButtonAdapter : RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder>() {

    /**
     * Owned by the adapter: updateList copies the given entries in, so later changes to the
     * caller's list are not seen.
     */
    private val items = mutableListOf<GuideScreenAdapter.AppItem>()
    private var listener: OnActionListener? = null

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        holder.bind()
    }

    //使用payloads可以只刷新 被选中的应用的边框
    override fun onBindViewHolder(
        holder: ButtonViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // 有 payload → 只处理边线刷新
            val type = payloads[0] as? Int
            if (type == 2) {
                holder.refreshBorder()
            }
        } else {
            // 正常完整绑定
            super.onBindViewHolder(holder, position, payloads)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ButtonViewHolder(
            GuideAppGridBinding.inflate(inflater, parent, false)
        )
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setActionListener(listener: OnActionListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<GuideScreenAdapter.AppItem>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }


    override fun getItemCount() = items.size

    inner class ButtonViewHolder(
        val viewBinding: GuideAppGridBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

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
                    // Position is read at click time because the holder may have been recycled.
                    // Only the calveno item notifies the listener.
                    if (adapterPosition != -1 && items[adapterPosition].iconId == R.drawable.ic_calveno_white_bg) {
                        listener?.onCalvenoSelected()
                    }
                }
            })
        }

        fun bind() {
            // Skips holders with no position and positions past the end of items, which can happen
            // right after the list shrinks.
            if (adapterPosition == -1 || adapterPosition >= items.size) return
            viewBinding.apply {
                appName.text = items[adapterPosition].name
                appIcon.setImageResource(items[adapterPosition].iconId)
                // Both branches set alpha and border so a recycled holder does not keep the
                // previous item's look. Calveno is opaque with a border, and the rest are at
                // half opacity.
                if (items[adapterPosition].iconId == R.drawable.ic_calveno_white_bg) {
                    appIcon.alpha = 1f
                    appName.alpha = 1f
                    appName.showBorder = true
                } else {
                    appIcon.alpha = 0.5f
                    appName.alpha = 0.5f
                    appName.showBorder = false
                }
            }
        }

        fun refreshBorder() {
            viewBinding.appName.start()
        }

    }

    interface OnActionListener {
        fun onCalvenoSelected()
    }
}
