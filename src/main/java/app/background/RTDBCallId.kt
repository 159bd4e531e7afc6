package app.background

/**
 * Strongly-typed wrapper around a raw Realtime Database call identifier.
 */
@JvmInline
value class RtdbCallId(val id: String) {
    companion object {
        fun validateId(rtdbCallId: String): String = rtdbCallId.replace(Regex("[.#$\\[\\]/]"), "_")
    }
}
