/*
 * Holds a video's content details; the text fields are nullable and licensedContent defaults to
 * false.
 */
package com.veldaren.app.networking

data class YoutubeContentDetails(var duration: String? = null,
                                 var definition: String? = null,
                                   var licensedContent: Boolean = false)
