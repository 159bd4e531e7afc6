package com.veldaren.app.networking

import serialization.Excluded
import serialization.SerializedField
import serialization.SerializedModel

/**
 * Wire keys are the short SerializedField names and must match SessionEventKeys. The YouTube
 * details travel under "state". type holds a SessionActivityType name, and startedAt defaults to
 * construction time.
 */
@SerializedModel
data class SessionActivityDetails (
    @get:SerializedField("id") @set:SerializedField("id") var id: String = "",

    @get:SerializedField("name") @set:SerializedField("name") var name: String = "",

    @get:SerializedField("url") @set:SerializedField("url") var url: String = "",

    @get:SerializedField("strtBy") @set:SerializedField("strtBy") var startedBy: String = "",

    @get:SerializedField("typ") @set:SerializedField("typ") var type: String = SessionActivityType.GAME.name,

    @get:SerializedField("strtAt") @set:SerializedField("strtAt") var startedAt: Long = System.currentTimeMillis(),

    @get:SerializedField("actsVr") @set:SerializedField("actsVr") var version: Long = 1L,

    @get:SerializedField("state") @set:SerializedField("state") var sessionYoutubeDetails: SessionYoutubeDetails? = null
) {

    /**
     * Local only, excluded from serialization.
     */
    @get:Excluded @set:Excluded var realTimeActivityDetails: RealTimeActivity? = null

    @get:Excluded @set:Excluded var participantInfoList: MutableList<SessionParticipant> = ArrayList()
}
