/*
 * Lists the login states: failed, logged out or logged in.
 */
package app.contacts

enum class LoginState {
    FAILED,
    LOGGED_OUT,
    LOGGED_IN
}
