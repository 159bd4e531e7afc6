/*
 * Builds Realm queries over CallRecordings that split rows by uploadedTimestamp (-1 or not) and by
 * whether fileAbsolutePath is set.
 */
package app.background

import com.veldaren.app.data.db.CallRecordings
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.kotlin.where

fun Realm.queryWithFilePath(): RealmQuery<CallRecordings> =
    where<CallRecordings>()
        .isNull("fileAbsolutePath")
        .greaterThan("uploadedTimestamp", 0)

fun Realm.queryLinkedUnuploaded(
    maxTimestamp: Long,
    callRecId: Long = -1L,
): RealmQuery<CallRecordings> =
    where<CallRecordings>()
        .equalTo("uploadedTimestamp", -1L)
        .isNotEmpty("linkedCall")
        .apply {
            // With the default -1, rows are bounded by end time; any other callRecId narrows to
            // that one row and maxTimestamp is ignored.
            if (callRecId == -1L) {
                lessThanOrEqualTo("recordingEndTime", maxTimestamp)
            } else {
                equalTo("id", callRecId)
            }
        }

fun Realm.queryPendingUpload(): RealmQuery<CallRecordings> =
    where<CallRecordings>()
        .notEqualTo("uploadedTimestamp", -1L)
        .isNotNull("fileAbsolutePath")
