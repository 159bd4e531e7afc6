/*
 * Builds Realm queries over CallLogs and formats values for the call list. querySyncedCallLogs is
 * the base query: queryCallLogsForDisplay narrows it further, while queryMissedUnreadCalls builds
 * its own query with no sync filter and no sort. formatCallTime turns a timestamp into either an
 * absolute date or a relative label, and isWithinWindow decides whether a list position should
 * start a new day group.
 */
package app.calllog

import android.content.Context
import app.contacts.ContactSyncLevel
import app.contacts2.CallType
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Keeps only records whose syncStatus is above the UNSYNCED code. Because the sort is added
 * through also, the same query object is returned whether or not it is sorted.
 */
fun Realm.querySyncedCallLogs(
    sortByDate: Boolean = true
): RealmQuery<CallLogs> =
    where(CallLogs::class.java)
        .greaterThan("syncStatus", ContactSyncLevel.UNSYNCED.code)
        .also { if (sortByDate) it.sort("date", Sort.DESCENDING) }

/**
 * The default sort is kept, so results come newest first. A record is dropped if either modeFrom
 * or modeTo is PSTN.
 */
fun Realm.queryCallLogsForDisplay(): RealmQuery<CallLogs> =
    querySyncedCallLogs()
        .notEqualTo("modeFrom", CallType.PSTN.name)
        .notEqualTo("modeTo", CallType.PSTN.name)

fun formatCallTime(
    timestamp: Long,
    context: Context,
    calendar: Calendar,
    dateFormat: SimpleDateFormat
): String {
    val now = System.currentTimeMillis()
    val elapsedTime = now - timestamp

    // The branches are tested in order. For example, 30 seconds gives the "now" label, 90 minutes
    // falls through to the hours branch (toHours gives 1), and 6 hours gives a formatted date. A
    // future timestamp makes elapsedTime negative, so it also gets the "now" label.
    return when {
        elapsedTime >= TimeUnit.HOURS.toMillis(5) -> {
            // This overwrites the time on the caller's calendar, so a shared Calendar keeps this
            // timestamp afterwards.
            calendar.timeInMillis = timestamp
            dateFormat.format(calendar.time)
        }
        elapsedTime < TimeUnit.MINUTES.toMillis(1) -> {
            context.getString(R.string.label_time_now)
        }
        // The count is passed twice: once to pick the plural form, once as the format argument.
        elapsedTime <= TimeUnit.MINUTES.toMillis(60) - 1 -> {
            context.resources.getQuantityString(
                R.plurals.hint_time_mins_ago,
                TimeUnit.MILLISECONDS.toMinutes(elapsedTime).toInt(),
                TimeUnit.MILLISECONDS.toMinutes(elapsedTime).toInt()
            )
        }
        else -> {
            context.resources.getQuantityString(
                R.plurals.hint_time_hours_ago,
                TimeUnit.MILLISECONDS.toHours(elapsedTime).toInt(),
                TimeUnit.MILLISECONDS.toHours(elapsedTime).toInt()
            )
        }
    }
}

/**
 * A null record gives false, because null never equals the OUTGOING code.
 */
fun isOutgoingWithoutDuration(callLog: CallLogs?): Boolean =
    callLog?.type == CallLogs.CallType.OUTGOING.code && callLog?.duration == 0L

fun isWithinWindow(
    thisMsgTimestamp: Long,
    position: Int,
    nextMsgTimestamp: Long,
    totalCalls: Int
): Boolean {
    // Position 0 always starts a group, and the last two positions never do. A timestamp of -1 on
    // either side also gives false, before isDifferentDay is called.
    if (position == 0) return true
    if (position == totalCalls || position == totalCalls - 1) return false

    if (thisMsgTimestamp == -1L || nextMsgTimestamp == -1L) return false

    return isDifferentDay(nextMsgTimestamp, thisMsgTimestamp)
}

fun Realm.queryMissedUnreadCalls(): RealmQuery<CallLogs> =
    where(CallLogs::class.java)
        .notEqualTo("modeFrom", CallType.PSTN.name)
        .notEqualTo("modeTo", CallType.PSTN.name)
        .equalTo("type", CallLogs.CallType.MISSED.code)
        .equalTo("isRead", 0)
        .equalTo("isNew", 1)
