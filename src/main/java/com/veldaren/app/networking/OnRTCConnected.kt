package com.veldaren.app.networking

/**
 * Emits when RTC connection with call is successfully established.
 */
class OnRTCConnected
