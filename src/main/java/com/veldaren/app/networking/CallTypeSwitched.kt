/*
 * Holds the call type before and after a switch.
 */
package com.veldaren.app.networking

import app.contacts2.CallType

class CallTypeSwitched(
    val callModeFrom: CallType,
    val callModeTo: CallType)
