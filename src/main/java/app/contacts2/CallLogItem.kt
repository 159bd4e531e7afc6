/*
 * Call log entry contract; only rawNumber and edited can be written, the other fields are
 * read-only.
 */
package app.contacts2

interface CallLogItem {
    val formattedNumber: String?
    val countryCode: String?
    val countryTag: String?
    var rawNumber: String?
    val type: String?
    var edited: Boolean
}
