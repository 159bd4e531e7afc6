/*
 * Extends the shared call state with telecom-side fields: the registered Call.Callback, hold and
 * audio flags, connect time, connection flags and a growing list of handshake intent updates.
 */
package calls

import android.telecom.Call
import com.google.firebase.database.ChildEventListener
import com.veldaren.app.networking.HandshakeIntent

class TelecomCall: CallSession() {
    var telecomCallback: Call.Callback? = null
    var telecomHeld = false
    var telecomAudible = true
    var telecomAddress:String? = null
    var connectTime = 0L
    var rtdbConnected = false
    var startNetworkState: String? = null
    var rejected = false
    var intentListener: ChildEventListener? = null
    val intentUpdates = mutableListOf<HandshakeIntent>()
}
