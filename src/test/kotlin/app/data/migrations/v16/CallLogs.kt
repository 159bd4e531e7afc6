package app.data.migrations.v16

import com.veldaren.app.data.db.CallNotes
import com.veldaren.app.data.db.CallRecordings
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmModule

/** The call log as stored at schema version 16 of calls.realm, before live interactions. */
open class CallLogs : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var systemId = -1L
    var number = ""
    var rawNumber: String? = null
    var type = 0
    var coalitionId = -1L
    var isNew = 1
    var syncStatus = 0
    var subscriptionId: String? = null
    var isRead: Int = 0
    var date: Long = 0
    var duration: Long = 0
    var dateDurationSum: Long = 0
    var features: Int = 0
    var geoCodedLocation: String? = null
    var numberCountryCode: String? = null
    var numberCountryTag: String? = null
    var phoneComponentName: String? = null
    var serverSyncStatus = 0
    var mongoObjectId: String? = null
    var lastSyncedAt = -1L
    var notes: CallNotes? = null
    var mode = 0
    var deviceCallUUID: String? = null
    var voipCallProvider = 0
    var linkedRecording: CallRecordings? = null
}

@RealmModule(classes = [CallLogs::class, CallRecordings::class, CallNotes::class])
class CallsModule
