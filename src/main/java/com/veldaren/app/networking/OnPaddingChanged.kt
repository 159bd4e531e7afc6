package com.veldaren.app.networking

/**
 * Event which signifies that the effective padding at the top and the bottom is changed
 */
class OnPaddingChanged(val topPadding: Int, val bottomPadding: Int)
