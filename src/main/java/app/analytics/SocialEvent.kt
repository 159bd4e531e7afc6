/*
 * Five social event kinds, from request outcomes to competition start, with labels.
 */
package app.analytics

enum class SocialEvent(val label: String) {
    REQUEST_ACCEPTED("Request Accepted"),
    REQUEST_REJECTED("Request Rejected"),
    ACTIVITY_JOINED("Activity Joined"),
    INVITE_FRIEND_PRESSED("Invite Friend Pressed"),
    COMPETITION_STARTED("Competition Started")
}
