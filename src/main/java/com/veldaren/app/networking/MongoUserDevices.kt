package com.veldaren.app.networking

import zj.c_2

/**
 * Both fields have defaults, so an instance can be built without arguments.
 */
data class MongoUserDevices constructor(
    @c_2("androidClientVersion")
    var androidClientVersion: Int = 0,
    @c_2("fcmToken")
    var fcmToken: String? = null,
)
