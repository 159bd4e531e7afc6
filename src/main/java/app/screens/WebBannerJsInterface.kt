/*
 * Supplies the callback behind a JavaScript bridge for a web banner: it reports the banner id,
 * forwards web analytics events that carry an applet key, returns an access token, and returns the
 * user profile as JSON.
 */
package app.screens

import android.content.Context
import android.util.Log
import app.analytics.ClevertapEventsManager
import app.auth2.AuthRepository
import app.contacts2.buildUserProfileJson
import app.contacts2.getOrCreateUserProfile
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import com.google.gson.Gson
import com.veldaren.app.data.analytics.WebAnalyticsEvent
import com.veldaren.app.utils.helpers.calls.JSInterface

open class WebBannerJsInterface(
    context: Context,
    bannerId: String?
) : JSInterface(object : JSInterface.Callback {
    /**
     * Created on the first getAccessToken call and reused by every later call.
     */
    private var authRepository: AuthRepository? = null
    override fun getBannerId() : String? {
        return bannerId
    }

    override fun getOfflineData(): String {
        return ""
    }

    override fun getDeviceInfo(): String {
        return ""
    }

    override fun processData(data: String): String {
        return ""
    }

    override fun saveBase64Image(base64EncodedImageString: String) {

    }

    override fun onBack() {

    }

    override fun onClose() {

    }

    override fun onDismiss() {

    }

    override fun onShare() {

    }

    override fun setPrompts(prompts: String) {

    }

    override fun pushAnalyticsEvent(eventJson: String) {
        val webAnalyticsEvent = Gson().fromJson(eventJson, WebAnalyticsEvent::class.java)

        // Events without an applet key are logged and dropped instead of being sent.
        if(!webAnalyticsEvent.eventParameters.containsKey(WebAnalyticsEvent.KEY_APPLET)) {
            Log.e("BannerWebView", "pushAnalyticsEvent called without an applet key")
            return
        }
        ClevertapEventsManager.pushCustomEvent(context, webAnalyticsEvent.eventName, webAnalyticsEvent.eventParameters)
    }

    override fun getAccessToken(): String {
        if(authRepository == null) {
            authRepository = AuthRepository()
        }
        // The realm is closed right after the token lookup, so it stays open only for this call.
        val realm = AuxiliaryRealm.realm;
        val token = authRepository?.getValidAccessToken(realm)
        realm.close()
        return token ?: ""
    }

    override fun getUserDetails(): String {
        // use closes the profile realm once the JSON has been built, even if building it throws.
        return ProfileRealm.realm.use { it.getOrCreateUserProfile().buildUserProfileJson() }
    }
})
