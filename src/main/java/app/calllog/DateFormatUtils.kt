/*
 * Converts ISO zoned timestamps to epoch milliseconds and splits epoch milliseconds into day,
 * short month name and year strings for display.
 */
package app.calllog

import java.text.SimpleDateFormat
import java.util.Date
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object DateFormatUtils {
    private fun parseZoned(text: String) = ZonedDateTime.parse(text).withZoneSameInstant(ZoneOffset.UTC)

    private fun parseWithPattern(pattern: String, text: String) = DateTimeFormatter.ofPattern(pattern).format(parseZoned(text))

    /**
     * Parses the text as a zoned date-time, shifts it to UTC, reformats it to second precision
     * with a Z suffix and parses that as an Instant, so fractions are dropped:
     * "2021-03-04T10:00:00.500+02:00" yields the instant 08:00:00Z.
     */
    fun parseToEpochMillis(dateTime: String) =
      Instant.parse(
        parseWithPattern(
          "yyyy-MM-dd'T'HH:mm:ss'Z'",
          dateTime
        )
      ).toEpochMilli()

    /**
     * Uses the device's default time zone; in UTC, 0 gives ["01", "Jan", "1970"], and the empty
     * array is returned only if the formatted text doesn't split into three parts.
     */
    fun formatDateParts(epochMillis: Long): Array<String> {
        val formatter = SimpleDateFormat("dd/MM/yyyy")
        val date = Date(epochMillis)
        val formattedDate = formatter.format(date)

        val parts = formattedDate.split("/")
        if (parts.size == 3) {
            val day = parts[0]
            val month = when (parts[1].toInt()) {
                1 -> "Jan"
                2 -> "Feb"
                3 -> "Mar"
                4 -> "Apr"
                5 -> "May"
                6 -> "Jun"
                7 -> "Jul"
                8 -> "Aug"
                9 -> "Sep"
                10 -> "Oct"
                11 -> "Nov"
                12 -> "Dec"
                else -> ""
            }
            val year = parts[2]
            return arrayOf(day, month, year)
        }
        return arrayOf()
    }
}
