/*
 * Runs as queued background work and calls EncryptionManager.fetchRsaPublicKey() only when
 * isOnline() reports a connection; offline runs do nothing.
 */
package com.veldaren.app.services.calls

import android.content.Intent
import androidx.core.app.JobIntentService
import app.background.isOnline
import encryption.EncryptionManager

class FetchRSAPublicKeyJobIntentService : JobIntentService() {


    override fun onHandleWork(intent: Intent) {
        if (isOnline()) {
            EncryptionManager.fetchRsaPublicKey()
        }
    }


}
