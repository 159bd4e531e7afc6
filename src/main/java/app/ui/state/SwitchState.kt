/*
 * Switch states, with INITIAL set apart from ENABLE and DISABLE.
 */
package app.ui.state

enum class SwitchState {
    INITIAL, ENABLE, DISABLE
}
