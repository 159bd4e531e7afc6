/*
 * Exposes one reaction collage and a loading flag as StateFlows for a screen. The Realm is taken
 * from ReactionsRealm when the ViewModel is constructed, queried by loadCollage, and closed when
 * the ViewModel is cleared.
 */
package app.screens

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.veldaren.app.data.db.ReactionCollages
import app.data.realm.ReactionsRealm
import io.realm.Realm
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ReactionCollagesViewModel(application: Application) : AndroidViewModel(application) {
    private var realm: Realm
    private val _collage = MutableStateFlow<ReactionCollages?>(null)
    val collage: StateFlow<ReactionCollages?> = _collage

    // Loading state
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    // Load collage from reaction realm
    private fun findCollage(collageId: String): ReactionCollages? {
        // Returns the first record whose collageId matches, or null when none does, and
        // loadCollage then publishes that null to collage.
        return realm.where(ReactionCollages::class.java)
            .equalTo("collageId", collageId)
            .findFirst()
    }
    override fun onCleared() {
        super.onCleared()
        realm.close()
    }

    fun setLoading(isLoading: Boolean) {
        _loading.value = isLoading
    }
    fun loadCollage(collageId: String) {
        _collage.value = findCollage(collageId)
    }

    init {
        realm = ReactionsRealm.realm
    }
}
