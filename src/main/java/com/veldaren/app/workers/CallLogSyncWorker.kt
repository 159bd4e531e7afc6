package com.veldaren.app.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.calllog.CallLogUtils
import app.calllog.hasReadCallLogPermission
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm

class CallLogSyncWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        if (!context.hasReadCallLogPermission()) {
            return Result.success()
        }
        val callsRealm = CallsRealm.realm
        val auxiliaryRealm = AuxiliaryRealm.realm
        try {
            CallLogUtils.syncCallLog(context, callsRealm, auxiliaryRealm, SyncScheduler.readContractType(inputData))
        } finally {
            auxiliaryRealm.close()
            callsRealm.close()
        }
        return Result.success(inputData)
    }
}
