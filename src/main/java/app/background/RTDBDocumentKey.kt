package app.background

/**
 * Realtime Database document key.
 */
@JvmInline
value class RTDBDocumentKey(val key: String)
