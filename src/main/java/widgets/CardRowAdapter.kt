package widgets

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.utils.dpToPx

class CardRowAdapter : RecyclerView.Adapter<CardRowAdapter.DotHolder>() {
    private var cardCount = 0
    private var selectedPosition = 0

    fun getCardCount() = cardCount

    @SuppressLint("NotifyDataSetChanged")
    fun setCardCount(count: Int) {
        cardCount = count
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount() = cardCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotHolder {
        val size = dpToPx(6f).toInt()
        return DotHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: DotHolder, position: Int) {
        holder.itemView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(if (position == selectedPosition) "#F9BE37" else "#E2E2E2"))
        }
    }

    class DotHolder(view: View) : RecyclerView.ViewHolder(view)
}
