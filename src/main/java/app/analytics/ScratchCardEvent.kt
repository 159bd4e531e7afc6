/*
 * Three scratch card states (received, unclaimed, expired) with labels.
 */
package app.analytics

enum class ScratchCardEvent(val label: String) {
    SCRATCH_CARD_RECEIVED("Scratch Card Received"),
    SCRATCH_CARD_UNCLAIMED("Scratch Card Unclaimed"),
    SCRATCH_CARD_EXPIRED("Scratch Card Expired")
}
