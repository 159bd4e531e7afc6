/*
 * version falls back to -1 when omitted, while cards has no default and must be supplied.
 */
package com.veldaren.app.networking

data class ShareScreenDemoBanner(
    val version: Long = -1,
    val cards: List<String>
)
