/*
 * Shows badges as up to two category rows: a horizontally scrolling medal strip and a vertical
 * achievement list, each row holding its own nested RecyclerView fed by a query on badges filtered
 * by "category". The row count and each row's type come from counting both categories on every
 * call, so the medal row comes first whenever it exists. Rows are filled in
 * onViewAttachedToWindow, not onBindViewHolder, so each attach builds a new query and nested
 * adapter. setActionListener should run before rows attach, because each row passes the current
 * listener to its nested adapter.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.BaseContactsAdapter
import com.veldaren.app.data.db.Badge
import app.databinding.BadgeCategoryBinding
import app.databinding.MedalCategoryBinding
import io.realm.OrderedRealmCollection

class BadgeCategoryAdapter(private val badges: OrderedRealmCollection<Badge>): BaseContactsAdapter<Badge, RecyclerView.ViewHolder>(badges, true) {

    companion object {
        private const val CATEGORY_MEDAL = "Medal"
        private const val CATEGORY_ACHIEVEMENT = "Achievement"
    }

    /**
     * Stays null until setActionListener runs; rows bound before then hand null to their nested
     * adapters.
     */
    private var actionListener: BadgeActionListener? = null

    /**
     * One listener type that fits both nested adapters' click interfaces, so the same object can
     * be handed to MedalAdapter and BadgeAdapter.
     */
    interface BadgeActionListener: BadgeAdapter.BadgeClickListener, MedalAdapter.BadgeClickListener

    /**
     * View type 0 gives the medal row and any other value gives the achievement row, matching the
     * 0/1 from getItemViewType.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val binding = MedalCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = MedalViewHolder(binding)
        } else {
            val binding = BadgeCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = AchievementViewHolder(binding)
        }

        return holder
    }

    /**
     * Kept empty because rows are filled on attach instead.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Runs on every attach, so a row scrolled out and back gets a fresh query and nested adapter.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MedalViewHolder) {
            holder.bind()
        } else if (holder is AchievementViewHolder) {
            holder.bind()
        }
        super.onViewAttachedToWindow(holder)
    }

    inner class MedalViewHolder(private val binding: MedalCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // A row can be attached after it has left the adapter; binding is skipped then.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            binding.itemRvUserMedals.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            // findAllAsync returns results at once and fills them later, and the query is run
            // against the same badges collection this adapter is built on.
            val medals = badges.where().equalTo("category", CATEGORY_MEDAL).findAllAsync()
            val adapter = MedalAdapter(medals)
            adapter.setBadgeClickListener(actionListener)
            binding.itemRvUserMedals.adapter = adapter
        }
    }

    inner class AchievementViewHolder(private val binding: BadgeCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            binding.itemRvUserBadges.layoutManager = LinearLayoutManager(binding.root.context)
            val achievements = badges.where().equalTo("category", CATEGORY_ACHIEVEMENT).findAllAsync()
            val adapter = BadgeAdapter(achievements)
            adapter.setBadgeClickListener(actionListener)
            binding.itemRvUserBadges.adapter = adapter
        }
    }

    /**
     * Rows that are already attached keep the listener they were given until they attach again.
     */
    fun setActionListener(listener: BadgeActionListener) {
        this.actionListener = listener
    }

    /**
     * With 3 medals and 0 achievements, singleCategory is true and the count is 1; with both
     * categories present it is 2; with neither it is 0.
     */
    override fun getItemCount(): Int {
        val hasMedals = hasMedals()
        val hasAchievements = hasAchievements()
        val singleCategory = (!hasMedals || !hasAchievements)
        return when {
            singleCategory -> {
                if (hasMedals || hasAchievements) 1 else 0
            }
            else -> 2
        }
    }

    /**
     * With both categories, position 0 gives 0 (medals) and position 1 gives 1; with only
     * achievements, position 0 gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        val hasMedals = hasMedals()
        val hasAchievements = hasAchievements()
        val isMedalCategory = when {
            (hasMedals && hasAchievements) -> position == 0
            hasMedals -> true
            hasAchievements -> false
            else -> false
        }
        return if (isMedalCategory) 0 else 1
    }

    /**
     * Runs a count query on every call, and both getItemCount and getItemViewType call it.
     */
    private fun hasMedals(): Boolean {
        return badges.where().equalTo("category", CATEGORY_MEDAL).count() > 0
    }

    private fun hasAchievements(): Boolean {
        return badges.where().equalTo("category", CATEGORY_ACHIEVEMENT).count() > 0
    }
}
