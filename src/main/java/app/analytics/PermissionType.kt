/*
 * Eight permission kinds, from default dialer to storage, each with a readable label.
 */
package app.analytics

// Permissions
enum class PermissionType(val label: String) {
    DEFAULT_DIALER("Default Dialer"),
    CONTACTS("Contacts"),
    CAMERA("Camera"),
    AUDIO("Audio"),
    RECORDING("Recording"),
    CALL_LOGS("Call Logs"),
    SMS("SMS"),
    STORAGE("Storage")
}
