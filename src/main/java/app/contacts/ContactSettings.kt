package app.contacts

import java.util.concurrent.TimeUnit

/**
 * Contact sync intervals and the permissions needed for contacts.
 */
object ContactSettings {
    /**
     * Both intervals are two hours, expressed in milliseconds.
     */
    @JvmStatic
    val syncIntervalMillis = TimeUnit.HOURS.toMillis(2)
    @JvmStatic
    val retryIntervalMillis = TimeUnit.HOURS.toMillis(2)
    val contactPermissions = arrayOf(
        android.Manifest.permission.WRITE_CONTACTS,
        android.Manifest.permission.READ_CONTACTS
    )
}
