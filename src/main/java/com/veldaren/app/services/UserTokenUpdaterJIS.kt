/*
 * Refreshes the push token on the device and server from a JobIntentService, then records the
 * result in an auxiliary Realm setting.
 */
package com.veldaren.app.services

import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import app.data.realm.AuxiliaryRealm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.contacts2.setLongSetting

class UserTokenUpdaterJIS : JobIntentService() {
    private val scope = CoroutineScope(Dispatchers.IO)
    override fun onHandleWork(intent: Intent) {
        Log.d("UserTokenUpdaterJIS", "onHandleWork: ")
        // onHandleWork waits for this coroutine, so the job does not finish before
        // the refresh completes.
        runBlocking {
            // Opened inside the coroutine and closed in finally, so it is released even when the
            // update throws.
            val auxiliaryRealm = AuxiliaryRealm.realm
            try {
                val updated = QFcmService.updateTokenOnDeviceAndServer(this@UserTokenUpdaterJIS)
                // Stores the current time on success and 0 otherwise, so a failed refresh
                // overwrites any earlier timestamp.
                setLongSetting(auxiliaryRealm, 52, if(updated) System.currentTimeMillis() else 0L)
            } finally {
                auxiliaryRealm.close()
            }
        }
    }

}
