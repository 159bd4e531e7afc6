/*
 * Backs the user category selection screen: it reads a remote config flag for the guide screen,
 * reports onboarding and category screen events to analytics, and hands the chosen category to a
 * background worker for upload. The tracking methods that launch coroutines send their events on
 * the IO dispatcher inside viewModelScope, so the caller is not blocked.
 */
package app.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.background.FeatureFlag
import app.data.realm.AuxiliaryRealm
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaren.app.ui.auth.usercategory.model.UserCategoryRequest
import com.veldaren.app.workers.UserCategorySyncWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserCategoryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read once when the ViewModel is built, so a later remote config fetch does not change it for
     * this instance.
     */
    val showGuideScreen: Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean("show_guide_screen")

    /**
     * Sends the same event and properties as trackOnboardingCompletedInCleverTap, but to AppsFlyer
     * instead of CleverTap.
     */
    fun trackOnboardingCompletedInAppsFlyer() {
        AppsFlyerAnalytics.pushCustomEvent(
            getApplication(),
            "On Boarding Completed",
            mapOf("User Type" to "New")
        )
    }

    fun trackOnboardingCompletedInCleverTap() {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(),
            "On Boarding Completed",
            mapOf("User Type" to "New")
        )
    }

    fun trackCategoryViewed() {
        viewModelScope.launch(Dispatchers.IO) {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(),
                "User Category Selection Screen Viewed"
            )
        }
    }

    fun trackCategorySelected(userCategory: UserCategoryRequest.UserCategory, screen: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The realm is opened here only to read the pro flag, and it is closed once the event
            // has been pushed.
            val realm = AuxiliaryRealm.realm
            val isProUser = FeatureFlag.PRO_USER.isEnabled(realm)
            ClevertapEventsManager.pushCustomEvent(
                getApplication(),
                "User Category Selected",
                mapOf(
                    "Is Pro User" to isProUser,
                    "Selected User Category" to userCategory.value,
                    "Screen" to screen,
                )
            )
            realm.close()
        }
    }

    fun trackSkipTapped() {
        viewModelScope.launch(Dispatchers.IO) {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(),
                "User Category Selection Skip tapped"
            )
        }
    }

    /**
     * Enqueues work through UserCategorySyncWorker instead of waiting on a network call here, so
     * this method returns at once.
     */
    fun syncUserCategory(userCategory: UserCategoryRequest.UserCategory) {
        UserCategorySyncWorker.enqueue(getApplication(), userCategory)
    }
}
