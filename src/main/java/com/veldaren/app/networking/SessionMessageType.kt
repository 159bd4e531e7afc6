/*
 * Enumerates message kinds; SessionMessage stores a value's name in its type field.
 */
package com.veldaren.app.networking

enum class SessionMessageType {
    CHAT_MESSAGE,
    JOIN_REQUEST,
    PARTICIPANT_JOINED_ACK,
    PARTICIPANT_LEFT_ACK,
    ACTIVITY_START,
    INVITE_PARTICIPANT
}
