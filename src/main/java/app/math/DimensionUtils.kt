package app.math

import kotlin.math.roundToLong

object DimensionUtils {
    fun round(value: Double): Double = (value * 100).roundToLong() / 100.0
}
