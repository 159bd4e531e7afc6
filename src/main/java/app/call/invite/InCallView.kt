package app.call.invite

import android.widget.Toast

import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager

import com.veldaren.app.networking.RealTimeInteraction

import app.contacts2.CallType

import app.background.InCallGames

import io.realm.Realm

import app.data.realm.ContactsRealm

/**
 * Evaluated on every call and returns whatever ContactsRealm.getRealm() gives; nothing is cached.
 */
val obtainRealmInstance: () -> Realm = { ContactsRealm.getRealm() }

// Shares the interaction on the web and reports it
class ShareInteractionOnWeb(
    private val inCallView: InCallView,
    private val interaction: RealTimeInteraction
) : InteractionActionListener {

    override fun onAction() {
        // Sharing runs before the context check, so a detached view only skips the analytics
        // event.
        inCallView.shareGameInteractionOf(interaction)
        val context = inCallView.context ?: return
        ClevertapEventsManager.pushCustomEvent(
            context,
            "Web Share Initiated",
            mapOf(
                "Name" to (interaction.name ?: ""),
                "Call Id" to (inCallView.callDetailsOf?.displayName ?: ""),
                "Call Type" to CallType.PSTN.value
            )
        )
    }
}

internal class InviteUserForInteraction(
    private val inCallView: InCallView,
    private val interaction: RealTimeInteraction
) : () -> Unit {

    override fun invoke() {
        // Selection happens even when the type is null and no invite is sent.
        inCallView.selectInteraction(interaction)
        val interactionType = interaction.type ?: return
        // valueOf throws IllegalArgumentException if the type is not a GameType name.
        inCallView.sendInteractionInvite(
            liveGame = InCallGames.GameType.valueOf(interactionType)
        )
        Toast.makeText(
            inCallView.context,
            "Invite Sent.",
            Toast.LENGTH_SHORT
        ).show()
        // One map is sent to both analytics services; Call Type falls back to PSTN when call
        // details are absent.
        val properties = mapOf(
            "Applet" to (interaction.name ?: ""),
            "Call Type" to (inCallView.callDetailsOf?.callType ?: CallType.PSTN).value,
            "Call Id" to (inCallView.callDetailsOf?.displayName ?: "")
        )
        ClevertapEventsManager.pushCustomEvent(
            inCallView.context,
            "Live Interaction Invite Sent",
            properties
        )
        AppsFlyerAnalytics.pushCustomEvent(
            inCallView.context,
            "Live Interaction Invite Sent",
            properties
        )
    }

}

internal class WebCapabilityCheck(
    private val interaction: RealTimeInteraction
) : () -> Boolean {

    /**
     * Read at each call, so it reflects the interaction's current value.
     */
    override fun invoke() = interaction.isWebCapable
}
