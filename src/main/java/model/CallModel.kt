package model

import app.calllog2.CallState
import app.contacts2.CallType

class CallModel {
    var callType: CallType = CallType.VOIP
    var callState: CallState = CallState.IDLE
        private set
    var startTime = -1L
        private set

    fun updateCallState(newState: CallState) {
        callState = newState
    }

    fun startTimer(time: Long) {
        startTime = time
    }

    fun getCallInfo(): Pair<String, String> = "VoIP call" to callState.name.lowercase().replaceFirstChar { it.uppercase() }
}
