/*
 * Two link screens, convert and detail, with readable labels.
 */
package app.analytics

enum class LinkScreen(val label: String) {
    CONVERT_LINK_SCREEN("Convert Link Screen"),
    LINK_DETAIL_SCREEN("Link Detail Screen")
}
