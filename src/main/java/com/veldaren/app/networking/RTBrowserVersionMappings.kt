/*
 * Browser versions as Long codes; zero means none, current is 2.
 */
package com.veldaren.app.networking

object RTBrowserVersionMappings {
    const val NO_VERSION = 0L
    const val VERSION_1 = 1L

    const val VERSION_2 = 2L

    const val CURRENT_VERSION = VERSION_2
}
