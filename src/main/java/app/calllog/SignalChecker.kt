package app.calllog

import androidx.core.graphics.ColorUtils

object SignalChecker {
    fun isLowQuality(signalStrength: Int): Boolean {
        // True when the luminance is below 0.5.
        return ColorUtils.calculateLuminance(signalStrength) < 0.5
    }

}
