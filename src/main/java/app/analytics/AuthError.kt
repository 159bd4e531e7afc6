/*
 * Four authentication failure kinds, each paired with a readable label.
 */
package app.analytics

enum class AuthError(val label: String) {
    TIMEOUT("Time Out"),
    INVALID_CREDENTIALS("Invalid Credentials"),
    INVALID_USER("Invalid User"),
    TOO_MANY_REQUESTS("Too Many Requests")
}
