/*
 * Handles DownloadManager broadcasts for call screen backgrounds. onReceive looks up the
 * download's status and local URI. On success it stores the URI and a successful status on the
 * SavedCallScreenBackgrounds row whose downloadId matches. On failure it deletes that row and
 * resets the active-background setting if that setting pointed at the row. Each handler opens its
 * own Realm instances, does its writes in one transaction and closes the instances afterwards. Any
 * status other than successful or failed leaves the data untouched.
 */
package com.veldaren.app.receivers

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.contacts2.getLongSetting
import app.contacts2.setLongSetting
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import io.realm.Realm

class BackgroundsDownloadBroadcastReceiver: BroadcastReceiver() {

    private fun onDownloadSuccess(localUri: String, downloadId: Long) {
        val realm = ContactsRealm.realm
        val callScreenBackground = realm.where(SavedCallScreenBackgrounds::class.java)
                .equalTo("downloadId", downloadId)
                .findFirst()
        // No row with this downloadId means nothing is written, but the realm is still closed.
        callScreenBackground?.let {
            realm.executeTransaction {
                saveDownloadedMedia(callScreenBackground, localUri, realm)
            }
        }
        realm.close()
    }

    /**
     * Mutates a managed object, so it must run inside a transaction, as onDownloadSuccess does.
     */
    private fun saveDownloadedMedia(callScreenBackground: SavedCallScreenBackgrounds,
            localUri: String, realm: Realm) {
        callScreenBackground.localMediaUri = localUri
        callScreenBackground.downloadStatus = DownloadManager.STATUS_SUCCESSFUL
    }

    private fun onDownloadFailed(downloadId: Long){
        val realm = ContactsRealm.realm
        val auxRealm = AuxiliaryRealm.realm

        val callScreenBackground = realm.where(SavedCallScreenBackgrounds::class.java)
                .equalTo("downloadId", downloadId)
                .findFirst()
        // The aux realm is opened even when no row matches, so both instances are closed
        // unconditionally below.
        callScreenBackground?.let {
            realm.executeTransaction {
                deleteBackgroundRecord(callScreenBackground, auxRealm, realm)
            }
        }

        auxRealm.close()
        realm.close()
    }

    private fun deleteBackgroundRecord(callScreenBackground: SavedCallScreenBackgrounds,
            auxRealm: Realm, realm: Realm) {
        // The id is read before deleteFromRealm because a deleted managed object can no longer be
        // read.
        val backgroundId = callScreenBackground.id
        callScreenBackground.deleteFromRealm()
        // setting 68 holds the id of the active call screen background
        val activeCallScreenBackgroundId = getLongSetting(68,
                -1L, auxRealm)
        // -1 means no active background. For example, a setting of 5 with deleted id 5 is reset to
        // -1, while 7 is left alone.
        if(activeCallScreenBackgroundId != -1L
                && (activeCallScreenBackgroundId == backgroundId)) {
            setLongSetting(auxRealm, 68, -1L)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent == null) {
            return
        }
        // Falls back to -1 when the broadcast carries no download id.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val filter = DownloadManager.Query().setFilterById(downloadId)
        // use closes the cursor, and only the first matching row is examined.
        downloadManager.query(filter).use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                when (cursor.getInt(columnIndex)) {
                    DownloadManager.STATUS_SUCCESSFUL -> onDownloadSuccess(localUri, downloadId)
                    DownloadManager.STATUS_FAILED -> onDownloadFailed(downloadId)
                }
            }
        }
    }
}
