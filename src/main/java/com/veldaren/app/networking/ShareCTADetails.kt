/*
 * Holds six nullable, mutable text and URL fields. Each defaults to null, so an empty constructor
 * call builds an all-null instance.
 */
package com.veldaren.app.networking

data class ShareCTADetails(
    var ctaFirstLineText: String? = null,
    var ctaSecondLineText: String? = null,
    var ctaLottieUrl: String? = null,
    var shareScreenTitleText: String? = null,
    var shareScreenDescriptionText: String? = null,
    var variant: String? = null
)
