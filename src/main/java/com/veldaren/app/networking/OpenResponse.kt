/*
 * Data class with two nullable Strings, so OpenResponse() creates one with both fields null.
 */
package com.veldaren.app.networking

data class OpenResponse(val contentUrl : String? = null, val youtubeVideoId : String? = null)
