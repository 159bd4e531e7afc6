/*
 * Names the SMS provider in use, with NONE for no provider.
 */
package app.contacts

enum class SmsProvider {
    NONE,
    PLIVO
}
