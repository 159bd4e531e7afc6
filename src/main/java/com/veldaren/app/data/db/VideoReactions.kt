/*
 * Realm-stored record for a video and its thumbnail: local file paths, recording start and end
 * times, dimensions, remote file names, upload timestamps and a server sync status.
 */
package com.veldaren.app.data.db

import app.contacts.SyncStatus
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Declared open because Realm builds proxy subclasses of its model classes. Numeric fields start
 * at -1 until they are assigned.
 */
open class VideoReactions: RealmObject() {
    @PrimaryKey
    var id: String? = null
    var localVideoFilePath: String? = null// path of local video file
    var localThumbnailFilePath: String? = null
    var recordingStartTime: Int = -1
    var recordingEndTime: Int = -1
    var createdAt: Long = -1
    var width: Int = -1
    var height: Int = -1
    var s3VideoFileName: String? = null
    var s3ThumbnailFileName: String? = null
    var videoUploadedTimestamp: Long = -1
    var thumbnailUploadedTimestamp: Long = -1
    /**
     * Starts as the code of SyncStatus.UNSYNCED, so a newly created record begins as not yet
     * synced.
     */
    var serverSyncStatus = SyncStatus.UNSYNCED.code
}
