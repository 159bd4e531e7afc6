/*
 * Tags each sync status with a numeric code: 0, 2 or 64.
 */
package app.contacts

enum class SyncStatus(
    val code: Int
) {
    UNSYNCED(0),

    SYNC_REQUIRED(2),

    SYNCED(64)
}
