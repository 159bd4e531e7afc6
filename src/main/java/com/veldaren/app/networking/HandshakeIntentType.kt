/*
 * Lists the four intent kinds; NONE is HandshakeIntent's default.
 */
package com.veldaren.app.networking

enum class HandshakeIntentType {
    WORK, FUN, GAME, NONE
}
