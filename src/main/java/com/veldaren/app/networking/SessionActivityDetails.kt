/*
 * Holds one shared session activity as a Firebase Realtime Database record, with each stored
 * property mapped to a short key through paired getter and setter annotations. Every constructor
 * parameter has a default, so Kotlin emits the no-argument constructor the mapper needs.
 */
package com.veldaren.app.networking

import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Stored keys with no matching property are ignored instead of failing the read.
 */
@IgnoreExtraProperties
data class SessionActivityDetails (
    @get:PropertyName("id") @set:PropertyName("id") var id: String = "",

    @get:PropertyName("name") @set:PropertyName("name") var name: String = "",

    @get:PropertyName("url") @set:PropertyName("url") var url: String = "",

    @get:PropertyName("strtBy") @set:PropertyName("strtBy") var startedBy: String = "",

    @get:PropertyName("typ") @set:PropertyName("typ") var type: String = SessionActivityType.GAME.name,

    @get:PropertyName("strtAt") @set:PropertyName("strtAt") var startedAt: Long = System.currentTimeMillis(),

    @get:PropertyName("actsVr") @set:PropertyName("actsVr") var version: Long = 1L,

    @get:PropertyName("state") @set:PropertyName("state") var sessionYoutubeDetails: SessionYoutubeDetails? = null
) {

    /**
     * Excluded fields such as this one are never written or read by the mapper and live only on
     * the client.
     */
    @get:Exclude @set:Exclude var realTimeActivityDetails: RealTimeActivity? = null

    @get:Exclude @set:Exclude var participantInfoList: MutableList<SessionParticipant> = ArrayList()
}
