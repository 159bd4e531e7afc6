/*
 * Wraps an immutable Int index; no equals override, so comparison is by reference.
 */
package com.veldaren.app.networking

class OnSessionNotificationRemoved(val index: Int)
