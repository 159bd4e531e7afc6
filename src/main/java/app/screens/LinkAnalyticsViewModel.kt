/*
 * Holds link-level analytics for a screen: the loader is built lazily on the first loadAnalytics
 * call, and each call replaces the LiveData value that observers read through getScreenModel.
 */
package app.screens

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.LinkLevelAnalyticsLoader
import com.veldaren.app.networking.RemoteScreenModel

class LinkAnalyticsViewModel : ViewModel() {

    private val lazyModel = lazy { LinkLevelAnalyticsLoader() }
    private val model: LinkLevelAnalyticsLoader
        get() = lazyModel.value

    private val screenModel = MutableLiveData<RemoteScreenModel.LinkLevelAnalyticsScreenModel>()

    override fun onCleared() {
        super.onCleared()
    }

    fun loadAnalytics() {
        // setValue must run on the main thread, so loadAnalytics has to be called there.
        screenModel.value = model.loadLinkLevelAnalytics()
    }

    fun getScreenModel(): LiveData<RemoteScreenModel.LinkLevelAnalyticsScreenModel> = screenModel
}
