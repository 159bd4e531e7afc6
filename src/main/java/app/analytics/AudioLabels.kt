/*
 * Turns numeric audio source codes and audio route values into short readable labels through
 * stateless lookups.
 */
package app.analytics

import app.callrecording.engine.AudioSource
import app.calllog2.AudioRoute

object AudioLabels {
    /**
     * Compares against each AudioSource constant's code in order, so a shared code takes the first
     * branch's label.
     */
    fun getTypeLabel(audioSourceCode: Int): String {
        return when (audioSourceCode) {
            AudioSource.VOICE_CALL.code -> "Voice Call"
            AudioSource.NATIVE.code -> "Software"
            AudioSource.NATIVE_NAUDIO.code -> "Native"
            AudioSource.DEFAULT.code -> "Default"
            else -> "Unknown"
        }
    }

    /**
     * With no else branch, a new route constant stops compiling until given a label.
     */
    fun getRouteLabel(audioRoute: AudioRoute): String {
        // Produces a human-readable label for an audio route.
        // Example: ROUTE_EARPIECE -> "Phone", ROUTE_SPEAKER -> "Speaker"
        return when (audioRoute) {
            AudioRoute.ROUTE_SPEAKER -> "Speaker"
            AudioRoute.ROUTE_BLUETOOTH -> "Bluetooth"
            AudioRoute.ROUTE_EARPIECE -> "Phone"
        }
    }
}
