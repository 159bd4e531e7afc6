/*
 * Pairs a url string with a faviconBase64 string; both are required and read-only.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class FavIconResponse(
  val url: String,
  val faviconBase64: String,
)
