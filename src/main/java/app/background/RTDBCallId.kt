package app.background

/**
 * Strongly-typed wrapper around a raw Realtime Database call identifier.
 */
@JvmInline
value class RTDBCallId(val id: String)
