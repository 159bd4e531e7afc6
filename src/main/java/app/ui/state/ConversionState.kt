/*
 * The four conversion states: INITIAL, CONVERTING, SUCCESS and FAILED.
 */
package app.ui.state

enum class ConversionState {
    INITIAL, CONVERTING, SUCCESS, FAILED
}
