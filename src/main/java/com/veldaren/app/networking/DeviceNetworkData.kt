/*
 * Holds a device's connection type, connection subtype and update time for Firebase Realtime
 * Database under short keys. Every parameter has a default, which gives Firebase the no-argument
 * constructor it needs.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import com.google.firebase.database.IgnoreExtraProperties

@Keep
@IgnoreExtraProperties
data class DeviceNetworkData(
	@get:PropertyName("cnTyp") @set:PropertyName("cnTyp") // ConnectionType
	var connectivityType: Int = -1,
	@get:PropertyName("cnSbTyp") @set:PropertyName("cnSbTyp") // ConnectionSubType
	var connectivitySubType: Int = 0,
	@get:PropertyName("uAt") @set:PropertyName("uAt") // Updated at
	var updatedAt:Long = -1L,
)
