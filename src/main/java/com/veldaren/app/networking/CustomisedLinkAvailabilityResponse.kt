/*
 * Wraps a single flag saying whether the customised name is available.
 */
package com.veldaren.app.networking

data class CustomisedLinkAvailabilityResponse(
    val available: Boolean
)
