/*
 * Extends the shared call state with room, host and active-flag fields.
 */
package calls

class ConferenceCall: CallSession() {
    var roomId: String? = null
    var hostId: String? = null
    var roomName: String? = null
    var hostName: String? = null
    var active = false
}
