/*
 * Immutable data holder for a community: only id is required, and every other field has a default.
 */
package com.veldaren.app.networking

data class CommunitiesModel(
    val id: String,
    val ascentColor: String? = null,
    val avatar: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val key: String? = null,
    val memberCount: Long = -1,
    val name: String? = null,
    val slug: String? = null
)
