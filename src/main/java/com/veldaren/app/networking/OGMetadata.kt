/*
 * Holder for link-preview metadata. Every field is nullable and defaults to null, so callers can
 * set any subset by name.
 */
package com.veldaren.app.networking

data class OGMetadata(
    val author: String? = null,
    val date: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageLink: String? = null,
    val logoLink: String? = null,
    val url: String? = null,
    val publisher: String? = null,
    val image: Any? = null,
    val favicon: String? = null
)
