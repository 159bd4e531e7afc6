/*
 * Renders suggested video categories as tappable chips and tracks which ones are selected, storing
 * the selection as a set of adapter positions. The set is seeded from Realm whenever a holder is
 * built. A tap flips the holder's position in that set, redraws the row, sends analytics events
 * from an IO coroutine and writes the set back to Realm as comma-separated text. Binding reads the
 * same set to choose colors, so the set has to change before the row is redrawn. Each step that
 * opens a Realm closes it before it finishes.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.call.CallScreenView
import app.call.CallStateProvider
import app.calllog.getVideoIds
import app.contacts2.getIntSetting
import app.contacts2.setStringSetting
import app.data.realm.AuxiliaryRealm
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.networking.SuggestedYoutubeCategory
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YoutubeCategoriesAdapter(
    private val context: Context?,
    val listSuggestedYoutubeCategory: List<SuggestedYoutubeCategory>,
) : RecyclerView.Adapter<YoutubeCategoriesAdapter.ViewHolder>() {

    /**
     * Holds adapter positions, not category ids or orders, so a position here means whichever item
     * sits at that index in listSuggestedYoutubeCategory.
     */
    private val selectedCategories = mutableSetOf<Int>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Every new holder reloads the saved selection and merges it into the shared set. Because
        // it is a set, repeating this for each holder adds no duplicates.
        init {
            val realm = AuxiliaryRealm.realm
            selectedCategories.addAll(
                getVideoIds(
                    realm = realm,
                ) ?: emptySet()
            )
            realm.close()

            itemView.setOnClickListener {
                toggleCategory()
            }
        }

        // Updates the set first and takes its snapshot, then fires analytics, redraws the row and
        // persists the set, all from the click on the main thread.
        private fun toggleCategory() {
            val adapter = this@YoutubeCategoriesAdapter
            // A position already in the set means this tap deselects it. Any other position is
            // being selected.
            if (adapter.selectedCategories.contains(adapterPosition)) {
                adapter.selectedCategories.remove(adapterPosition)
                // Copies the set so the background coroutine reports the selection as it was at
                // this tap, even if later taps change the live set.
                val selectedSnapshot = adapter.selectedCategories.toSet()
                CoroutineScope(Dispatchers.IO).launch {
                    if (context == null) return@launch
                    // Opens a separate Realm on the IO thread, since a Realm instance is confined
                    // to the thread that opened it. It is closed once the event has been pushed.
                    val realm = AuxiliaryRealm.realm

                    ClevertapEventsManager.pushEvent(
                        context = context ?: return@launch,
                        eventName = "Category Deselected",
                        map = mapOf(
                            "Session ID" to "${getCallInfo()?.callDetails?.sessionId ?: "Null"}",
                            "Call Id" to "${getCallInfo()?.callDetails?.sessionCallId ?: "Null"}",
                            "Category" to "${listSuggestedYoutubeCategory.getOrNull(adapterPosition)?.label ?: "Null"}",
                            "Selected Categories" to "${adapter.listSuggestedYoutubeCategory.filter { selectedSnapshot.contains(it.order) }.map { it.label }.joinToString(",", "[", "]")}",
                            "Initial Category Selection Prompt" to hasInitialPrompt(realm),
                        )
                    )

                    realm.close()
                }
            } else {
                adapter.selectedCategories.add(adapterPosition)
                val selectedSnapshot = adapter.selectedCategories.toSet()
                CoroutineScope(Dispatchers.IO).launch {
                    if (context == null) return@launch
                    // getOrNull skips the AppsFlyer event when the position lies outside the list,
                    // instead of throwing.
                    val category = listSuggestedYoutubeCategory.getOrNull(adapterPosition)
                    if (category != null) {
                        AppsFlyerAnalytics.pushEvent(
                            context = context ?: return@launch,
                            eventName = "Category Selected - ${category.label}",
                            map = null
                        )
                    }

                    val realm = AuxiliaryRealm.realm

                    ClevertapEventsManager.pushEvent(
                        context = context ?: return@launch,
                        eventName = "Category Selected",
                        map = mapOf(
                            "Session ID" to "${getCallInfo()?.callDetails?.sessionId ?: "Null"}",
                            "Call Id" to "${getCallInfo()?.callDetails?.sessionCallId ?: "Null"}",
                            "Category" to "${listSuggestedYoutubeCategory.getOrNull(adapterPosition)?.label ?: "Null"}",
                            "Selected Categories" to "${adapter.listSuggestedYoutubeCategory.filter { selectedSnapshot.contains(it.order) }.map { it.label }.joinToString(",", "[", "]")}",
                            "Initial Category Selection Prompt" to hasInitialPrompt(realm),
                        )
                    )

                    realm.close()
                }
            }

            // Rebinds only this row, so onBindViewHolder repaints it from the updated set.
            adapter.notifyItemChanged(adapterPosition)

            // The saved order follows the set's iteration order. Selecting 3 and then 1 stores
            // "3,1".
            val ids = adapter.selectedCategories.toList()

            // Persist the selected positions as a comma-separated list
            val realm = AuxiliaryRealm.realm
            setStringSetting(
                realm,
                88,
                ids.joinToString(",")
            )

            realm.close()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val url = listSuggestedYoutubeCategory[position].categoryIcon
        val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.imageItemCategory)
        loadIcon(url, imageView)
        holder.itemView.findViewById<QTextView>(R.id.textCategoryLabel).text =
            listSuggestedYoutubeCategory[position].label
        // Items without a colorCode fall back to white. Color.parseColor throws on a string it
        // cannot parse.
        val color = listSuggestedYoutubeCategory[position].colorCode ?: "#FFFFFF"

        val parsedColor = Color.parseColor(color)

        // Selected chips get black text on the category color. Unselected chips get white text on
        // colorYoutubeCategoryBg.
        if (selectedCategories.contains(position)) {
            holder.itemView.findViewById<QTextView>(R.id.textCategoryLabel).setTextColor(Color.BLACK)
            holder.itemView.findViewById<RoundedCornersView>(R.id.viewCategoryBackground)
                .setBackgroundColor(parsedColor)
        } else {
            holder.itemView.findViewById<QTextView>(R.id.textCategoryLabel)
                .setTextColor(Color.WHITE)
            holder.itemView.findViewById<RoundedCornersView>(R.id.viewCategoryBackground).setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.colorYoutubeCategoryBg,
                )
            )
        }
    }

    private fun loadIcon(url: String?, imageView: AppCompatImageView) {
        // A null URL loads nothing, so a recycled view can keep the image from its previous item.
        if (url != null) {
            Glide.with(imageView)
                .load(url)
                .into(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view =
            layoutInflater.inflate(R.layout.item_youtube_video_category, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = listSuggestedYoutubeCategory.size


    /**
     * Returns call details only when the context implements CallStateProvider. Otherwise the
     * analytics maps fall back to "Null".
     */
    private fun getCallInfo(): CallScreenView? {
        val context = context
        return if (context is CallStateProvider) context.getCallState() else null
    }

    /**
     * Returns true only when getIntSetting(87, 1, realm) yields exactly 1.
     */
    private fun hasInitialPrompt(realm: Realm): Boolean {
        return (getIntSetting(87, 1, realm) == 1)
    }
}
