/*
 * Three login providers (mobile, Google, Facebook), each with a label.
 */
package app.analytics

// Authentication Enums
enum class LoginProvider(val label: String) {
    MOBILE("Mobile"),
    GOOGLE("Google"),
    FACEBOOK("Facebook")
}
