package com.veldaren.app.networking

import androidx.annotation.Keep
import serialization.SerializedField
import serialization.SerializedModel

/**
 * Getter and setter share one short key, so reading and writing use the same serialized name.
 */
@Keep
@SerializedModel
data class DeviceNetworkData(
	@get:SerializedField("cnTyp") @set:SerializedField("cnTyp") // ConnectionType
	var connectivityType: Int = -1,
	@get:SerializedField("cnSbTyp") @set:SerializedField("cnSbTyp") // ConnectionSubType
	var connectivitySubType: Int = 0,
	@get:SerializedField("uAt") @set:SerializedField("uAt") // Updated at
	var updatedAt:Long = -1L,
)
