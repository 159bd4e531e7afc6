/*
 * One thumbnail's URL and size; width and height default to -1.
 */
package com.veldaren.app.networking

data class YoutubeThumbnailData(var url: String? = null,
                                   var width: Int = -1,
                                   var height: Int = -1 )
