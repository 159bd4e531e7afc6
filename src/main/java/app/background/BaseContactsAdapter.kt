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

    private val callbacksObserver by lazy {
        object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (itemCount == 0) adapterCallbacks?.onEmpty() else adapterCallbacks?.onRefresh()
            }
        }.also { registerAdapterDataObserver(it) }
    }

    fun setAdapterCallbacks(adapterCallbacks: AdapterCallbacks?) {
        if (adapterCallbacks != null) callbacksObserver
        this.adapterCallbacks = adapterCallbacks
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        adapterCallbacks?.onResume()
    }

    interface AdapterCallbacks {
        fun onEmpty()

        fun onRefresh()

        fun onResume()
    }
}
