/*
 * Builds a one-line, human-readable summary of recent calls with a phone number from the synced
 * call logs in the Realm store. describeCall takes the first synced log for the number. If that
 * call was missed or was an unanswered outgoing call, it counts the run of calls since the last
 * call of another kind, and describeOlderCall says when that run began. Otherwise calltime
 * describes that single call's time. The fields callCount and lastCallType are reset by
 * describeCall and read by describeCalls and formatCallLine, so they only hold for the description
 * currently being built.
 */
package app.calllog2

import app.calllog.querySyncedCallLogs
import app.contacts.ContactSyncLevel
import app.data.realm.CallsRealm
import com.veldaren.app.data.db.CallLogs
import io.realm.RealmQuery
import io.realm.Sort
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object CallLogDescriber {

    /**
     * Size of the current run of calls, shown first by describeCalls; stays 0 whenever calltime is
     * used instead.
     */
    private var callCount: Long = 0L
    private val monthNames = arrayOf(
        "January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
        "November", "December"
    )
    private val dayNames = arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    /**
     * Word for the kind of the latest call, from calltype: "unanswered" for a zero-duration
     * outgoing call.
     */
    private var lastCallType: String = ""


    /**
     * Returns null when no synced log exists for the number, or when the older-call lookup finds
     * nothing.
     */
    fun describeCall(number: String): String? {
        // Both fields are cleared first, so values from an earlier number never leak into this
        // description.
        lastCallType = ""
        callCount = 0L

        val realm = CallsRealm.realm
        var description: String? = null
        // This first match is treated as the latest call for the number; the query's ordering
        // comes from querySyncedCallLogs.
        val log = realm.querySyncedCallLogs().equalTo("number", number).findFirst()
        if (log != null) {
            lastCallType = calltype(log.type, log.duration)
            if (log.type == CallLogs.CallType.MISSED.code ||
                log.type == CallLogs.CallType.OUTGOING.code && log.duration == 0L
            ) {
                // Latest call of another kind (an answered outgoing call counts as another kind too)
                val query = realm.querySyncedCallLogs().equalTo("number", number)
                    .notEqualTo("type", log.type)
                // The notEqualTo above also drops answered outgoing calls of this number, so they
                // are added back as a different kind.
                if (log.type == CallLogs.CallType.OUTGOING.code) {
                    // The OR group brings back this number's synced outgoing calls longer than
                    // zero, so one of them can end a run of unanswered calls.
                    query.or().beginGroup().equalTo("number", number).greaterThan("syncStatus", ContactSyncLevel.UNSYNCED.code)
                        .equalTo("type", CallLogs.CallType.OUTGOING.code).greaterThan("duration", 0L).endGroup()
                }
                val previous = query.findFirst()
                // No call of another kind and fewer than two logs means a single call, so only its
                // time is described.
                if (previous == null && realm.querySyncedCallLogs().equalTo("number", number).count() < 2) {
                    description = calltime(log)
                } else {
                    // Counts the run of calls after the last different kind (all calls when there is
                    // none), e.g. three missed calls after an answered one gives 3.
                    callCount = realm.querySyncedCallLogs().equalTo("number", number).greaterThan(
                        "date",
                        (previous?.date ?: Long.MIN_VALUE)
                    ).count()
                    if (callCount > 1) {
                        // Ascending order makes findFirst in describeOlderCall return the oldest
                        // call of the run, the one that sets the time phrase.
                        val query = realm.where(CallLogs::class.java).equalTo("number", number)
                            .greaterThan("syncStatus", ContactSyncLevel.UNSYNCED.code).sort("date", Sort.ASCENDING)
                            .greaterThan("date", (previous?.date ?: Long.MIN_VALUE))
                        description = describeOlderCall(query, log)
                    } else {
                        description = calltime(log)
                    }
                }
            } else {
                description = calltime(log)
            }
        }
        realm.close()
        return description

    }

    /**
     * Returns null when the query finds no call. Otherwise the phrase depends on how long ago the
     * run's oldest call was: for example, 3 unanswered calls with the oldest 20 minutes ago gives
     * "3 unanswered calls in the last 30 minutes".
     */
    private fun describeOlderCall(query: RealmQuery<CallLogs>, log: CallLogs): String? {
        val older = query.findFirst() ?: return null
        val now = Calendar.getInstance()
        val callTime = older.date
        val inMillis = now.timeInMillis - callTime
        val minutes = TimeUnit.MILLISECONDS.toMinutes(inMillis)
        val cal = Calendar.getInstance()
        cal.timeInMillis = callTime

        // addDays/addWeeks/addMonths shift [now] in place, so each check builds on the previous shifts
        val callAgoDesc = when {
            minutes < 5 -> describeCalls("in last 5 minutes")
            minutes < 10 -> describeCalls("in the last 10 minutes") //between 5-10 minutes ago
            minutes < 15 -> describeCalls("in the last 15 minutes") //between 10-15 minutes ago
            minutes < 30 -> describeCalls("in the last 30 minutes") //between 15-30 minutes ago
            minutes < 45 -> describeCalls("in the last 45 minutes") //between 30-45 minutes ago
            minutes < 60 -> describeCalls("in the last 1 hour") //between 45-60 minutes ago
            minutes < 120 -> describeCalls("in the last 2 hour") //between 1-2 hours ago
            // The branches are checked in order and stop at the first match, so now is only
            // shifted when every earlier check failed.
            isSameDay(now, cal) -> describeCalls("today")
            isSameDay(
                addDays(now, -1),
                cal
            ) -> describeCalls((if (isSameField(log, older, Calendar.DAY_OF_MONTH)) "" else "since") + " yesterday")
            // After the previous branch's shift, now is two days back here, so this matches a call
            // from two days ago.
            isSameDay(
                addDays(now, -1),
                cal
            ) -> describeCalls((if (isSameField(log, older, Calendar.DAY_OF_MONTH)) "on" else "since") + " " + dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1])
            // Adding 2 days returns now to today, so this matches any earlier day of the current
            // week.
            isSameWeek(
                addDays(now, 2),
                cal
            ) -> describeCalls((if (isSameField(log, older, Calendar.DAY_OF_MONTH)) "on" else "since") + " " + dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1])
            isSameWeek(
                addWeeks(now, -1),
                cal
            ) -> describeCalls((if (isSameField(log, older, Calendar.WEEK_OF_MONTH)) "in" else "since") + " last week")
            // Adding one week undoes the shift above, so this compares against the current month.
            isSameMonth(addWeeks(now, 1), cal) -> describeCalls("this month")
            isSameMonth(
                addMonths(now, -1),
                cal
            ) -> describeCalls((if (isSameField(log, older, Calendar.MONTH)) "" else "since") + " last month")
            isSameMonth(
                addMonths(now, -1),
                cal
            ) -> describeCalls((if (isSameField(log, older, Calendar.MONTH)) "in" else "since") + " ${monthNames[cal.get(Calendar.MONTH)]}")
            // After the two one-month shifts back, adding 2 months returns to the current year.
            isSameYear(
                addMonths(now, 2),
                cal
            ) -> describeCalls((if (isSameField(log, older, Calendar.MONTH)) "in" else "since") + " ${monthNames[cal.get(Calendar.MONTH)]}")
            else -> describeCalls("since " + cal.get(Calendar.YEAR))
        }
        return callAgoDesc
    }

    //region helpers

    private fun calltype(type: Int, duration: Long): String =
        if (type == CallLogs.CallType.OUTGOING.code && duration == 0L) "unanswered" else CallLogs.CallType.fromCode(type)
            .toString().lowercase(Locale.getDefault())


    /**
     * Gives 12-hour time: 13:05 gives "1:05 pm", and 00:07 has HOUR 0, which becomes "12:07 am".
     */
    private fun formatTime(cal: Calendar): String {
        val am = if (cal.get(
                Calendar.AM_PM
            ) == Calendar.AM
        )
            "am"
        else
            "pm"
        var hour = cal.get(Calendar.HOUR)
        if (hour == 0)
            hour = 12
        val minute = cal.get(Calendar.MINUTE)
        return hour.toString() + ":" + (if (minute < 10) "0$minute" else minute.toString()) + " " + am
    }

    /**
     * Any day not listed, including 11, 12 and 13, gets "th".
     */
    private fun daySuffix(i: Int): String {
        when (i) {
            1, 21, 31 -> return "st"
            2, 22 -> return "nd"
            3, 23 -> return "rd"
            else -> return "th"
        }
    }

    /**
     * Takes a zero-based Calendar.MONTH value and returns the first three letters of the month
     * name.
     */
    private fun shortMonth(i: Int): String = monthNames[i].substring(0, 3)


    /**
     * A four-digit year becomes an apostrophe plus its last two digits; a year of any other length
     * is returned unchanged.
     */
    private fun shortYear(i: Int): String {
        val itxt = i.toString()
        return if (itxt.length == 4) "'${itxt.substring(itxt.length - 2, itxt.length)}" else itxt
    }


    /**
     * WEEK_OF_MONTH alone repeats across months, so the month and year must match too.
     */
    private fun isSameWeek(cal0: Calendar, cal1: Calendar) =
        cal1.get(Calendar.WEEK_OF_MONTH) == cal0.get(Calendar.WEEK_OF_MONTH) && isSameMonth(cal0, cal1)

    private fun isSameYear(cal0: Calendar, cal1: Calendar) = cal1.get(Calendar.YEAR) == cal0.get(Calendar.YEAR)

    private fun isSameMonth(cal0: Calendar, cal1: Calendar) =
        cal1.get(Calendar.MONTH) == cal0.get(Calendar.MONTH) && isSameYear(cal0, cal1)

    /**
     * Requires the same day of month, week of month, month and year.
     */
    private fun isSameDay(cal0: Calendar, cal1: Calendar) =
        cal1.get(Calendar.DAY_OF_MONTH) == cal0.get(Calendar.DAY_OF_MONTH) && isSameWeek(
            cal0,
            cal1
        )

    /**
     * Uses one Calendar, reading the field at the latest call's date and then at the older call's
     * date.
     */
    private fun isSameField(log: CallLogs, older: CallLogs, calendarField: Int) = with(Calendar.getInstance()) {
        timeInMillis = log.date
        val logFieldValue = get(calendarField)
        timeInMillis = older.date
        logFieldValue == get(calendarField)
    }

    /**
     * These helpers change and return the same instance they receive, so callers see the shift on
     * their own Calendar.
     */
    private fun addDays(calendar: Calendar, number: Int) = calendar.apply { add(Calendar.DAY_OF_MONTH, number) }

    private fun addWeeks(calendar: Calendar, number: Int) = calendar.apply { add(Calendar.WEEK_OF_MONTH, number) }

    private fun addMonths(calendar: Calendar, number: Int) = calendar.apply { add(Calendar.MONTH, number) }


    private fun describeCalls(timeDesc: String) = "${callCount} ${lastCallType} calls $timeDesc"

    /**
     * Under 60 minutes gives "N minute(s) ago", singular for 0 or 1. Under 240 minutes gives whole
     * hours, e.g. 150 gives "2 hours ago". Otherwise it names the day or the full date.
     */
    private fun calltime(log: CallLogs): String {
        val now = Calendar.getInstance()
        val callTime = log.date
        val inMillis = now.timeInMillis - callTime
        val minutes = TimeUnit.MILLISECONDS.toMinutes(inMillis)
        val cal = Calendar.getInstance()
        cal.timeInMillis = callTime
        return when {
            minutes < 60 -> formatCallLine("$minutes minute${if (minutes <= 1) "" else "s"} ago")
            minutes < 240 -> formatCallLine("${minutes / 60} hour${if (minutes < 120) "" else "s"} ago")
            isSameDay(now, cal) -> formatCallLine("Today, ${formatTime(cal)}")
            isSameDay(addDays(now, -1), cal) -> formatCallLine("Yesterday, ${formatTime(cal)}")
            // After the shift at the previous branch, this compares against two days ago, shown as
            // a weekday.
            isSameDay(addDays(now, -1), cal) -> formatCallLine("${dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1]}, ${formatTime(cal)}")
            // Uses the same in-place shifting as describeOlderCall: adding 2 days returns to
            // today, so earlier days of this week show their weekday.
            isSameWeek(addDays(now, 2), cal) -> formatCallLine("${dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1]}, ${formatTime(cal)}")
            else -> formatCallLine("${cal.get(Calendar.DAY_OF_MONTH)}${daySuffix(cal.get(Calendar.DAY_OF_MONTH))} ${shortMonth(
                cal.get(Calendar.MONTH)
            )} ${shortYear(cal.get(Calendar.YEAR))}")
        }
    }

    /**
     * Incoming and outgoing calls are prefixed "Last" and other kinds "1", e.g. "1 unanswered
     * call: 3 minutes ago".
     */
    private fun formatCallLine(description: String): String = "${if(lastCallType.contains("incoming",ignoreCase = true)||lastCallType.contains("outgoing",ignoreCase = true)) "Last" else "1"} $lastCallType call: $description"
    //endregion
}
