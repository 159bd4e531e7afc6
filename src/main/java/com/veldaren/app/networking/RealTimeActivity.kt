/*
 * Mutable settings holder whose fields all have defaults, so it builds without arguments.
 */
package com.veldaren.app.networking

class RealTimeActivity {
    var type: String = SessionActivityType.GAME.name
    var name: String = ""
    var maxPlayers = -1
    var minPlayers = -1
    var iconUrl: String? = null
    var gameUrl: String? = null
    var isDebug = false
}
