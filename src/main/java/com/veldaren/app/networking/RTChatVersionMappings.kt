/*
 * Chat versions as Long codes; zero means none, current is 1.
 */
package com.veldaren.app.networking

object RTChatVersionMappings {
    const val NO_VERSION = 0L
    const val VERSION_1 = 1L

    const val CURRENT_VERSION = VERSION_1
}
