/*
 * Four share actions (share, paste, deeplink, copy via) with labels.
 */
package app.analytics

enum class ShareAction(val label: String) {
    SHARE("Share"),
    PASTE("Paste"),
    DEEPLINK("Deeplink"),
    COPY_VIA("Copy Via")
}
