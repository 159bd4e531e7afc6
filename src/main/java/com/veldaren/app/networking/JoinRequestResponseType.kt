/*
 * Gives each response state an integer code; REJECTED is -1, AUTO_ACCEPT is 2.
 */
package com.veldaren.app.networking

enum class JoinRequestResponseType(val code: Int) {
    WAITING(0), ACCEPTED(1), REJECTED(-1), AUTO_ACCEPT(2)
}
