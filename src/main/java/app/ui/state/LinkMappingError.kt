/*
 * Link mapping errors, with MAPPED_TO_DIFFERENT_LINK as the only value.
 */
package app.ui.state

enum class LinkMappingError {
    MAPPED_TO_DIFFERENT_LINK,
}
