/*
 * Current participants record version, 1, which is SessionParticipant's default version.
 */
package com.veldaren.app.networking

object SessionParticipantsVersionMappings {

    private const val VERSION_1 = 1L

    const val CURRENT_VERSION = VERSION_1

}
