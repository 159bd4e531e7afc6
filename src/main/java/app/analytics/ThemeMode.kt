/*
 * Four theme modes, each wrapping an integer night-mode value; the companion's shared lookup turns
 * stored integers back into modes.
 */
package app.analytics

import androidx.appcompat.app.AppCompatDelegate

enum class ThemeMode(val value:Int)
{
    DARK(AppCompatDelegate.MODE_NIGHT_YES), LIGHT(AppCompatDelegate.MODE_NIGHT_NO), AUTO_BATTERY(3), FOLLOW_SYSTEM(-1);

    companion object {
        val lookup = ThemeModeLookup()
    }

    class ThemeModeLookup {
        /**
         * Scans entries in declaration order, so -1 gives FOLLOW_SYSTEM and 3 gives AUTO_BATTERY.
         */
        fun findByValue(value: Int): ThemeMode {
            for (mode in ThemeMode.entries) {
                if (mode.value == value) {
                    return mode
                }
            }
            // Default to LIGHT mode if no match is found
            return LIGHT
        }

    }

}
