/*
 * Realm-stored record of one call recording: its file location, size and extension, recording
 * times, the number and call type, and backup and upload status.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmObject
import io.realm.annotations.LinkingObjects
import io.realm.RealmResults

open class CallRecordings : RealmObject() {
    @PrimaryKey var id : Long = -1L
    var fileName : String? = null
    var recordingStartTime : Long = 0L
    var recordingEndTime : Long = 0L
    var number : String? = null
    var duration : Long = 0L
    var fileAbsolutePath : String? = null
    var hasListened : Boolean = false
    var backupEmail : String? = null
    var visibilityFlag : Int = 0
    /**
     * Realm fills this with the CallLogs whose linkedRecordingList holds this recording.
     */
    @LinkingObjects("linkedRecordingList")
    val linkedCall : RealmResults<CallLogs>? = null
    var previousCallStartTime : Long = -1L
    /**
     * Holds the code of a CallLogs.CallType and starts as the NONE code.
     */
    var recordedCallType : Int = CallLogs.CallType.NONE.code
    var recordingAudioSource : Int = -1
    var recordingFileExtension : String? = null
    var uploadedTimestamp : Long = -1L
    var recordingFileSize : Long = 0L
    var countryTag : String? = null
    var trialMask: Int = 0
    var countryCode :String? = null
}
