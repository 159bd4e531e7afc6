/*
 * Pairs a call key of generic type CK with its old and new CallState.
 */
package com.veldaren.app.networking

import app.calllog2.CallState

class CallStateChange<CK> (   val callKey: CK,
                              val oldState: CallState,
                              val newState: CallState)
