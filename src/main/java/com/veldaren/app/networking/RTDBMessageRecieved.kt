/*
 * Signals that a message arrived for the call with this key.
 */
package com.veldaren.app.networking

class RTDBMessageRecieved<CK>(val callKey: CK)
