/*
 * Wraps the single customised name whose availability is being checked.
 */
package com.veldaren.app.networking

data class CustomisedLinkAvailabilityRequest(
    val customisedName: String
)
