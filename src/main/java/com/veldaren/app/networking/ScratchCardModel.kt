/*
 * Holds one scratch card's data; the Int fields read -1 until set.
 */
package com.veldaren.app.networking

/**
 * Only id has no default, so callers must supply it.
 */
data class ScratchCardModel(
    var id: String,
    var collageId: String? = null,
    var createdAt: String? = null,
    var expiresAt: String? = null,
    var reward: Int = -1,
    var state: String? = null,
    var type: String? = null,
    var unlockProgress: Int = -1,
    var unlockProgressLimit: Int = -1
)
