/*
 * Pairs an optional id with a list of categories, empty by default.
 */
package com.veldaren.app.networking

data class SuggestedYoutubeCategoriesData(
    var id: String? = null,
    val videos: List<SuggestedYoutubeCategory> = listOf()
)
