package app.background

/**
 * Wraps a campaign name in its own type. Unboxed, it is stored as a plain String.
 */
@JvmInline
value class Campaign(val name: String)
