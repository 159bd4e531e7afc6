/*
 * Two stats sources, stats screen and deeplink, with short labels.
 */
package app.analytics

// Stats & Sources
enum class StatsSource(val label: String) {
    STATS_SCREEN("Stats"),
    DEEPLINK("Deeplink")
}
