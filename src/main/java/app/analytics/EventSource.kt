/*
 * Names the screen, control or trigger an analytics event came from. Through
 * AnalyticsProvider.buildSourcePair, each entry's label becomes the value of the "Source"
 * property. For example, the "Google Sign In" event carries "Source" to "Home Screen" for
 * HOME_SCREEN.
 */
package app.analytics

enum class EventSource(val label: String) {

    /**
     * The label is the exact string the providers record. Renaming a label changes the reported
     * value; renaming the constant changes only the code.
     */
    APP("App"),

    NONE("None"),

    CALL_LOGS("Call Logs"),

    CONTACTS("Contacts"),

    FREQUENT_CONTACTS("Frequent Contacts"),

    DYNAMIC_SHORTCUTS("Dynamic Shortcuts"),

    NUMPAD("Numpad"),

    BUTTON_SWIPE("Button Swipe"),

    NUMPAD_SEARCH("Numpad Search"),

    BUTTON_TAP("Button Tap"),

    SMS("Sms"),

    ON_BOARDING("On Boarding"),

    HOME_SCREEN("Home Screen"),

    SETTINGS("Settings"),

    MESSAGES_SCREEN("Messages Screen"),

    NOTIFICATION_ACTION("Notification Action"),

    RETRY_ACTION("Retry Action"),

    CONTACT_DETAILS("Contact Details"),

    CONTACTS_SEARCH("Contacts Search"),

    INCOMING_CALL_SCREEN("Incoming Call Screen"),

    SIM_CHOOSER_DIALOG_DISMISS("Sim Chooser Dialog Dismiss"),

    AUTO_DIMISS("Auto Dismiss"),

    HIGH_USAGE("High Usage"),

    INTENT("Intent"),

    INCOMING_CALL_NOTIFICATION("Incoming Call Notification"),

    ONGOING_CALL_NOTIFICATION("Outgoing Call Notification"),

    ONGOING_CALL_SCREEN("Ongoing Call Screen"),

    DATA_CALL_SCREEN("Data Call Screen"),

    REMOTE("Remote"),

    CALL_MODE_CHOOSER("Call Mode Chooser"),

    GAMES("Games"),

    DYNAMIC_BANNER("Dynamic Banner"),

    DEMO_VIDEO_SCREEN("Demo Video Screen"),
    /**
     * Labels don't always repeat the constant's name: PERMISSION_SCREEN reports "Permissions
     * Screen". So a label can't be derived from the enum name.
     */
    PERMISSION_SCREEN("Permissions Screen"),
    NOTIFICATION("Notification"),

    PARTICIPANT_SCREEN("Participant Screen"),

    CHAT_SCREEN("Chat Screen"),

    INVITE_LINK("Invite Link"),

    DIRECT("Direct"),

    VIDEO_SCREEN("Video Screen"),

    SESSION_FAB("Session FAB"),

    ACTIVITY_FAB("Activity FAB"),

    SUPER_FAB("Super FAB"),

    VIDEO_FAB("Video FAB"),

    ACTIVITY_SCREEN("Activity Screen"),

    PROFILE("Profile"),

    LINK_DETAILS_SCREEN("Link Details Screen")

}
