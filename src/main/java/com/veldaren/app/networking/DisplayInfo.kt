/*
 * Holds screen width and height in pixels plus density, each zero unless given.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class DisplayInfo(
	val widthPixels: Int = 0,
	val heightPixels: Int = 0,
	val density: Double = 0.0,
)
