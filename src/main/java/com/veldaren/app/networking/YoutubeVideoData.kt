/*
 * One video record, with a required id and optional snippet, content details and statistics, each
 * null unless given.
 */
package com.veldaren.app.networking

data class YoutubeVideoData(var id: String,
                               var snippet: YoutubeDataSnippet? = null,
                               var contentDetails: YoutubeContentDetails? = null,
                               var statistics: YoutubeDataStatistics? = null)
