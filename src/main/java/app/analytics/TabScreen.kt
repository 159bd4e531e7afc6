/*
 * Four tab screens (invite, activity, chat, video) with readable labels.
 */
package app.analytics

enum class TabScreen(val label: String) {
    INVITE_SCREEN("Invite Screen"),
    ACTIVITY_SCREEN("Activity Screen"),
    CHAT_SCREEN("Chat Screen"),
    VIDEO_SCREEN("Video Screen")
}
