/*
 * Thirteen player action constants, each with a readable label, covering navigation steps,
 * autoplay, source screens, four deeplink kinds and a YouTube intent.
 */
package app.analytics

enum class PlayerAction(val label: String) {
    NEXT("Next"),
    PREVIOUS("Previous"),
    CATEGORY("Category"),
    INITIAL_VIDEO("Initial Video"),
    ACTIVITY_SCREEN("Activity Screen"),
    REACTION_ACTIVITY("Reaction Activity"),
    SUGGESTIONS_TAB("Suggestions Tab"),
    AUTOPLAY("Autoplay"),
    COLLAGE_DEEPLINK("Collage Deeplink"),
    REACTION_DEEPLINK("Reaction Deeplink"),
    COMPETITION_DEEPLINK("Competition Deeplink"),
    VIDEO_DEEPLINK("Video Deeplink"),
    YOUTUBE_INTENT("Youtube Intent")
}
