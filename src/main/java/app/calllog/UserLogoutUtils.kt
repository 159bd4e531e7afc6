package app.calllog

import android.content.Context
import androidx.work.WorkManager
import app.contactsync.SyncScheduler
import com.veldaren.app.utils.ProfileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Utility for user logout operations
 */
object UserLogoutUtils {

    /**
     * Performs the logout operations:
     * 1. Runs the per-worker cleanup for every worker
     * 2. Logs out locally via ProfileUtils on a background coroutine
     */
    fun performLogoutOperations(context: Context) {
        // The worker cleanup runs synchronously first. The local logout then runs on an IO
        // coroutine, so this method returns before it finishes.
        cancelAllWorkers(context)

        CoroutineScope(Dispatchers.IO).launch {
            ProfileUtils.performLogoutOperationsLocally(context)
        }
    }

    /**
     * Runs the cleanup for each worker, identified by its name
     */
    private fun cancelAllWorkers(context: Context) {
        // Called once for each SyncScheduler.Workers value, passing the worker's enum name.
        SyncScheduler.Workers.values().forEach { worker ->
            WorkManager.getInstance(context).cancelAllWorkByTag(worker.name)
        }
    }
}
