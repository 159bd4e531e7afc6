/*
 * Holds an auxiliary realm for the view model's lifetime, opened in init and closed in onCleared,
 * to store two int settings, and sends the shown and dismissed events for a video prep screen.
 */
package app.session.youtube

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.analytics.ClevertapEventsManager
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import io.realm.Realm

class VideoPrepViewModel(application: Application) : AndroidViewModel(application) {
    private val realm: Realm

    init {
        realm = AuxiliaryRealm.realm
    }

    override fun onCleared() {
        super.onCleared()
        realm.close()
    }

    fun logVideoPrepReady() {
        setIntSetting(realm, 89, 1)
    }

    /**
     * A null session id is sent as the text "Null".
     */
    fun logVideoPrepDismissed(sessionId: String?, timeTaken: Long) {
        ClevertapEventsManager.pushCustomEvent(
            getApplication<Application>(),
            "Video Prep Screen Dismissed",
            mapOf(
                "Session ID" to (sessionId ?: "Null"),
                "Time Taken" to timeTaken
            )
        )
    }

    fun logVideoPrepShown(sessionId: String?) {
        ClevertapEventsManager.pushCustomEvent(
            getApplication<Application>(),
            "Video Prep Screen Shown",
            mapOf("Session ID" to (sessionId ?: "Null"))
        )
    }

    /**
     * Stores 1 when enabled and 0 otherwise.
     */
    fun setPlaybackEnabled(enabled: Boolean) {
        if (enabled)
            setIntSetting(realm, 86, 1)
        else setIntSetting(realm, 86, 0)
    }


}
