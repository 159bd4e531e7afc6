/*
 * Models the pro-user approval status reply: whether the user can apply, plus their existing
 * application if any. @Keep shields these classes from shrinking.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class ProUserApprovalStatusResponse(
    val canApply: Boolean,
    val proApplication: ProApplication?,
) {
    @Keep
    data class ProApplication(
        val communityInviteLink: String,
        val createdAt: String,
        val id: String,
        val platformName: String,
        val state: String,
        val updatedAt: String,
        val userCategory: String,
        val userId: String,
        val userPlatformId: String,
    )
}
