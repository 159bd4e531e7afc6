/*
 * Drives audio through an InCallService: isRouteSupported switches the service to the
 * CallAudioState route matching the AudioRoute and returns true for every route, and
 * applyMuteState passes the mute flag straight to the service.
 */
package app.calllog2

import android.annotation.TargetApi
import android.telecom.CallAudioState
import android.telecom.InCallService

@TargetApi(23)
class InCallServiceAudioController(private val inCallService: InCallService) : AbstractInCallAudioManager() {

    override fun isRouteSupported(newAudioRoute: AudioRoute): Boolean {
        when (newAudioRoute) {
            AudioRoute.ROUTE_EARPIECE -> inCallService.setAudioRoute(CallAudioState.ROUTE_EARPIECE)
            AudioRoute.ROUTE_SPEAKER -> inCallService.setAudioRoute(CallAudioState.ROUTE_SPEAKER)
            AudioRoute.ROUTE_BLUETOOTH -> inCallService.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH)
        }
        return true
    }

    override fun applyMuteState(muted: Boolean) {
        inCallService.setMuted(muted)
    }
}
