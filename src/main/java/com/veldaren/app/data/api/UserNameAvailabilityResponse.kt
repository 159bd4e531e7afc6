/*
 * Response model holding one non-null flag, isAvailable; @Keep preserves its name through
 * shrinking.
 */
package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
data class UserNameAvailabilityResponse(
  val isAvailable: Boolean
)
