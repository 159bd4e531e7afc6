/*
 * Data class whose fields all default to null, except uuid, which gets a fresh random UUID string
 * per construction.
 */
package com.veldaren.app.networking

import java.util.UUID

data class Open(val reactionShortUrlId : String? = null, val collageId : String? = null, val shortenedLink : String? = null, val requestUrl : String? = null, val uuid : String? = UUID.randomUUID().toString())
