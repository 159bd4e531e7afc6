/*
 * Turns every change notification into a request to SyncScheduler for a calls change sync, marked
 * as coming from a content observer; selfChange does not affect the request and the uri is only
 * logged.
 */
package app.sync

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.util.Log
import app.contactsync.SyncScheduler

class CallsContentObserver(handler: Handler, private val context: Context) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        Log.d("CallsContentObserver", "onChange: uri: $uri")

        SyncScheduler.startSyncService(
            context,
            SyncScheduler.Contractor.CALLS,
            SyncScheduler.ContractType.CHANGE_SYNC,
            SyncScheduler.WorkSource.CONTENT_OBSERVER
        )
    }
}
