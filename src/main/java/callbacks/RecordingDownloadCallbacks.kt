package callbacks

import io.realm.Realm

interface RecordingDownloadCallbacks {
    fun onFinished(complete: Boolean, callsRealm: Realm) {}

    fun shouldDownload(): Boolean

    fun onSkipped()

    fun onUploadFinished(callsRealm: Realm, success: Boolean, startTimeMillis: Long, recordingId: Long) {}
}
