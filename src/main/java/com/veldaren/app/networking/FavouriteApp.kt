/*
 * Pairs an app name with its package name; both fields are mutable and non-null.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class FavouriteApp(
  var appName: String,
  var packageName: String,
)
