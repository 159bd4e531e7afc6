/*
 * Eleven UI element constants, from navigation tabs and FAB to share link, each with a readable
 * label.
 */
package app.analytics

enum class UiElement(val label: String) {
    NAVIGATION_TABS("Navigation Tabs"),
    ACTIVITY_TAB("Activity Tab"),
    INVITE_TAB("Invite Tab"),
    VIDEO_TAB("Video Tab"),
    CHAT_TAB("Chat Tab"),
    FAB("FAB"),
    ADD_FRIENDS("Add Friends"),
    ACTIVITY_CARDS("Activity Cards"),
    ACTIVE_ACTIVITY_SECTION("Active Activity Section"),
    SHARE_LINK("Share Link"),
    INSIDE_FIRST_ACTIVITY("Inside first activity")
}
