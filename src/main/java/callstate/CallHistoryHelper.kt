package callstate

import android.text.format.DateUtils
import app.data.realm.CallsRealm
import com.veldaren.app.data.db.CallLogs
import io.realm.Sort

object CallHistoryHelper {

    fun getHistory(formattedNumber: String): String? {
        val realm = CallsRealm.realm
        val callLogs = realm.where(CallLogs::class.java)
            .equalTo("number", formattedNumber)
            .sort("date", Sort.DESCENDING)
            .findAll()
        val count = callLogs.size
        val lastDate = callLogs.firstOrNull()?.date
        realm.close()
        if (count == 0 || lastDate == null) return null
        val lastCall = DateUtils.getRelativeTimeSpanString(lastDate, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        return "$count ${if (count == 1) "call" else "calls"}, last $lastCall"
    }
}
