/*
 * Wraps a RealmResults in LiveData so observers receive the current list and each later change.
 * The results are checked once at construction; a Realm change listener is attached only while the
 * LiveData has active observers and removed when they leave, and each callback replaces the value
 * with the updated results.
 */
package app.live

import androidx.lifecycle.LiveData
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmLiveResults<T : RealmModel>(
    results: RealmResults<T>?
) : LiveData<List<T>>() {

    private val results: RealmResults<T>

    init {
        require(results != null) { "Results cannot be null!" }
        require(results.isValid) {
            "The provided RealmResults is no longer valid, the Realm instance it belongs to is closed. It can no longer be observed for changes."
        }
        this.results = results

        // Don't eagerly fire while list is loading.
        if (results.isLoaded) {
            value = results
        }
    }

    private val listener: OrderedRealmCollectionChangeListener<RealmResults<T>> =
        OrderedRealmCollectionChangeListener { updated, _ ->
            value = updated
        }

    override fun onActive() {
        super.onActive()

        // Skipped once the owning Realm is closed, because results of a closed Realm cannot take
        // listeners.
        if (results.isValid) {
            results.addChangeListener(listener)
        }
    }

    override fun onInactive() {
        super.onInactive()

        if (results.isValid) {
            results.removeChangeListener(listener)
        }
    }

}
