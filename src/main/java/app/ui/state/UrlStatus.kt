/*
 * URL status values: NONE, INVALID_URL, WARNING and ERROR.
 */
package app.ui.state

enum class UrlStatus{
    NONE, INVALID_URL, WARNING, ERROR
}
