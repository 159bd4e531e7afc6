/*
 * Wraps a single call key of generic type CK, with nothing else.
 */
package com.veldaren.app.networking

class HandshakeIntentChange<CK>(val callKey: CK) {
}
