/*
 * Wraps one immutable Boolean, set from the isHost argument when constructed.
 */
package com.veldaren.app.networking

class OnSessionTerminated(val isHost : Boolean)
