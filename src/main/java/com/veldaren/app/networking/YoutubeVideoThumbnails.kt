/*
 * Groups up to five optional thumbnail entries for a YouTube video, one per size name, each null
 * when absent.
 */
package com.veldaren.app.networking

data class YoutubeVideoThumbnails(
    var default: YoutubeThumbnailData? = null,
    var medium: YoutubeThumbnailData? = null,
    var high: YoutubeThumbnailData? = null,
    var standard: YoutubeThumbnailData? = null,
    var maxres: YoutubeThumbnailData? = null)
