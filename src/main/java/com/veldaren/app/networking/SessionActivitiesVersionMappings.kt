/*
 * Publishes one constant, the current session activities version.
 */
package com.veldaren.app.networking

object SessionActivitiesVersionMappings {
    private const val VERSION_1: Long = 1L
    /**
     * Resolves to VERSION_1, so its value is 1L.
     */
    const val CURRENT_VERSION = VERSION_1
}
