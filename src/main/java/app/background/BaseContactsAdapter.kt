package app.background

import androidx.recyclerview.widget.RecyclerView
import io.realm.OrderedRealmCollection
import io.realm.RealmModel
import io.realm.RealmRecyclerViewAdapter

abstract class BaseContactsAdapter<T : RealmModel, S : RecyclerView.ViewHolder>(
    data: OrderedRealmCollection<T>?,
    autoUpdate: Boolean
) : RealmRecyclerViewAdapter<T, S>(data, autoUpdate) {
    private var adapterCallbacks: AdapterCallbacks? = null

    private var observing = false
    private val callbacksObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            if (itemCount == 0) adapterCallbacks?.onEmpty() else adapterCallbacks?.onRefresh()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
    }

    fun setAdapterCallbacks(adapterCallbacks: AdapterCallbacks?) {
        this.adapterCallbacks = adapterCallbacks
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (!observing) registerAdapterDataObserver(callbacksObserver)
        observing = true
        adapterCallbacks?.onResume()
    }

    interface AdapterCallbacks {
        fun onEmpty()

        fun onRefresh()

        fun onResume()
    }
}
