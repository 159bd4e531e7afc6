/*
 * Wraps a list of FavouriteApp entries together with an integer variant value.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class FavouriteAppsModel(
  var favouriteApps: List<FavouriteApp>,
  var variant: Int,
)
