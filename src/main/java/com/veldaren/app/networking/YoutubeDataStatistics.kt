/*
 * Holds a video's counters as nullable strings, so each must be parsed before any arithmetic or
 * comparison.
 */
package com.veldaren.app.networking

data class YoutubeDataStatistics(var viewCount: String? = null,
                                    var likeCount: String? = null,
                                    var dislikeCount: String? = null,
                                    var favoriteCount: String? = null,
                                    var commentCount: String? = null)
