/*
 * Request body holding one non-null androidId string.
 */
package com.veldaren.app.networking

data class LogoutUserRequest(
    val androidId: String
)
