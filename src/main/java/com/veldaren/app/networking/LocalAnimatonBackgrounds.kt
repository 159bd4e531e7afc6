/*
 * Immutable record giving an id, version and position to a raw resource name.
 */
package com.veldaren.app.networking

/**
 * Both flags default to false.
 */
data class LocalAnimatonBackgrounds(
    val id: Long,
    val version: Int,
    val position: Long,
    val rawResourceName: String,
    val isDebug: Boolean = false,
    val isForBetaUser: Boolean = false,
)
