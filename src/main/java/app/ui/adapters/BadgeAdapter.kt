/*
 * Shows a live list of Badge records, each as a progress bar, texts and an icon, and reports taps
 * by badge id. The base adapter is created with autoUpdate set to true, and each holder reads its
 * badge through getItem at its own layout position rather than from the position argument.
 */
package app.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.background.BaseContactsAdapter
import app.databinding.UserBadgesBinding
import com.bumptech.glide.Glide
import com.veldaren.app.data.db.Badge
import io.realm.OrderedRealmCollection

class BadgeAdapter(data: OrderedRealmCollection<Badge>): BaseContactsAdapter<Badge, BadgeAdapter.BadgeViewHolder>(data, autoUpdate = true) {

    private var badgeClickListener: BadgeClickListener? = null

    fun setBadgeClickListener(listener: BadgeClickListener?) {
        badgeClickListener = listener
    }

    interface BadgeClickListener {
        fun onBadgeClick(badgeId: String)
    }


    inner class BadgeViewHolder(val viewBinding: UserBadgesBinding): RecyclerView.ViewHolder(viewBinding.root) {
        init {
            viewBinding.root.setOnClickListener {
                // Ignores taps while the holder has no position or its position is past the
                // current item count, and skips the callback when the item at that position is
                // null.
                if (layoutPosition < itemCount && layoutPosition != RecyclerView.NO_POSITION) {
                    badgeClickListener?.onBadgeClick(getItem(layoutPosition)?.id ?: return@setOnClickListener)
                }
            }
        }

        fun bind() {
            if (layoutPosition == RecyclerView.NO_POSITION) return
            getItem(layoutPosition)?.run {
                // The colour string is parsed only when it is present and not blank; otherwise the
                // bar keeps the colour it already had.
                if (uiScheme?.primaryColour.isNullOrBlank().not()) {
                    viewBinding.progressBar.setProgressBarColor(Color.parseColor(uiScheme?.primaryColour))
                }
                // Progress is measured within the milestone range. For start 10, finish 50 and
                // progress 30, the bar's max is 40, its value is 20, and the count text reads
                // 30/50.
                viewBinding.progressBar.setProgressMax((finishMilestone - startMilestone).toFloat())
                viewBinding.progressBar.setCurrentProgress((progress - startMilestone).toFloat())
                viewBinding.descriptionText.text = name
                viewBinding.titleText.text = description
                Glide.with(viewBinding.root).load(iconLink).into(viewBinding.badgeIcon)
                viewBinding.countText.text = "$progress/$finishMilestone"
            }

        }
    }

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        val binding = UserBadgesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BadgeViewHolder(binding)
    }


}
