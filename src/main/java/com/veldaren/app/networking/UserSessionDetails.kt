/*
 * Maps a session's id, name, state, type and start time to Firebase Realtime Database fields.
 */
package com.veldaren.app.networking

import com.google.firebase.database.PropertyName

/**
 * Stored keys are the short PropertyName values such as stat and strtAt. Every property has a
 * default, so a no-argument constructor exists.
 */
data class UserSessionDetails(
    @get:PropertyName("id") @set:PropertyName("id") var id: String = "",
    @get:PropertyName("name") @set:PropertyName("name") var name: String = "",
    @get:PropertyName("stat") @set:PropertyName("stat") var state: String = SessionState.INACTIVE.name,
    @get:PropertyName("typ") @set:PropertyName("typ") var type: String = SessionType.HOME.name,
    @get:PropertyName("strtAt") @set:PropertyName("strtAt") var startedAt: Long = System.currentTimeMillis()
)
