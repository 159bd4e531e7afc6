/*
 * Polls the system's list of processes in an error state every 500 ms on one background thread and
 * saves an InstrumentData report when this app's own process is marked not responding. start
 * schedules checkTask, which gets the ActivityManager from the SDK's application context and
 * passes it to reportProcessErrors. That method uses the main thread's stack trace as the report
 * body and the process's short message as its summary. lastReportedMessage carries state between
 * ticks, so a stalled stack that stays the same is saved once rather than on every poll.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import safeguard.SafeGuard
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Periodically inspects process error states reported by the system to detect
 * genuine ANR conditions associated with this application.
 */
internal object AnrMonitor {
    /**
     * Compared with each error entry's uid, so entries that belong to other apps' processes are
     * skipped.
     */
    private val ownUid = Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var lastReportedMessage: String? = ""

    private val checkTask = Runnable { checkForAnr() }

    private fun checkForAnr() {
        if (SafeGuard.isDisabled(AnrMonitor::class.java)) return
        try {
            // An Exception thrown by this lookup is dropped by the first catch; only Throwables
            // that are not Exceptions reach SafeGuard.handleError.
            val am = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportProcessErrors(am)
        } catch (e: Exception) {
            // Failures while querying the activity manager are ignored.
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun reportProcessErrors(am: ActivityManager?) {
        if (SafeGuard.isDisabled(AnrMonitor::class.java)) return
        try {
            // The system returns null when no process is in an error state, and that case returns
            // without reporting.
            val processes = am?.processesInErrorState ?: return
            for (proc in processes) {
                if (proc.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    proc.uid == ownUid
                ) {
                    val mainThread = Looper.getMainLooper().thread
                    val description = InstrumentUtility.getStackTrace(mainThread)
                    // While the main thread stays blocked at the same point, each poll produces
                    // the same trace, and that trace is skipped here.
                    if (description == lastReportedMessage) continue

                    // lastReportedMessage changes only inside this branch, so a trace rejected
                    // here is rebuilt and checked again on the next poll.
                    if (InstrumentUtility.isSDKRelatedThread(mainThread)) {
                        lastReportedMessage = description
                        InstrumentData.Builder.build(proc.shortMsg, description).save()
                    }
                }
            }
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (SafeGuard.isDisabled(AnrMonitor::class.java)) return
        try {
            // The first check runs at once and later ones follow at 500, 1000, … ms. With a single
            // thread, a slow check delays the next run instead of overlapping it. Each call to
            // start schedules another repeating task.
            scheduler.scheduleAtFixedRate(
                checkTask,
                0,
                500,
                TimeUnit.MILLISECONDS,
            )
        } catch (t: Throwable) {
            SafeGuard.handleError(t, AnrMonitor::class.java)
        }
    }
}
