/*
 * Holds an Int visibility value exactly as passed, with no mapping or range check.
 */
package com.veldaren.app.networking

class OnSessionNotificationViewVisibility(val visibility: Int)
