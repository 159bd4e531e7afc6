package app.call.invite

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class SnapItemAnimator(private var restTranslation: Float) : DefaultItemAnimator() {

    fun setResetValue(resetValue: Float) {
        restTranslation = resetValue
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.translationX = restTranslation
        return super.animateAdd(holder)
    }
}
