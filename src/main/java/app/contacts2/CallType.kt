/*
 * Call channels with a display name that lowercases the constant and then capitalizes its first
 * letter, so VOIP shows as "Voip".
 */
package app.contacts2

import java.util.Locale

enum class CallType {
    PSTN,
    VOIP,
    WEB,
    ;

    inline val toDisplayName: String
        get() {
            return name.lowercase(Locale.getDefault()).replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
        }
}
