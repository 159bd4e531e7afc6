package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldaren.app.R
import app.background.BaseContactsAdapter
import com.veldaren.app.data.db.AvatarAssetCategories
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.ui.views.QTextView
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmResults
import io.realm.kotlin.where

/**
 * The adapter supporting the filter through categories applied to the assets of the avatar
 * in the app
 *
 * @property realm the realm database instance
 * @property data the avatar categories
 * @property itemClickListener the listener for clicks on categories
 */
class AvatarCategoryAdapter(
        private val realm: Realm,
        data: OrderedRealmCollection<AvatarAssetCategories>,
        private val itemClickListener: OnCategoryClickListener) : BaseContactsAdapter<AvatarAssetCategories, RecyclerView.ViewHolder>(data, true) {

    /**
     * The position of the currently selected category
     */
    var selectedPosition = 0

    /**
     * Defines basic category item view elements.
     *
     * @property itemView an individual item
     */
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Both holder types route their clicks through selectCategory with holder.bindingAdapterPosition.
            itemView.findViewById<AppCompatImageView>(R.id.buttonAvatarCategory).setOnClickListener { onCategoryViewClick(this@AvatarCategoryAdapter, this, it) }
        }

        private fun onCategoryViewClick(adapter: AvatarCategoryAdapter, holder: CategoryViewHolder, view: View) {
            adapter.selectCategory(holder.bindingAdapterPosition)
        }
    }

    /**
     * Defines basic all categories item view elements.
     *
     * @property itemView an individual item
     */
    inner class AllCategoriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<QTextView>(R.id.buttonAvatarCategoryAll).setOnClickListener { onAllCategoriesClick(this@AvatarCategoryAdapter, this, it) }
        }

        private fun onAllCategoriesClick(adapter: AvatarCategoryAdapter, holder: AllCategoriesViewHolder, view: View) {
            adapter.selectCategory(holder.bindingAdapterPosition)
        }
    }

    /**
     * A listener for clicks on the categories
     */
    interface OnCategoryClickListener {
        /**
         * When a category in the avatar categories list is clicked
         */
        fun onCategoryClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                TYPE_RECOMMENDED, TYPE_CUSTOM -> {
                    val itemView = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_avatar_categories, parent, false)
                    CategoryViewHolder(itemView)
                }
                else -> {
                    val itemView = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_avatar_category_all, parent, false)
                    AllCategoriesViewHolder(itemView)
                }
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RECOMMENDED -> {
                if (selectedPosition == position) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.buttonAvatarCategory).setImageResource(R.drawable.avatar_cat_recommended_selected)
                } else {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.buttonAvatarCategory).setImageResource(R.drawable.avatar_cat_recommended_unselected)
                }
            }
            TYPE_CUSTOM -> {
                // The position is shifted by one because of the leading Recommended row.
                getItem(position - 1)?.let {
                    // A remote icon URL takes priority. When it is null, a local drawable is
                    // looked up by name instead.
                    val assetResource = if (selectedPosition == position) it.iconUrlSelectedLight
                    else it.iconUrlUnselectedLight
                    assetResource?.let { url ->
                        holder.itemView.findViewById<AppCompatImageView>(R.id.buttonAvatarCategory).let { view ->
                            Glide.with(view)
                                    .load(url)
                                    .thumbnail(Glide.with(view).load(R.drawable.image_loader_gif))
                                    .into(view)
                        }
                    } ?: apply {
                        // getIdentifier returns 0 when no drawable has that name.
                        holder.itemView.findViewById<AppCompatImageView>(R.id.buttonAvatarCategory).let { iv ->
                            val resourceId = iv.context.resources.getIdentifier(
                                    if (selectedPosition == position) it.localAssetSelected else
                                        it.localAssetUnselected, "drawable", iv.context.packageName)
                            iv.setImageResource(resourceId)
                        }
                    }
                }
            }
            else -> {
                // The background is cleared when not selected, because recycled views can still
                // carry the highlight.
                if (selectedPosition == position) {
                    holder.itemView.findViewById<QTextView>(R.id.buttonAvatarCategoryAll)
                            .setBackgroundResource(R.drawable.bg_yellow_curved_20dp)
                } else {
                    holder.itemView.findViewById<QTextView>(R.id.buttonAvatarCategoryAll).background = null
                }
            }
        }
    }

    /**
     * Row 0 is Recommended and the last row is All. Rows in between are categories, with row p
     * showing item p - 1. With 3 categories: 0 Recommended, 1 to 3 items 0 to 2, 4 All.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_RECOMMENDED
        itemCount - 1 -> TYPE_ALL
        else -> TYPE_CUSTOM
    }

    /**
     * Recommended and All are always present, so a null or empty collection still gives 2 rows.
     */
    override fun getItemCount(): Int = 2 + (data?.size ?: 0)

    /*
    * Update selectedPosition and notify it in the viewholders that the selection is updated.
    */
    private fun selectCategory(position: Int) {
        // Tapping the current row again does nothing, and the listener is not called. Otherwise
        // the old and new rows are both passed to notifyItemChanged, so both redraw their selected
        // state.
        if (position == selectedPosition || position == RecyclerView.NO_POSITION) return
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(position)
        itemClickListener.onCategoryClick(selectedPosition)
    }

    /*
    * Query the avatar assets matching the selected position
    */
    fun getAvatarAssets(): RealmResults<AvatarAssets>? {
        // The query follows the kind of row that is selected. Recommended filters on the
        // "localAsset" field, a category returns its own linked assets (null if getItem finds
        // none), and All queries AvatarAssets with no field condition.
        return when (getItemViewType(selectedPosition)) {
            TYPE_RECOMMENDED -> realm.where<AvatarAssets>()
                    .isNotNull("localAsset")
                    .findAll()
            TYPE_CUSTOM -> getItem(selectedPosition - 1)?.linkedAvatarAssets
            else -> realm.where<AvatarAssets>().findAll()
        }
    }

    companion object {
        /**
         * These are view types, not positions. They map to rows only through getItemViewType.
         */
        private const val TYPE_RECOMMENDED = 0
        private const val TYPE_CUSTOM = 1
        private const val TYPE_ALL = 2
    }
}
