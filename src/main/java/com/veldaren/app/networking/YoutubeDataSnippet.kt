/*
 * Holds a video's descriptive metadata; every field except channelTitle has a default, so callers
 * must always supply channelTitle.
 */
package com.veldaren.app.networking

data class YoutubeDataSnippet(var publishedAt: String? = null,
                                 var channelId: String? = null,
                                 var title: String? = null,
                                 var description: String? = null,
                                 var thumbnails: YoutubeVideoThumbnails? = null,
                                 var channelTitle: String,
                                 var tags: List<String>? = null)
