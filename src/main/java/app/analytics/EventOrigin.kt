/*
 * Identifies where a call started by pairing a display label with an integer code;
 * AppsFlyerAnalytics compares a call's source with EXTERNAL's code.
 */
package app.analytics

enum class EventOrigin(
        val label: String,
        val code: Int
) {

    /**
     * NONE uses -1, so it stays apart from the codes that run upward from 0.
     */
    NONE("None", -1),

    EXTERNAL("External", 0),

    CALL_LOGS("Call Logs", 1),

    CONTACTS("Contacts", 2),

    FREQUENT_CONTACTS("Frequent Contacts", 3),

    DYNAMIC_SHORTCUTS("Dynamic Shortcuts", 4),

    CONTACT_NUMBER("Contact Number", 5),

    NUMPAD_SEARCH("Numpad Search", 6),

    NUMPAD("Numpad", 7),

    CONTACT_DETAILS("Contact Details", 8),

    NOTIFICATION_ACTION("Notification Action", 9);

}
