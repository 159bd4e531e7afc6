/*
 * Eight room event kinds, from chat and user joins to competition start, each labeled.
 */
package app.analytics

enum class RoomEvent(val label: String) {
    CHAT("Chat"),
    USER_JOINED("User Joined"),
    USER_LEFT("User Left"),
    ACTIVITY_STARTED("Activity Started"),
    JOIN_REQUEST("Join Request"),
    INVITE_FRIEND("Invite Friend"),
    COMPETITION("Competition"),
    COMPETITION_STARTED("Competition Started")
}
