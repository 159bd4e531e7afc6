/*
 * Waiting times given as whole units times 1000, so ACKNOWLEDGE holds 3000, while JOIN_REQUEST
 * holds -1.
 */
package com.veldaren.app.networking

enum class SessionWaitingTime(
        val time: Long
) {

    ACKNOWLEDGE(3 * 1000),
    INVITE(5 * 1000),
    CHAT_MESSAGE(5 * 1000),
    ACTIVITY_GAME(10 * 1000),

    JOIN_REQUEST(-1L)

}
