/*
 * Drives a two-row guide screen: row 0 is a horizontal list of top apps, and row 1 is either a
 * four-column grid of all apps or a horizontal actions list, chosen by isGridMode. Each row's
 * holder builds its inner RecyclerView once in init and refills it from paired icon and name
 * resource arrays whenever it is bound. Taps and drag starts from the inner lists flow back
 * through this adapter to the one GuideActionListener given to setActionListener. A payload of 2
 * refreshes only the grid badge instead of rebinding the row.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding.GuideScreenActionsListBinding
import app.databinding.ItemGuideScreenAppsGridBinding
import app.databinding.GuideScreenAppsListBinding
import app.ui.decoration.DividerDecoration
import app.ui.adapters.ItemSpacingDecoration
import com.veldaren.app.R
import com.veldaren.app.utils.dpToPx

class GuideScreenAdapter :
    RecyclerView.Adapter<GuideScreenAdapter.BaseGuideViewHolder>(),
    ShareAppsAdapter.OnMoreListener,
    ButtonAdapter.OnActionListener {
    /**
     * Read by getItemViewType, the scroll listener and refreshItems, so a change takes effect only
     * when the rows are rebound.
     */
    var isGridMode = false
    /**
     * Receives forwarded taps and drag starts; while it is null they are dropped.
     */
    private var actionListener: GuideActionListener? = null

    fun setActionListener(actionListener: GuideActionListener) {
        this.actionListener = actionListener
    }

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can map each one straight to
     * its binding; position 1 yields the grid layout in grid mode and the actions layout
     * otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.item_guide_screen_apps_list
            else -> {
                if (isGridMode) {
                    R.layout.item_guide_screen_apps_grid
                } else {
                    R.layout.item_guide_screen_actions_list
                }
            }
        }
    }

    override fun getItemCount(): Int = 2 // 0 -> top apps list, 1 -> all apps grid or actions list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseGuideViewHolder {
        return when (viewType) {
            R.layout.item_guide_screen_apps_list -> {
                val binding = GuideScreenAppsListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AppsListViewHolder(binding)
            }
            R.layout.item_guide_screen_actions_list -> {
                val binding = GuideScreenActionsListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ActionsListViewHolder(binding)
            }
            else -> {
                val binding = ItemGuideScreenAppsGridBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AppsGridViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseGuideViewHolder, position: Int) {
        // Skips NO_POSITION (-1) and any index past the two rows; otherwise every full bind
        // reloads the row's items from resources.
        if(position ==-1 || position >= itemCount) { return }
        holder.refreshItems()
    }

    override fun onBindViewHolder(
        holder: BaseGuideViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Any Int payload suppresses a full rebind, and only payload 2 on the grid row does work,
        // redrawing the badge cells. Empty or non-Int payloads fall through to super, which calls
        // the two-argument overload and so refreshItems.
        if(payloads.isNotEmpty() && payloads[0] is Int) {
            val payload = payloads[0] as Int
            if(payload == 2 && holder is AppsGridViewHolder) {
                holder.refreshBadge()
            }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    abstract inner class BaseGuideViewHolder(open val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Pairs icons and names by index, taking the count from the names array; an unset icon
         * entry gives id 0 and a null name an empty string. Both typed arrays are recycled before
         * returning.
         */
        fun loadAppItems(resArr: Int, resTitle: Int): List<AppItem> {
            val iconsArr = binding.root.resources.obtainTypedArray(resArr)
            val namesArr = binding.root.resources.obtainTypedArray(resTitle)
            val items = mutableListOf<AppItem>()
            for (i in 0 until namesArr.length()) {
                items.add(
                    AppItem(
                        iconId = iconsArr.getResourceId(i, 0),
                        name = namesArr.getString(i).orEmpty()
                    )
                )
            }
            iconsArr.recycle()
            namesArr.recycle()
            return items
        }

        abstract fun refreshItems()
    }

    inner class AppsListViewHolder(override val binding: GuideScreenAppsListBinding) :
        BaseGuideViewHolder(binding) {

        init {
            with(binding.rvAppsList) {
                layoutManager = LinearLayoutManager(
                    binding.root.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                addItemDecoration(DividerDecoration(dpToPx(18f).toInt()))
                addItemDecoration(ItemSpacingDecoration(dpToPx(30f).toInt()))
                adapter = ShareAppsAdapter().apply {
                    setActionListener(this@GuideScreenAdapter)
                }

                // When scrolling settles in list mode with the last app visible, that one item is
                // rebound; every drag start is reported through onGuideAction.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        when(newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                val lm = layoutManager as LinearLayoutManager
                                val position = lm.findLastVisibleItemPosition()
                                val appsAdapter = (adapter as ShareAppsAdapter)
                                // E.g. with five apps, target is 4, so settling with position 4
                                // visible rebinds only item 4.
                                val target = appsAdapter.itemCount - 1
                                if(position >= target && !isGridMode)
                                    adapter?.notifyItemRangeChanged(target, 1)
                            }
                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                actionListener?.onGuideAction()
                            }
                        }
                    }
                })
            }
        }

        /**
         * Grid mode drops the last top app, so five loaded names show as the first four.
         */
        override fun refreshItems() {
            with(binding) {
                val items = loadAppItems(R.array.icons_guide_top_apps, R.array.names_guide_top_apps)
                (rvAppsList.adapter as? ShareAppsAdapter)
                    ?.updateList(if(isGridMode) items.subList(0, items.size -1) else items)
            }
        }
    }

    inner class ActionsListViewHolder(override val binding: GuideScreenActionsListBinding) :
        BaseGuideViewHolder(binding) {

        init {
            with(binding.actionsList) {
                layoutManager = LinearLayoutManager(
                    binding.root.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                addItemDecoration(DividerDecoration(dpToPx(18f).toInt()))
                addItemDecoration(ItemSpacingDecoration(dpToPx(30f).toInt()))
                adapter = ItemAdapter()
            }
        }

        override fun refreshItems() {
            with(binding.actionsList) {
                (adapter as? ItemAdapter)?.submitList(
                    loadAppItems(R.array.icons_guide_actions_list, R.array.names_guide_actions)
                )
            }
        }

    }

    inner class AppsGridViewHolder(override val binding: ItemGuideScreenAppsGridBinding) :
        BaseGuideViewHolder(binding) {

        init {
            with(binding.appsGrid) {
                // Four columns, so items 0 to 3 fill the first row and 4 to 7 the second.
                layoutManager = GridLayoutManager(binding.root.context, 4)
                // The ButtonAdapter becomes the grid's adapter and reports its selections back to
                // this outer adapter.
                ButtonAdapter().apply {
                    setActionListener(this@GuideScreenAdapter)
                    adapter = this
                }
            }
        }

        override fun refreshItems() {
            with(binding.appsGrid) {
                (adapter as? ButtonAdapter)?.updateList(
                    loadAppItems(R.array.icons_guide_all_apps, R.array.names_guide_all_apps)
                )
            }
        }

        fun refreshBadge() {
            with(binding.appsGrid) {
                // Rebinds only the grid cells at positions 6 and 7, leaving the rest of the grid
                // as it is; this runs on payload 2 from the outer bind.
                adapter?.notifyItemRangeChanged(6, 2)
            }
        }
    }

    /**
     * Selections from either inner adapter are forwarded unchanged to the outer listener.
     */
    override fun onCalvenoSelected() {
        actionListener?.onCalvenoSelected()
    }

    override fun onMoreSelected() {
        actionListener?.onMoreSelected()
    }

    companion object {}

    /**
     * One guide cell: a drawable resource id, which is 0 when the array entry is unset, and its
     * display name.
     */
    data class AppItem(val iconId: Int, val name: String)

    /**
     * Combines both inner listener interfaces with onGuideAction, so one object handles taps from
     * either row and drag starts from the top list.
     */
    interface GuideActionListener : ShareAppsAdapter.OnMoreListener, ButtonAdapter.OnActionListener {
        fun onGuideAction()
    }
}
