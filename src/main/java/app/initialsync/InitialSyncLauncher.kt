package app.initialsync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldaren.app.initialSync.InitialSyncForegroundService

class InitialSyncLauncher {

    interface ContractorCountListener {
        fun onBasicUpdate(requestCode: Int, max: Int)

        fun onCompleteUpdate(requestCode: Int, progress: Int)
    }

    private var context: Context? = null
    private var contractorCountListener: ContractorCountListener? = null
    private var onSyncFinished: (() -> Unit)? = null

    constructor(context: Context, contractorCountListener: ContractorCountListener?, onSyncFinished: (() -> Unit)?) {
        this.context = context.applicationContext
        this.contractorCountListener = contractorCountListener
        this.onSyncFinished = onSyncFinished
    }

    fun registerReceiver(startSync: Boolean): BroadcastReceiver {
        val appContext = context!!
        val broadcastManager = LocalBroadcastManager.getInstance(appContext)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                val basic = intent.getBooleanExtra(InitialSyncReceiver.IntentFactory.EXTRA_BASIC, false)
                if (intent.action == InitialSyncReceiver.IntentFactory.ACTION_CONTRACTOR_DONE) {
                    val requestCode = intent.getIntExtra(InitialSyncReceiver.IntentFactory.EXTRA_REQUEST_CODE, -1)
                    if (basic) contractorCountListener?.onBasicUpdate(requestCode, 100)
                    else contractorCountListener?.onCompleteUpdate(requestCode, 100)
                } else if (!basic) {
                    broadcastManager.unregisterReceiver(this)
                    onSyncFinished?.invoke()
                }
            }
        }
        broadcastManager.registerReceiver(receiver, IntentFilter().apply {
            addAction(InitialSyncReceiver.IntentFactory.ACTION_CONTRACTOR_DONE)
            addAction(InitialSyncReceiver.IntentFactory.ACTION_ALL_CONTRACTORS_DONE)
        })
        if (startSync) {
            ContextCompat.startForegroundService(appContext, Intent(appContext, InitialSyncForegroundService::class.java))
        }
        return receiver
    }
}
