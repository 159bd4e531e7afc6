/*
 * Defines a Realm-stored call log record that holds a call's number, direction code, timing,
 * transport modes, sync state, device and contact flags, and links to recordings, interaction
 * rounds and notes. Enum values are kept as plain codes or names, and CallType.fromCode maps a
 * stored code back to its constant. When Gson is built to exclude fields without @Expose, only the
 * exposed fields are serialized, under their @SerializedName keys where given.
 */
package com.veldaren.app.data.db

import app.analytics.EventOrigin
import calls.HangupCause
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.veldaren.app.networking.HandshakeIntentType
import app.contacts.ContactSyncLevel
import app.contacts.SmsProvider
import app.contacts.SyncStatus
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import app.contacts2.CallType as CallMode

/**
 * All the call log's data
 */
open class CallLogs : RealmObject() {

    /**
     * Primary key, so Realm rejects a second object with the same id on plain insert, while
     * copyToRealmOrUpdate overwrites it.
     */
    @PrimaryKey
    var id: Long = 0

    var systemId = -1L

    @Required
    var number = ""

    var rawNumber: String? = null

    /**
     * Holds CallType.code rather than the enum, so the default is 0 (NONE); read it back through
     * CallType.fromCode.
     */
    @SerializedName("type")
    var type = CallType.NONE.code

    var coalitionId = -1L

    @SerializedName("new")
    var isNew = 1

    @SerializedName("syncStatus")
    var syncStatus = ContactSyncLevel.UNSYNCED.code

    /**
     * Stored as the enum's name, so reordering CallMode constants leaves saved rows valid, but
     * renaming one does not.
     */
    @Expose @SerializedName("modeFrom")
    var modeFrom = CallMode.PSTN.name
    @Required
    @Expose @SerializedName("modeTo")
    var modeTo = CallMode.PSTN.name
    @Expose @SerializedName("subscriptionId")
    var subscriptionId: String? = null
    @Expose @SerializedName("rtcCallId")
    var rtdbCallId: String? = null
    @Required
    @Expose @SerializedName("voipCallProvider")
    var voipCallProvider = SmsProvider.NONE.name
    @Expose
    var voipCallId: String? = null
    @Expose
    var isRTDBConnected: Boolean = false
    @SerializedName("isRead")
    var isRead: Int = 0
    @Expose @SerializedName("date")
    var date: Long = 0
    @Expose
    var position: Int = -1
    @Expose @SerializedName("duration")
    var duration: Long = 0
    @SerializedName("dateDurationSum")
    var dateDurationSum: Long = 0
    @Expose @SerializedName("features")
    var features: Int = 0
    @Expose @SerializedName("geoCodedLocation")
    var geoCodedLocation: String? = null
    @Expose @SerializedName("numberCountryCode")
    var numberCountryCode: String? = null
    @Expose @SerializedName("numberCountryTag")
    var numberCountryTag: String? = null
    @Expose @SerializedName("phoneComponentName")
    var phoneComponentName: String? = null

    @SerializedName("serverSyncStatus")
    var serverSyncStatus = SyncStatus.UNSYNCED.code
    var mongoObjectId: String? = null
    @Expose
    var isDefaultDialer = false
    @Expose
    var isVerifiedUser = false
    @Expose
    var isSmartContact = false
    @Expose
    var isStarredContact = false
    @Expose
    var isSavedContact = false
    @Expose
    var isUrgent = false
    @Expose
    var isPreInstall = true

    var lastSyncedAt = -1L
    /**
     * Starts as an empty RealmList rather than null, so callers can add to it directly.
     */
    var linkedRecordingList = RealmList<CallRecordings>()
    var liveInteractionRoundList = RealmList<LiveInteraction>()

    @Expose
    var liveParticipantCount = 0

    var hangUpSource: String? = null

    @Expose
    var startNetworkState: String? = null

    var hangUpCauseCode = HangupCause.NONE.code

    var isHandledByVeldaRen: Boolean = false

    /**
     * Defaults to Int.MIN_VALUE widened to a Double, which is -2147483648.0.
     */
    var callCost = Int.MIN_VALUE.toDouble()

    @Expose
    var source = EventOrigin.NONE.code

    @Expose
    var bluetoothActivated = false
    @Expose
    var loudspeakerActivated = false

    @Expose @Required
    var intentType = HandshakeIntentType.NONE.name

    var notes: CallNotes? = null

    enum class CallType(val code: Int) {
        NONE(0),
        INCOMING(1),
        OUTGOING(2),
        MISSED(3),
        VOICEMAIL(4),
        REJECTED(5),
        BLOCKED(6),
        ANSWERED_EXTERNALLY(7),
        UNKNOWN(-1);

        companion object {
            /**
             * Scans all constants in declaration order and returns the first one whose code
             * matches. Codes are distinct, so at most one can match. A code with no match, such as
             * 8, falls through to UNKNOWN, which is also what -1 maps to.
             */
            fun fromCode(code: Int): CallType {
                for (item in values()) {
                    if (item.code == code) return item
                }
                return UNKNOWN
            }
        }
    }
}
