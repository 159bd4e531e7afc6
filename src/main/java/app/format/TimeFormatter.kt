/*
 * Formats seconds as m:ss; for example, 125.7 gives 2 and 5, so "2:05".
 */
package app.format

import android.annotation.SuppressLint

object TimeFormatter {

    @JvmStatic
    @SuppressLint("DefaultLocale")
    fun formatMinutesSeconds(seconds: Float): String {
        val minutes = (seconds / 60).toInt()
        val remainingSeconds = (seconds % 60).toInt()
        return String.format("%d:%02d", minutes, remainingSeconds)
    }
}
