/*
 * Pairs a read-only URL with a key; equality compares both values.
 */
package com.veldaren.app.networking

data class JoinCommunityRequest(
    val url: String, val key: String
) {
}
