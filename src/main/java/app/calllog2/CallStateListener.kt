/*
 * A single callback reporting a call's state transition, type and Context; userInitiated defaults
 * to true.
 */
package app.calllog2

import android.content.Context
import app.contacts2.CallType

interface CallStateListener {
    fun onCallStateChanged(
        oldState: CallState,
        newState: CallState,
        callType: CallType,
        context: Context,
        userInitiated: Boolean = true
    )
}
