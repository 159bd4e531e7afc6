/*
 * Six info link targets as plain constants without labels.
 */
package app.analytics

enum class InfoLink { WEBSITE, ATTRIBUTIONS, PRIVACY_POLICY, TERMS, BLOG, APP_VERSION }
