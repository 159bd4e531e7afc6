/*
 * Event with a collage id, a list whose thumbnail entries may be null, and an optional userName.
 */
package com.veldaren.app.networking

class OnReactionCollageFound(val collageId: String, val thumbnails: List<String?>, val userName: String? = null)
