/*
 * Wraps one flag that tells whether the capture button is visible.
 */
package com.veldaren.app.networking

class CaptureButtonVisibility(val isVisible: Boolean)
