/*
 * Lists two account kinds, each built with a display string.
 */
package app.analytics

enum class AccountType(label: String) {

        ANONYMOUS("Anonymous"),

    REGULAR("Regular");

}
