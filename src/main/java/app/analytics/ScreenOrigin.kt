/*
 * Four screen origins whose labels drop "Screen", for example "Stats".
 */
package app.analytics

enum class ScreenOrigin(val label: String) {
STATS_SCREEN("Stats"),
REWARDS_SCREEN("Rewards"),
PROFILE_SCREEN("Profile"),
DEEPLINK("Deeplink")
}
