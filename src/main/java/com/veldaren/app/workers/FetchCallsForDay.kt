/*
 * Pulls the last day's calls from the server and applies them to the calls database, as the first
 * step of a chain that then runs the full history fetch. The profile database supplies the
 * verification flag and the device object id. An unverified user ends with success, which lets the
 * chained full fetch start. enqueue raises the application's crash flag, and only a successful day
 * fetch lowers it again and clears setting 27. Going offline, a missing API client, an
 * unsuccessful response or an exception returns retry.
 */
package com.veldaren.app.workers

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.ClevertapEventsManager
import app.background.ApiClientFactory
import app.background.isOnline
import app.background.logNetworkStatus
import app.calllog.CallLogUtils
import app.calllog.FirebaseLogUtils
import app.calllog.getLocalTimeWithOffset
import app.contacts2.setIntSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ProfileRealm
import app.contacts2.getOrCreateUserProfile
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.networking.MongoCall
import kotlinx.coroutines.runBlocking
import retrofit2.Response
import java.util.concurrent.TimeUnit

class FetchCallsForDay(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    override fun doWork(): ListenableWorker.Result {
        Log.d("FetchCallsForDay", "doWork:")
        val today = getLocalTimeWithOffset(System.currentTimeMillis(), 0L)
        var callResponse: Response<List<MongoCall>>? = null
        val profileRealm = ProfileRealm.realm
        val (isVerified, deviceObjectId) = with(profileRealm){
            // The values are copied out before the profile database is closed below.
            getOrCreateUserProfile().isVerified to getOrCreateUserProfile().deviceObjectId
        }
        profileRealm.close()

        if(!isVerified){
            return ListenableWorker.Result.success()
        }

        deviceObjectId?.let { deviceObjectId ->
            if(!context.isOnline()) return ListenableWorker.Result.retry()
            try {
                val service = ApiClientFactory.createApi() ?: return ListenableWorker.Result.retry()
                // The window spans one day back from now: with today = T, the request asks for
                // fromDate T − 86,400,000 ms and toDate T.
                val params = mapOf(
                    "fromDate" to today - TimeUnit.DAYS.toMillis(1L),
                    "toDate" to today
                )
                val response = service.fetchCallsForUser(deviceObjectId, params).execute()
                FirebaseLogUtils.logApiError(response)
                if(!response.isSuccessful){
                    return ListenableWorker.Result.retry()
                }
                // Storing the response lets the final check tell a completed fetch from one that
                // never ran.
                callResponse = response

                val serverCalls = response.body()
                val callsRealm =  CallsRealm.realm
                // A successful response with a null body writes nothing but still counts as done,
                // so the flags below are cleared anyway.
                if (serverCalls != null) {
                    CallLogUtils.updateCallModesFromServer(serverCalls, callsRealm)
                }
                callsRealm.close()
                val auxiliaryRealm = AuxiliaryRealm.realm
                VeldaRenApplication.applyCrashFlag(false)
                // clear the fetch-and-sync flag
                setIntSetting(auxiliaryRealm, 27, 0)
                auxiliaryRealm.close()
            } catch (e: Exception) {
                e.printStackTrace()
                context.logNetworkStatus()
                FirebaseCrashlytics.getInstance().recordException(e)
                runBlocking {
                    ClevertapEventsManager.pushNetworkCrash(context,"callData/v1/fetchCallLegsForUser",e,System.currentTimeMillis())
                }
                return ListenableWorker.Result.retry()
            }
        }
        // callResponse is still null only when the profile has no device object id, because every
        // other path has already returned. Failure here also stops the chained
        // FetchAllCallsForUser, since WorkManager fails the work that depends on it.
        if(callResponse == null) return ListenableWorker.Result.failure()

        return ListenableWorker.Result.success()
    }

    companion object{
        fun enqueue(context: Context){
            VeldaRenApplication.applyCrashFlag(true)
            // REPLACE cancels any pending chain with the same unique name. The full fetch waits
            // for this worker to succeed, and both workers need a connected network.
            WorkManager.getInstance(context).beginUniqueWork(SyncScheduler.Workers.FETCH_CALLS_FOR_A_DAY.name, ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(FetchCallsForDay::class.java)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()).then(OneTimeWorkRequest.Builder(FetchAllCallsForUser::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build())
                .enqueue()
        }
    }
}
