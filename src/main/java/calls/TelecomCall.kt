package calls

import android.telecom.Call

/**
 * Starts audible and not held. Callback and address stay null until set.
 */
class TelecomCall: CallSession() {
    var telecomCallback: Call.Callback? = null
    var telecomHeld = false
    var telecomAudible = true
    var telecomAddress:String? = null
}
