package screens

import androidx.lifecycle.ViewModel
import app.data.realm.ReactionsRealm
import com.veldaren.app.data.db.ReactionCollages
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LinkDetailsViewModel : ViewModel() {

    private val collageState = MutableStateFlow<ReactionCollages?>(null)
    val collage: StateFlow<ReactionCollages?> get() = collageState

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> get() = loadingState

    fun loadCollage(collageId: String?) {
        loadingState.value = true
        collageState.value = ReactionsRealm.realm.run {
            where(ReactionCollages::class.java).equalTo("collageId", collageId).findFirst()
                ?.let { copyFromRealm(it) }
                .also { close() }
        }
        loadingState.value = false
    }
}
