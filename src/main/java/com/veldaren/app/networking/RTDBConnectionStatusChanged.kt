/*
 * Carries a new connected or disconnected status as one flag.
 */
package com.veldaren.app.networking

class RTDBConnectionStatusChanged(val isConnected: Boolean)
