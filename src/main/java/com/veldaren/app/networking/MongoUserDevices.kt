/*
 * Gson-serialized device entry, where SerializedName fixes the JSON keys even if the properties
 * are renamed.
 */
package com.veldaren.app.networking

import com.google.gson.annotations.SerializedName

data class MongoUserDevices constructor(
    @SerializedName("androidClientVersion")
    var androidClientVersion: Int = 0,
    @SerializedName("fcmToken")
    var fcmToken: String? = null,
)
