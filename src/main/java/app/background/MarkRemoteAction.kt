package app.background

import com.veldaren.app.networking.RealTimeInteraction

class MarkRemoteAction private constructor() {

    fun markRemote(interaction: RealTimeInteraction): RealTimeInteraction =
        interaction.apply { type = InCallGames.GameType.REMOTE.name }

    companion object {
        val instance = MarkRemoteAction()
    }
}
