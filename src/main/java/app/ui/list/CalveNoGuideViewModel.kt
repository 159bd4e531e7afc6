/*
 * Reports each step of a guided flow as a named analytics event. The screen calls one on… method
 * per user action, and each call passes the application, a fixed event name and an empty property
 * map to ClevertapEventsManager.pushCustomEvent on the IO dispatcher. The two flags are plain
 * mutable state for the screen to set and read, and nothing here changes them.
 */
package app.ui.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.ClevertapEventsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalveNoGuideViewModel(
    application: Application,
) : AndroidViewModel(application) {
    val stepIndex: Int = 0
    var isCalvenoSeen = false
    var isMoreSeen = false

    /**
     * Launched in viewModelScope, so the caller returns at once and sends still pending are
     * cancelled when the view model is cleared.
     */
    private fun pushCustomGuideEvent(event: String) {
        viewModelScope.launch(Dispatchers.IO) {
            ClevertapEventsManager.pushCustomEvent(getApplication<Application>(), event, emptyMap())
        }
    }

    fun onStarted() =
        pushCustomGuideEvent("Guided Flow Started")

    fun onSkipped() =
        pushCustomGuideEvent("Guided Flow Skipped")

    fun onShareTapped() {
        pushCustomGuideEvent("Guided Flow Share Tapped")
    }

    fun onCalvenoTapped() =
        pushCustomGuideEvent("Guided Flow Calveno Tapped")

    fun onContinueTapped() =
        pushCustomGuideEvent("Guided Flow Continue Tapped")

    fun onSwipedToCalveno() =
        pushCustomGuideEvent("Guided Flow Swiped To Calveno")

    fun onMoreTapped() =
        pushCustomGuideEvent("Guided Flow More Tapped")

    fun onBadgeShown() =
        pushCustomGuideEvent("Guided Flow Badge Shown")

    fun onSwipedToMore() =
        pushCustomGuideEvent("Guided Flow Swiped To More")

    fun onCompleted() =
        pushCustomGuideEvent("Guided Flow Completed")
}
