/*
 * Two call directions; CallLogQueriesKt joins a direction's name with a CallType's name.
 */
package app.contacts2

enum class CallDirection {
    INCOMING,
    OUTGOING,
}
