package app.calllog

import m2.a_2

object SignalChecker {
    fun isLowQuality(signalStrength: Int): Boolean {
        // True when the value from a_2.e is below 0.5.
        return a_2.e(signalStrength) < 0.5
    }

}
