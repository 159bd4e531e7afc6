/*
 * Three entry points (deeplink, profile, scratch card screen) with labels.
 */
package app.analytics

enum class EntryPoint(val label: String) {
    DEEPLINK("Deeplink"),
    PROFILE("Profile"),
    SCRATCH_CARD_SCREEN("Scratch Card Screen")
}
