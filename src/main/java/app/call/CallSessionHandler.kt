/*
 * Extends CallSession over IdleCallSession and String, adding onCallIdentified, which receives a
 * String call key.
 */
package app.call

import calls.IdleCallSession

internal interface CallSessionHandler : CallSession<IdleCallSession, String>{

    fun onCallIdentified(callKey: String)
}
