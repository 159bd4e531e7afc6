/*
 * Names the join-request schema versions; CURRENT_VERSION is 1, which matches SessionJoinRequest's
 * default version.
 */
package com.veldaren.app.networking

object SessionJoinRequestsVersionMappings {
    private const val VERSION_1 = 1L

    const val CURRENT_VERSION = VERSION_1
}
