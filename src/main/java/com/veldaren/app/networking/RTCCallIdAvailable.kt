/*
 * Signals that a call ID is available for this call key.
 */
package com.veldaren.app.networking

class RTCCallIdAvailable<CK>(val callKey: CK)
