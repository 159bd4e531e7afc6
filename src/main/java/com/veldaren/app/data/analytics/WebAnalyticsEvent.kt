package com.veldaren.app.data.analytics

import androidx.annotation.Keep

/**
 * A data class representing a web analytics event
 */
@Keep
data class WebAnalyticsEvent(
  val eventName: String,
  val eventParameters: Map<String, String>,
) {
  companion object {
    /**
     * As a const it is inlined at compile time wherever used.
     */
    const val KEY_APPLET = "Applet"
  }
}
