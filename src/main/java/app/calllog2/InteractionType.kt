package app.calllog2

/**
 * A distinct type of interaction.
 */
enum class InteractionType {
    /**
     * Renaming a constant changes what name() returns and valueOf() accepts.
     */
    NOTIFICATION,
    GESTURE,
    UNKOWN
}
