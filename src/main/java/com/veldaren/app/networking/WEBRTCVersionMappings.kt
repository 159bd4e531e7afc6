package com.veldaren.app.networking

object WEBRTCVersionMappings {
	private const val VERSION_1: Long = 1
	/**
	 * Public alias for the private VERSION_1, whose value is 1.
	 */
	const val CURRENT_VERSION: Long =
		VERSION_1
}
