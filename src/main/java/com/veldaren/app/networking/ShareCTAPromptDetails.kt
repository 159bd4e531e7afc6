/*
 * Both fields are nullable, mutable and default to null, so the class can be built with no
 * arguments.
 */
package com.veldaren.app.networking

data class ShareCTAPromptDetails(
    var videoId: String? = null, var promptText: String? = null
)
