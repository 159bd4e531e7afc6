/*
 * Lists the two session kinds, HOME and REMOTE.
 */
package com.veldaren.app.networking

enum class SessionType {
    HOME, REMOTE,
}
