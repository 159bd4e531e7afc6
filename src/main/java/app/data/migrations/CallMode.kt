/*
 * Call modes decoded by ordinal from the stored mode in CallLogMigration.
 */
package app.data.migrations

enum class CallMode {
    PSTN_PSTN, VOIP_PSTN, VOIP_VOIP
}
