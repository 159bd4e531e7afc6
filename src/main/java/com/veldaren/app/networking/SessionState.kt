/*
 * Lists the two session states, ACTIVE and INACTIVE.
 */
package com.veldaren.app.networking

enum class SessionState {

    ACTIVE,
    INACTIVE

}
