/*
 * Submits a list of reactions to a collage on the IO dispatcher and exposes one combined success
 * flag as LiveData, and separately sends an analytics event for an added reaction. The request
 * object is kept in a field so that onCleared can cancel it.
 */
package app.collage.submit

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.ClevertapEventsManager
import app.analytics.VideoProvider
import api.AddCollageReactionCall
import com.veldaren.app.networking.CollageReactionEntries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmitCollageViewModel: ViewModel() {

    /**
     * The LiveData is created only on first access, whether that comes from an observer or from a
     * posted result.
     */
    private val successLiveData: Lazy<MutableLiveData<Boolean>> = lazy{
        return@lazy MutableLiveData<Boolean>()
    }

    fun getSuccessLiveData(): LiveData<Boolean>{
        return lazySuccessLiveData()
    }

    private fun lazySuccessLiveData(): MutableLiveData<Boolean> {
        return successLiveData.value
    }

    private var collageRequest: AddCollageReactionCall? = null

    override fun onCleared() {
        super.onCleared()
        collageRequest?.cancel()
    }

    fun addReactionToCollage(collageId: String, reactionsList: List<CollageReactionEntries>) {
        // Each call replaces the stored request, so onCleared cancels only the most recent one.
        collageRequest = AddCollageReactionCall()
        viewModelScope.launch(Dispatchers.IO) {
            // all stops at the first reaction whose call is not true, so later reactions are never
            // sent; an empty list yields true.
            val subscription = reactionsList.all { collageRequest?.addReactionToCollage(collageId, it.reactionId, it.shortUrlId) == true }
            // postValue is used because this runs on a background thread.
            lazySuccessLiveData().postValue(subscription)
        }

    }

    //Event Tracking
    fun trackReactionAdded(
        context: Context?,
        sessionId: String?,
        callId: String?,
        reactionId: String?,
        collageId: String?,
        contentId: String?,
        shortUrlId: String?
    ) {
        // With a null context, no event is sent.
        context?.run {
            val params = HashMap<String, Any>()
            // Missing values are sent as the literal text "Null".
            params["Session ID"] = sessionId?:"Null"
            params["Call Id"] = callId?:"Null"
            params["Reaction Id"] = reactionId?:"Null"
            params["Collage ID"] = collageId?:"Null"
            // The content type is always the YouTube label, whatever content the reaction belongs
            // to.
            params["Content Type"] = VideoProvider.YOUTUBE.label
            params["Content Id"] = contentId?:"Null"
            params["Short URL Id"] = shortUrlId?:"Null"
            ClevertapEventsManager.pushCustomEvent(this, "Reaction Added to Collage" ,params)
        }
    }
}
