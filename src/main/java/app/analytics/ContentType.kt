/*
 * Two content kinds, Reaction and Collage, each labeled by name.
 */
package app.analytics

enum class ContentType(val label: String) {
    Reaction("Reaction"),
    Collage("Collage")
}
