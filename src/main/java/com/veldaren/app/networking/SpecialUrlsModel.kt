/*
 * Pairs a mutable list of URL strings with a mutable integer variant.
 */
package com.veldaren.app.networking

data class SpecialUrlsModel(
    var urlList: List<String>, var variant: Int
)
