/*
 * Three screen modes: guide, normal and paste-link.
 */
package app.ui.state

enum class ScreenMode {
    GUIDE_MODE, NORMAL_MODE, PASTE_LINK_MODE
}
