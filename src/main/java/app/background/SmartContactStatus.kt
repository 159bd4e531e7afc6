package app.background

/**
 * Tri-state status (true, false or unknown) reported by [MessengerDetector].
 */
@JvmInline
value class SmartContactStatus(val status: Int) {

    /** True when the status represents a known outcome. */
    fun isKnown(): Boolean = this != MessengerDetector.unknownStatus

    /** Convert a known status into `Boolean`; throws when unknown. */
    fun toBoolean(): Boolean {
        // Callers must check isKnown first. The unknown status throws here instead of mapping to
        // false.
        if (!isKnown()) throw IllegalAccessException("Status cannot be unknown when converting to Boolean")
        return this == MessengerDetector.trueStatus
    }
}
