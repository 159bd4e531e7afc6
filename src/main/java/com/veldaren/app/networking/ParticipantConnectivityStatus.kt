/*
 * Three states whose declaration order gives ordinals 0, 1 and 2 respectively.
 */
package com.veldaren.app.networking

enum class ParticipantConnectivityStatus {
    CONNECTING,
    ACTIVE,
    DISCONNECTING,
}
