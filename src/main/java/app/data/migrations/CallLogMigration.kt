/*
 * Upgrades the call-log Realm schema one step at a time. migrate checks oldVersion against each
 * threshold from 0 to 26 in ascending order, with no else between the checks. Every block whose
 * threshold is at or above the stored version runs, and each later block sees the fields that
 * earlier blocks added or removed. Most steps add fields to CallLogs, CallRecordings or
 * LiveInteraction, then use transform to fill every existing row. Some steps retype or move data
 * by adding a new field, copying values into it and then dropping the old one. newVersion is never
 * read.
 */
package app.data.migrations

import app.analytics.EventOrigin
import app.background.addFieldIfMissing
import app.background.addListFieldIfMissing
import app.background.addObjectFieldIfMissing
import app.background.removeFieldSafely
import app.contacts.SmsProvider
import app.contacts2.CallType
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallNotes
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.data.db.LiveInteraction
import com.veldaren.app.networking.HandshakeIntentType
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmList
import io.realm.RealmMigration

class CallLogMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // With no schema available the migration returns without changing anything.
        val schema = realm.schema ?: return
        // Worked case: a stored version of 18 skips the blocks for 0 to 17 and runs every block
        // from 18 through 26, in order.
        if (oldVersion.isVersionAtMost(0)) {
            CallNotes::class.java.addTableToSchema(schema)
            schema.get(CallLogs::class.java.simpleName)
                ?.addObjectFieldIfMissing("notes", schema.get(CallNotes::class.java.simpleName)!!)
            schema.get(CallRecordings::class.java.simpleName)
                ?.addFieldIfMissing("trialMask", Int::class.java)
        }
        if (oldVersion.isVersionAtMost(1)) {
            schema.get(CallRecordings::class.java.simpleName)?.let {
                // The rename keeps the old id values in place, and the transform below then
                // replaces each one with the matching call's start time.
                it.renameField("previousCallId", "previousCallStartTime")
                it.transform { obj ->
                    val prevCallId = obj.get<Long>("previousCallStartTime")
                    // Trace: a recording holding 42 finds the CallLogs row whose id is 42 and
                    // stores that row's date; when no such row exists it stores -1 instead.
                    val callLog = realm.where(CallLogs::class.java.simpleName)
                        .equalTo(CallLogs::id.name, prevCallId)
                        .findFirst()
                    obj.setLong("previousCallStartTime", callLog?.get<Long>("date") ?: -1L)
                }
            }

        }
        if (oldVersion.isVersionAtMost(12)) {
            // transform visits every existing recording, so each one starts with -1 in the new
            // column.
            schema.get(CallRecordings::class.java.simpleName)?.addFieldIfMissing(
                "recordingAudioSource",
                Int::class.java
            )?.transform { obj -> obj.set("recordingAudioSource", -1) }
        }
        if (oldVersion.isVersionAtMost(13)) {
            schema.get(CallRecordings::class.java.simpleName)?.addFieldIfMissing(
                "uploadedTimestamp",
                Long::class.java
            )?.transform { obj -> obj.set("uploadedTimestamp", -1) }
        }
        if (oldVersion.isVersionAtMost(14)) {
            schema[CallRecordings::class.java.simpleName]?.let {
                it.addFieldIfMissing("backupEmail", String::class.java)
                it.addFieldIfMissing("countryCode", String::class.java)
                it.addFieldIfMissing("countryTag", String::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(15)) {
            schema.get(CallLogs::class.java.simpleName)?.let {
                it.addFieldIfMissing("mode", Int::class.java)
                it.addFieldIfMissing("deviceCallUUID", String::class.java)
                it.addFieldIfMissing("mongoObjectId", String::class.java)
                it.addFieldIfMissing("serverSyncStatus", Int::class.java)
                it.addFieldIfMissing("lastSyncedAt", Long::class.java)
                it.addFieldIfMissing("voipCallProvider", Int::class.java)
                it.addFieldIfMissing("rawNumber", String::class.java)
                it.addFieldIfMissing("systemId", Long::class.java)
                it.addFieldIfMissing("isNew", Int::class.java)
                // systemId starts as a copy of each row's id, and on every existing call isNew is
                // cleared to 0 and isRead is set to 1.
                it.transform { obj ->
                    obj.setLong("systemId", obj.getLong(CallLogs::id.name))
                    obj.setInt("isNew", 0)
                    obj.setInt("isRead", 1)
                }
            }
        }
        if (oldVersion.isVersionAtMost(16)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                LiveInteraction::class.java.addTableToSchema(schema)
                callLog.addFieldIfMissing("voipCallId", String::class.java)
                schema.get(LiveInteraction::class.java.simpleName)
                    ?.let {
                        callLog.addListFieldIfMissing("liveInteractionRoundList", it)
                        // This copy of id into systemId sits inside the LiveInteraction let, so it
                        // runs only when that class exists in the schema.
                        callLog.transform { obj ->
                            obj.setLong("systemId", obj.getLong("id"))
                        }
                    }
            }
        }
        if (oldVersion.isVersionAtMost(17)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                callLog.addFieldIfMissing("hangUpSource", String::class.java)
                callLog.addFieldIfMissing("callCost", Double::class.java)
                callLog.addFieldIfMissing("hangUpCauseCode", Int::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(18)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                callLog.addFieldIfMissing(CallLogs::source.name, Int::class.java)
                // Every existing call gets EventOrigin.NONE.code as its source.
                callLog.transform { obj ->
                    obj.setInt(CallLogs::source.name, EventOrigin.NONE.code)
                }
            }
        }
        if (oldVersion.isVersionAtMost(19)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                callLog.addFieldIfMissing("rtdbCallId", String::class.java)
                callLog.addFieldIfMissing(CallLogs::position.name, Int::class.java)
                callLog.addFieldIfMissing(CallLogs::startNetworkState.name, String::class.java)
                callLog.addFieldIfMissing(CallLogs::modeFrom.name, String::class.java)
                // modeFrom and modeTo are made nullable here, and the transform below fills both
                // of them for every existing row.
                callLog.setNullable(CallLogs::modeFrom.name, true)
                callLog.addFieldIfMissing(CallLogs::modeTo.name, String::class.java)
                callLog.setNullable(CallLogs::modeTo.name, true)
                // deviceCallUUID, added in the step for 15, is dropped again here, so a database
                // upgraded through both steps ends without it.
                callLog.removeField("deviceCallUUID")
                callLog.transform { obj ->
                    val mode = CallMode.values().find { it.ordinal == obj.getInt("mode") }
                    val (modeFrom: String, modeTo: String) =
                        when (mode) {
                            null, CallMode.PSTN_PSTN -> CallType.PSTN.name to CallType.PSTN.name
                            CallMode.VOIP_PSTN -> CallType.VOIP.name to CallType.PSTN.name
                            CallMode.VOIP_VOIP -> CallType.VOIP.name to CallType.VOIP.name
                        }
                    obj.setString(CallLogs::modeFrom.name, modeFrom)
                    obj.setString(CallLogs::modeTo.name, modeTo)
                }
                // mode can only be dropped after the transform above, because that transform reads
                // it.
                callLog.removeField("mode")
            }
            // LiveInteraction swaps voipCallId for rtdbCallId, and no values are carried from one
            // to the other.
            schema.get(LiveInteraction::class.java.simpleName)?.let {
                it.removeFieldSafely("voipCallId")
                it.addFieldIfMissing(LiveInteraction::rtdbCallId.name, String::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(20)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                schema.get(CallRecordings::class.java.simpleName)?.let {
                    // voipCallProvider goes from Int to a nullable String by way of this temporary
                    // column. The transform fills it, the Int column is removed, and the temporary
                    // column then takes over the old name.
                    val temporaryVariable = CallLogs::voipCallProvider.name + "_temp"
                    callLog.addRealmListField("linkedRecordingList", it)
                    callLog.addFieldIfMissing(temporaryVariable, String::class.java)
                    callLog.addFieldIfMissing(CallLogs::isDefaultDialer.name, Boolean::class.java)
                    callLog.addFieldIfMissing(CallLogs::isSavedContact.name, Boolean::class.java)
                    callLog.addFieldIfMissing(CallLogs::isStarredContact.name, Boolean::class.java)
                    callLog.addFieldIfMissing(CallLogs::isSmartContact.name, Boolean::class.java)
                    callLog.addFieldIfMissing(CallLogs::isVerifiedUser.name, Boolean::class.java)
                    callLog.addFieldIfMissing(CallLogs::isPreInstall.name, Boolean::class.java)
                    callLog.transform { obj ->
                        // Carry the single linked recording over into the new list field
                        obj.getObject("linkedRecording")?.let { recording ->
                            val recordings = RealmList<DynamicRealmObject>()
                            recordings.add(recording)
                            obj.setList("linkedRecordingList", recordings)
                        }
                        // Trace: 0 becomes SmsProvider.NONE.name, 1 becomes
                        // SmsProvider.PLIVO.name, and any other value becomes null.
                        val vcp = obj.getInt(CallLogs::voipCallProvider.name)
                        when (vcp) {
                            0 -> SmsProvider.NONE.name
                            1 -> SmsProvider.PLIVO.name
                            else -> null
                        }
                            .let {
                                obj.setString(temporaryVariable, it)
                            }
                        // Every call that exists at migration time is marked as pre-install.
                        obj.setBoolean(CallLogs::isPreInstall.name, true)
                    }
                    // These removals must follow the transform, which reads both columns. The old
                    // voipCallProvider must also be gone before the rename reuses its name.
                    callLog.removeField(CallLogs::voipCallProvider.name)
                    callLog.removeField("linkedRecording")
                    callLog.renameField(temporaryVariable, CallLogs::voipCallProvider.name)
                    // Nullability is set on the renamed column, which now carries the string
                    // values.
                    callLog.setNullable(CallLogs::voipCallProvider.name, true)
                }
            }
        }
        // From here on, each step only adds columns and runs no transform, so existing rows keep
        // whatever value a new column starts with.
        if (oldVersion.isVersionAtMost(21)) {
            schema.get(CallLogs::class.java.simpleName)?.let {
                it.addFieldIfMissing(CallLogs::isUrgent.name, Boolean::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(22)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                callLog.addFieldIfMissing(CallLogs::intentType.name, String::class.java)
                // intentType is made nullable, yet the transform fills every existing row with
                // HandshakeIntentType.NONE.name.
                callLog.setNullable(CallLogs::intentType.name, true)
                callLog.transform { obj ->
                    obj.setString(CallLogs::intentType.name, HandshakeIntentType.NONE.name)
                }
            }
        }
        if (oldVersion.isVersionAtMost(23)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                callLog.addFieldIfMissing(CallLogs::bluetoothActivated.name, Boolean::class.java)
                callLog.addFieldIfMissing(CallLogs::loudspeakerActivated.name, Boolean::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(24)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                callLog
                    .addFieldIfMissing(CallLogs::liveParticipantCount.name, Int::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(25)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                callLog
                    .addFieldIfMissing(CallLogs::isRTDBConnected.name, Boolean::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(26)) {
            schema.get(CallLogs::class.java.simpleName)?.let { callLog ->
                callLog
                    .addFieldIfMissing(CallLogs::isHandledByVeldaRen.name, Boolean::class.java)
            }
        }
    }
}
