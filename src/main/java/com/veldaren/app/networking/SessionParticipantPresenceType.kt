/*
 * Presence values for a participant; SessionParticipant stores the name and defaults to INACTIVE.
 */
package com.veldaren.app.networking

enum class SessionParticipantPresenceType {
    ACTIVE, CLOSED, INACTIVE,
}
