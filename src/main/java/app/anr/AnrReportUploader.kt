package app.anr

import com.facebook.internal.d_2
import org.json.JSONArray
import org.json.JSONException
import reports.AnrReport
import reports.AnrReportStorage
import safeguard.SafeGuard
import environment.AppEnvironment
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
            // The flag is set before any work, so if the upload or the start throws, later init
            // calls do not retry.
            if (started.getAndSet(true)) return
            if (AppEnvironment.isUploadEnabled()) {
                uploadReports()
            }
            // Monitoring starts even when uploads are disabled.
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
            if (d_2.U()) return

            val reports = AnrReportStorage.listReportFiles().map { AnrReport.Factory.fromFile(it) }
            // Invalid reports are dropped, and compareWith decides which reports come first.
            val uploadList = reports
                .filter { it.isValid() }
                .sortedWith { a, b -> compareReports(a, b) }
            val jsonArray = JSONArray()
            // At most the first five are sent. With eight valid reports, indices 0 to 4 go out.
            for (i in 0 until minOf(uploadList.size, 5)) {
                jsonArray.put(uploadList[i])
            }

            AnrReportStorage.sendReports("anr_reports", jsonArray) { response ->
                handleUploadResponse(uploadList, response)
            }
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrReportUploader::class.java)
        }
    }

    private fun compareReports(a: AnrReport, b: AnrReport): Int {
        // Returns 0 when disabled or when the comparison throws. Such pairs count as equal, and
        // the stable sort keeps their listing order.
        if (SafeGuard.isDisabled(AnrReportUploader::class.java)) return 0
        return try {
            a.compareWith(b)
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrReportUploader::class.java)
            0
        }
    }

    private fun handleUploadResponse(list: List<AnrReport>, response: com.facebook.d_2) {
        if (SafeGuard.isDisabled(AnrReportUploader::class.java)) return
        try {
            try {
                if (response.b() != null) return
                // Only an explicit true marks reports uploaded. A null body or false leaves them
                // pending.
                if (response.d()?.getBoolean("success") == true) {
                    list.forEach { it.markUploaded() }
                }
            } catch (e: JSONException) {
                // A malformed response leaves the reports pending.
            }
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrReportUploader::class.java)
        }
    }
}
