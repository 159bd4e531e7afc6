/*
 * Holds one read-only Int index; equal indexes do not make equal instances.
 */
package com.veldaren.app.networking

class OnSessionNotificationAdded(val index: Int)
