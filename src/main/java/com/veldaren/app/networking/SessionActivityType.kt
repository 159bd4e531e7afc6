/*
 * Lists the kinds of activity; SessionActivityDetails stores a value's name, defaulting to GAME.
 */
package com.veldaren.app.networking

enum class SessionActivityType {
    GAME,
    YOUTUBE,
    SPOTIFY
}
