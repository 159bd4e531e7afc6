/*
 * Sends a broadcast through the messaging base type, with a type string and an optional string
 * payload.
 */
package com.veldaren.app.networking

import messaging.BaseMessage

class SessionBroadcastMessage(override var type: String, var data: String? = null): BaseMessage()
