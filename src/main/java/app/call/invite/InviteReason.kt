/*
 * Lists the reasons that pick the sheet's texts and click action.
 */
package app.call.invite

enum class InviteReason {
    UNREGISTERED_NUMBER,
    INTERNET_FAILURE,
    RTDB_CONNECTIVITY_FAILURE,
    SELF_UNVERIFIED,
    SINGLE_PARTICIPANT,
    WEB_SHARE,
    NONE,
}
