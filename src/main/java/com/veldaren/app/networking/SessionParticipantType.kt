/*
 * Participant roles; SessionParticipant stores the name and defaults to HOST.
 */
package com.veldaren.app.networking

enum class SessionParticipantType {
    HOST, PARTICIPANT,
}
