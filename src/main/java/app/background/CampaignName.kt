/*
 * Wraps a single string value in a typed holder that compares by its value.
 */
package app.background

data class CampaignName(val value: String)
