/*
 * Downloads the user's whole call history from the server in pages and writes it into the calls
 * database, then marks the full fetch as complete in the auxiliary settings. An unverified user
 * ends the work at once with success. Paging starts at the number of calls stored locally as
 * synced and moves on 500 at a time until the server returns an empty page. Going offline, a
 * missing API client, an unsuccessful response or an exception closes the calls database and
 * returns retry, and the next run counts the synced calls again to pick its starting point.
 */
package com.veldaren.app.workers

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.ClevertapEventsManager
import app.background.ApiClientFactory
import app.background.isOnline
import app.background.logNetworkStatus
import app.calllog.CallLogUtils
import app.calllog.FirebaseLogUtils
import app.contacts.ContactSyncLevel
import app.contacts.SyncStatus
import app.contacts2.getOrCreateUserProfile
import app.contacts2.queryUnsyncedCallLogs
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ProfileRealm
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.data.db.CallLogs
import kotlinx.coroutines.runBlocking

class FetchAllCallsForUser(private val context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): ListenableWorker.Result {
        Log.d("FetchAllCallsForUser", "doWork: ")
        val callsRealm = CallsRealm.realm
        val profileRealm = ProfileRealm.realm
        // Both values are copied into locals before the profile database is closed, so nothing
        // read from it is used after close.
        val (isVerified, deviceObjectId) = with(profileRealm) {
            getOrCreateUserProfile().isVerified to
                    getOrCreateUserProfile().deviceObjectId
        }
        profileRealm.close()

        if (!isVerified) {
            callsRealm.close()
            return ListenableWorker.Result.success() // user not verified, no work needed
        }
        // With no device object id the paging is skipped, yet the code after the block still marks
        // the full fetch as complete.
        deviceObjectId?.let { userId ->
            var skip = callsRealm.where(CallLogs::class.java)
                .equalTo("serverSyncStatus", SyncStatus.SYNCED.code).count()
            // The page size is fixed, so with 1,200 synced local calls the requests use skip 1200,
            // then 1700, then 2200, and so on.
            val limit = 500

            while (true) {
                // Connectivity is checked before every page, so losing the network partway through
                // ends this run with a retry.
                if (!context.isOnline()) {
                    callsRealm.close()
                    return ListenableWorker.Result.retry()
                }
                try {
                    val service = ApiClientFactory.createApi()
                    if (service == null) {
                        callsRealm.close()
                        return ListenableWorker.Result.retry()
                    }
                    val body = mapOf(
                        "limit" to limit,
                        "skip" to skip
                    )
                    val response = service.fetchCallsForUser(userId, body).execute()
                    FirebaseLogUtils.logApiError(response)
                    if (!response.isSuccessful) {
                        callsRealm.close()
                        return ListenableWorker.Result.retry()
                    }

                    val serverCalls = response.body()
                    // A null or empty body is the only way out of the loop, and any local calls
                    // still unsynced at that point get an upload queued through SyncCallWorker.
                    if (serverCalls.isNullOrEmpty()) {
                        if (callsRealm.queryUnsyncedCallLogs().count() > 0) {
                            SyncCallWorker.enqueue(context)
                        }
                        break
                    }
                    CallLogUtils.updateCallModesFromServer(serverCalls, callsRealm)

                    skip += limit
                } catch (e: Exception) {
                    e.printStackTrace()
                    context.logNetworkStatus()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    // runBlocking holds the worker thread until the crash event has been pushed,
                    // and only then is the retry returned.
                    runBlocking {
                        ClevertapEventsManager.pushNetworkCrash(
                            context,
                            "callData/v1/fetchCallLegsForUser",
                            e,
                            System.currentTimeMillis()
                        )
                    }
                    callsRealm.close()
                    return ListenableWorker.Result.retry()
                }
            }
        }
        val auxiliaryRealm = AuxiliaryRealm.realm
        // mark the full calls fetch as completed
        setIntSetting(auxiliaryRealm, 63, ContactSyncLevel.COMPLETE_SYNCED.code)
        auxiliaryRealm.close()
        callsRealm.close()
        return ListenableWorker.Result.success() // task completed successfully
    }
}
