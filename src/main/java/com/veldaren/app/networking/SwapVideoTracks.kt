/*
 * Pairs an old and a new user id, both required and non-null.
 */
package com.veldaren.app.networking

class SwapVideoTracks (
    val oldUserId: String,
    val newUserId: String
)
