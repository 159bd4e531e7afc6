package app.background

/**
 * Message type classifiers.
 *
 * ACK – Acknowledgment
 * NACK – Negative acknowledgment
 */
enum class MessageType {
    /**
     * Declaration order fixes ordinal and compareTo, so reordering changes both.
     */
    CHAT,
    INVITE,
    ACK,
    NACK
}
