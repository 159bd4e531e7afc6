package app.contacts

/**
 * Sync level, identified by its numeric [code].
 */
enum class ContactSyncLevel(
    val code: Int
) {
    DELETED(-4),
    UNSYNCED(0),
    BASIC_SYNCED(2),
    COMPLETE_SYNCED(4);

    companion object {
        /**
         * Throws NoSuchElementException for any unlisted code, such as 1 or 3.
         */
        fun fromCode(code: Int) = values().first { it.code == code }
    }
}
