/*
 * Sets the current session messages version to VERSION_1, value 1.
 */
package com.veldaren.app.networking

object SessionMessagesVersionMappings {

    private const val VERSION_1 = 1L

    const val CURRENT_VERSION = VERSION_1

}
