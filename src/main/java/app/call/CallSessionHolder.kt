/*
 * Exposes a possibly absent CallSession typed by member and key.
 */
package app.call

import calls.CallSession as CallMember

interface CallSessionHolder <V: CallMember, CK> {
    val callSession: CallSession<V, CK>?
}
