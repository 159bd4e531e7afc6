package app.calllog

import androidx.core.graphics.ColorUtils

object ColorLuminance {
    fun isDark(color: Int): Boolean {
        // True when the luminance is below 0.5.
        return ColorUtils.calculateLuminance(color) < 0.5
    }

}
