/*
 * Sends stored ANR reports once per process and then starts AnrMonitor's polling. init sets the
 * started flag, uploads when automatic app event logging is on, and starts the monitor either way.
 * uploadReports loads the report files, keeps the valid ones in sorted order and sends the first
 * five. The response callback calls clear on those five only when the server sets a success flag,
 * so in every other case they stay stored for a later attempt.
 */
package app.anr

import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import org.json.JSONException
import safeguard.SafeGuard
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Uploads pending Application Not Responding (ANR) reports and starts ANR
 * monitoring.
 */
internal object AnrReportUploader {
    private val started = AtomicBoolean(false)

    @Synchronized
    @JvmStatic
    fun init() {
        if (SafeGuard.isDisabled(AnrReportUploader::class.java)) return
        try {
            // getAndSet lets only the first caller continue; every later init returns here.
            if (started.getAndSet(true)) return
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                uploadReports()
            }
            AnrMonitor.start()
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrReportUploader::class.java)
        }
    }

    /**
     * Sends up to five pending ANR reports and marks them as uploaded when the
     * server reports success.
     */
    @JvmStatic
    fun uploadReports() {
        if (SafeGuard.isDisabled(AnrReportUploader::class.java)) return
        try {
            // When data processing is restricted, the method returns before any report is loaded,
            // so every stored report stays in place.
            if (Utility.isDataProcessingRestricted) return

            val reports = InstrumentUtility.listAnrReportFiles().map { InstrumentData.Builder.load(it) }
            val uploadList = reports
                .filter { it.isValid }
                .sortedWith { a, b -> compareReports(a, b) }
            val jsonArray = JSONArray()
            // For example, with 8 valid reports, indices 0 to 4 are sent and 3 wait; with 2 valid
            // reports, both are sent.
            for (i in 0 until minOf(uploadList.size, 5)) {
                jsonArray.put(uploadList[i])
            }

            InstrumentUtility.sendReports("anr_reports", jsonArray) { response ->
                handleUploadResponse(uploadList.take(5), response)
            }
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrReportUploader::class.java)
        }
    }

    private fun compareReports(a: InstrumentData, b: InstrumentData): Int {
        if (SafeGuard.isDisabled(AnrReportUploader::class.java)) return 0
        return try {
            a.compareTo(b)
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrReportUploader::class.java)
            0
        }
    }

    private fun handleUploadResponse(list: List<InstrumentData>, response: GraphResponse) {
        if (SafeGuard.isDisabled(AnrReportUploader::class.java)) return
        try {
            try {
                // A request error leaves every sent report stored. A missing success key throws a
                // JSONException, which the inner catch swallows, so the reports stay as well.
                if (response.error != null) return
                if (response.jsonObject?.getBoolean("success") == true) {
                    list.forEach { it.clear() }
                }
            } catch (e: JSONException) {
                // A malformed response leaves the reports pending.
            }
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrReportUploader::class.java)
        }
    }
}
