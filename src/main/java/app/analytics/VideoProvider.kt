/*
 * A single video provider constant, YouTube, with its display label.
 */
package app.analytics

enum class VideoProvider(val label: String) {
    YOUTUBE("YouTube")
}
