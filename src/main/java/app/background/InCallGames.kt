/*
 * Reads a JSON array of in-call games from Firebase Remote Config and parses it with Gson. Entries
 * flagged as testing are dropped, and the rest are tagged with the REMOTE type. share sends the
 * caller's text, or a default text, followed by the game URL through the system share chooser.
 */
package app.background

import android.content.Context
import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.R
import com.veldaren.app.networking.RealTimeInteraction

object InCallGames{
    enum class GameType {
        REMOTE,
        PICTURE,
        FIREWORKS,
        YOUTUBE;
    }

    fun getGames(): List<RealTimeInteraction> {
        val result = mutableListOf<RealTimeInteraction>()
        // An empty config string yields an empty list. Malformed JSON makes Gson throw instead of
        // returning.
        FirebaseRemoteConfig.getInstance()
            .getString("in_call_games")
            .takeIf { it.isNotEmpty() }
            ?.let { json -> Gson().fromJson(json, Array<RealTimeInteraction>::class.java)}
            ?.also { games ->
                result += games.asSequence()
                    .filter { game -> game.isTesting.not()}
                    .onEach { game -> game.type = GameType.REMOTE.name }
            }
        return result
    }

    fun share(context: Context, text: String?, gameUrl: String) {
        val shareIntent = Intent(android.content.Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            android.content.Intent.EXTRA_TEXT,
            "${text ?: context.getString(R.string.generic_game_share_text)}\n$gameUrl"
        )
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_chooser_title)))
    }
}
