package com.veldaren.app.networking

import zh.g_2

/**
 * Defaults give an inactive home session, stamped with the construction time in epoch
 * milliseconds.
 */
data class UserSessionDetails(
    @get:g_2("id") @set:g_2("id") var id: String = "",
    @get:g_2("name") @set:g_2("name") var name: String = "",
    @get:g_2("stat") @set:g_2("stat") var state: String = SessionState.INACTIVE.name,
    @get:g_2("typ") @set:g_2("typ") var type: String = SessionType.HOME.name,
    @get:g_2("strtAt") @set:g_2("strtAt") var startedAt: Long = System.currentTimeMillis()
)
