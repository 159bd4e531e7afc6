/*
 * Imports the device's system call log into a local Realm store of CallLogs objects and keeps that
 * store current. syncCallLog is the entry point and branches on ContractType. Initial sync
 * backfills older calls and commits one calendar day per transaction. The other two types import
 * calls that ended after the newest stored call. Rows are read from the call log content provider,
 * ordered by call end time, and processRow turns each row into a CallLogs object, links it to a
 * coalition and logs analytics events. Other helpers resolve SIM labels, mark calls read in both
 * stores, delete a call with its recordings and note, apply call modes from the server, look up
 * user info for a number, and request phone permission before loading SIM subscriptions. Each
 * Realm instance obtained here is closed in the same method.
 */
package app.calllog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.CallLog
import android.telephony.PhoneNumberUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.JobIntentService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallNotes
import com.veldaren.app.data.db.LiveInteraction
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.QUserInfo
import com.veldaren.app.data.db.SimSubscription
import com.veldaren.app.networking.MongoCall
import com.veldaren.app.networking.Responses
import com.veldaren.app.services.SubscriptionManagerJobIntentService
import com.veldaren.app.workers.FetchCallsForDay
import com.veldaren.app.workers.SyncCallWorker
import com.veldaren.app.utils.checkAndSendDefaultDialerSwitchEvent
import com.veldaren.app.utils.getCountryDialingCode
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.toTitleCase
import app.analytics.AppsFlyerAnalytics
import app.analytics.EventOrigin
import app.analytics.ClevertapEventsManager
import app.analytics.UserAttributeReporter
import app.background.ApiClientFactory
import app.background.CallRecordingBackup
import app.background.MessengerDetector
import app.background.isOnline
import app.background.logNetworkStatus
import app.call.invite.CallTypeChooserBottomSheet
import app.call.invite.PermissionRequestDialog
import app.contacts.ContactSettings
import app.contacts.ContactSyncLevel
import app.contacts.SmsProvider
import app.contacts.SyncStatus
import app.contacts2.CallType
import app.contacts2.filterByFormattedNumber
import app.contacts2.hasLinkedUserInfo
import app.contacts2.getIntSetting
import app.contacts2.queryUnsyncedCallLogs
import app.contactsync.SyncScheduler.ContractType
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.initialsync.InitialSyncLauncher.ContractorCountListener
import calls.FormattedNumberParameters
import listeners.OnChangeListener
import callbacks.PermissionCallbackHost
import callbacks.PermissionResultCallback
import app.sync.parseIntOrMinusOne
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.kotlin.createObject
import io.realm.kotlin.where
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only immutable column lists. All mutable state lives in Realm and in the system call log,
 * so any caller with a Context and the needed Realm instances can use these methods.
 */
@Suppress("DEPRECATION")
object CallLogUtils {

    /**
     * Columns read during import. GEOCODED_LOCATION, FEATURES and the two phone account columns
     * are requested from Lollipop on. processRow reads them by name only above Lollipop, so on
     * Lollipop itself they are fetched but not stored.
     */
    private val defaultProjection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        arrayOf(
            CallLog.Calls.NUMBER,
            CallLog.Calls.DURATION,
            CallLog.Calls.DATE,
            CallLog.Calls.TYPE,
            CallLog.Calls._ID,
            CallLog.Calls.IS_READ,
            CallLog.Calls.NEW,
            CallLog.Calls.GEOCODED_LOCATION,
            CallLog.Calls.FEATURES,
            CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME,
            CallLog.Calls.PHONE_ACCOUNT_ID
        )
    } else {
        arrayOf(
            CallLog.Calls.NUMBER,
            CallLog.Calls.DURATION,
            CallLog.Calls.DATE,
            CallLog.Calls.TYPE,
            CallLog.Calls._ID,
            CallLog.Calls.IS_READ,
            CallLog.Calls.NEW
        )
    }
    /**
     * Minimal projection for the newest row. DATE and DURATION give the end time in
     * getLatestCallEnd; _ID and PHONE_ACCOUNT_COMPONENT_NAME identify the call and its source in
     * getLatestCallSource.
     */
    private val latestCallColumns = arrayOf(
        CallLog.Calls.DATE,
        CallLog.Calls._ID,
        CallLog.Calls.DURATION,
        CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME
    )

    /**
     * Checked in fetchSimSubscriptions, where the explanatory dialog appears only when neither
     * permission is held. Lazy, so the array is built on first access.
     */
    val callPermissions by lazy {
        arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
        )
    }

    /**
     * Every sortOrder is appended after an expression for the call end in milliseconds: DURATION
     * is in seconds, so it is multiplied by 1000 and added to DATE. A call with DATE 1,000,000
     * lasting 30 s sorts by 1,030,000. Because the sort key is fixed in front, callers put the
     * direction and an optional LIMIT clause in sortOrder.
     */
    @SuppressLint("MissingPermission")
    private fun queryCallLog(
        context: Context,
        projection: Array<String> = defaultProjection,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        sortOrder: String = " ASC"
    ): Cursor? = context.contentResolver.query(
        CallLog.Calls.CONTENT_URI,
        projection,
        selection,
        selectionArgs,
        "((${CallLog.Calls.DURATION}*1000) + ${CallLog.Calls.DATE}) $sortOrder"
    )

    /**
     * Selects calls whose end time is strictly after latestCallEnd, oldest first, so rows are
     * imported in chronological order. Passing 0 selects every call.
     */
    fun queryCallsAfter(
        context: Context,
        latestCallEnd: Long
    ): Cursor? = queryCallLog(
        context = context,
        selection = "((${CallLog.Calls.DURATION}*1000) + ${CallLog.Calls.DATE}) > $latestCallEnd",
        selectionArgs = null,
        sortOrder = "ASC"
    )

    /**
     * Selects calls that ended before the given time, newest first. syncCallLog passes the
     * smallest stored end time. The LIMIT caps stored plus fetched calls at 500: with 120 stored
     * calls, at most 380 rows are returned.
     */
    private fun queryCallsBefore(
        context: Context,
        earliestCallStart: Long,
        storedCallCount: Long
    ): Cursor? = queryCallLog(
        context = context,
        selection = "((${CallLog.Calls.DURATION}*1000) + ${CallLog.Calls.DATE}) < $earliestCallStart",
        selectionArgs = null,
        sortOrder = "DESC LIMIT ${500 - storedCallCount}"
    )

    /**
     * Returns the newest call's end time in milliseconds, or -1 when the cursor is null or empty.
     * DATE 5,000 with DURATION 2 s gives 5,000 + 2,000 = 7,000.
     */
    fun getLatestCallEnd(context: Context): Long = queryCallLog(
        context = context,
        projection = latestCallColumns,
        selection = null,
        selectionArgs = null,
        sortOrder = " DESC LIMIT 1"
    )?.use { cursor ->
        if (!cursor.moveToFirst()) return@use -1L
        cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)).let { date ->
            date + TimeUnit.SECONDS.toMillis(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION)))
        }
    } ?: -1L

    /**
     * Returns the newest call's system _ID and phone account component name, or (-1, null) when
     * there is none. CHANGE_SYNC compares the name with this app's package name.
     */
    private fun getLatestCallSource(context: Context): Pair<Long, String?> = queryCallLog(
        context = context,
        projection = latestCallColumns,
        selection = null,
        selectionArgs = null,
        sortOrder = " DESC LIMIT 1"
    )?.use { cursor ->
        if (!cursor.moveToFirst()) return@use Pair(-1L, null)
        Pair(
            cursor.getLong(cursor.getColumnIndex(CallLog.Calls._ID)),
            cursor.getString(cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME))
        )
    } ?: Pair(-1L, null)

    // Returns the SIM slot label and display name for a phone account handle id
    fun getSimInfo(phoneAccountHandleId: String?, realm: Realm): Pair<String, String> {
        // A null or empty handle skips the lookup. Otherwise the first subscription matching one
        // of three conditions is used: the handle converted by parseIntOrMinusOne equals
        // subscriptionId, or the handle equals the ICC id or the phone account handle id, ignoring
        // case.
        val subscription = phoneAccountHandleId?.takeIf { it.isNotEmpty() }?.let {
            val subscriptionId = it.parseIntOrMinusOne()
            realm.where<SimSubscription>()
                .beginGroup()
                    .equalTo(SimSubscription::subscriptionId.name, subscriptionId)
                    .or()
                    .equalTo(SimSubscription::iccId.name, it, Case.INSENSITIVE)
                    .or()
                    .equalTo(SimSubscription::phoneAccountHandleId.name, it, Case.INSENSITIVE)
                .endGroup()
                .findFirst()
        }
        // The slot label is 1-based, so simSlot 0 gives "1". With no match the result is ("?",
        // "Unknown").
        return Pair(
            subscription?.let { (it.simSlot + 1).toString() } ?: "?",
            subscription?.displayName ?: "Unknown"
        )
    }

    /**
     * Clears the new and unread flags on local calls in one transaction, then on the system call
     * log. Local rows match when isNew is 1 or isRead is 0. The system update runs even when no
     * local row matched, and it changes only rows with NEW = 1.
     */
    @SuppressLint("MissingPermission")
    fun markAllCallsRead(callsRealm: Realm, context: Context) {
        val newCalls = callsRealm.where<CallLogs>()
            .beginGroup()
                .equalTo(CallLogs::isNew.name, 1)
                .or()
                .equalTo(CallLogs::isRead.name, 0)
            .endGroup()
            .findAll()
        if (newCalls.size > 0) {
            val newCallIdList = ArrayList<Long>()
            callsRealm.executeTransaction { transactionalRealm ->
               markNewCallsRead(newCalls, newCallIdList, transactionalRealm)
            }
        }
        // Mark new calls as read in the system call log too
        val values = ContentValues()
        values.put(CallLog.Calls.NEW, 0)
        values.put(CallLog.Calls.IS_READ, 1)
        context.contentResolver.update(CallLog.Calls.CONTENT_URI, values, "${CallLog.Calls.NEW} = 1", null)
    }

    /**
     * Sets every result to read and not new and collects its id. It writes managed objects, so it
     * must run inside a transaction on the Realm that owns newCalls.
     */
    private fun markNewCallsRead(newCalls: RealmResults<CallLogs>, newCallIdList: ArrayList<Long>, transactionalRealm: Realm) {
        for (callLog in newCalls) {
            callLog.isRead = 1
            callLog.isNew = 0
            newCallIdList.add(callLog.id)
        }
    }

    /**
     * Each handled contract type falls through to the default dialer check and to the
     * unsynced-call check below; any other type returns before both. onChange(1000) fires after
     * INITIAL_SYNC and APP_START_SYNC. After CHANGE_SYNC it fires only when the newest system call
     * was imported.
     */
    fun syncCallLog(
        context: Context,
        callsRealm: Realm,
        auxRealm: Realm,
        contractType: ContractType,
        onChangeListener: OnChangeListener? = null,
        contractorCountListener: ContractorCountListener? = null
    ) {
        when (contractType) {
            ContractType.INITIAL_SYNC -> {
                // Backfill continues backwards from the oldest stored call end. With an empty
                // store, min returns null and Long.MAX_VALUE selects every call, subject to the
                // 500 cap.
                val earliestCallEnd = callsRealm.where<CallLogs>().min(CallLogs::dateDurationSum.name)?.toLong() ?: Long.MAX_VALUE
                val callLog = queryCallsBefore(context, earliestCallEnd, callsRealm.where<CallLogs>().count())
                // The listener receives the number of rows about to be imported (0 for a null
                // cursor) before any row is processed.
                contractorCountListener?.onBasicUpdate(456, callLog?.count ?: 0)
                importCallLog(callLog, true, context, contractorCountListener)

                UserAttributeReporter.sendPreVeldaRenCallStats(context, callsRealm)

                // This runs after import, so notes whose call has just been created can be
                // attached. linkCallNotes also deletes notes whose callId matches no stored call.
                callsRealm.executeTransaction { transactionalRealm ->
                    linkRecordingsToCalls(transactionalRealm, 3, context)
                    linkCallNotes(transactionalRealm)
                }

                // Refresh settings
                auxRealm.refresh()
                if (getIntSetting(27, 0, auxRealm) == 1) {
                    FetchCallsForDay.enqueue(context)
                }
                onChangeListener?.onChange(1000)
            }
            ContractType.APP_START_SYNC -> {
                // Imports every system call newer than the latest stored call end.
                syncFromLastCall(context, callsRealm)
                onChangeListener?.onChange(1000)
            }
            ContractType.CHANGE_SYNC -> {
                val latestCallSource = getLatestCallSource(context)

                // Imports only when the newest system call was not written by this app's phone
                // account and its _ID is not yet stored as a systemId, so repeated change
                // notifications do not reimport. When the call log is empty, the source is (-1,
                // null); null differs from the package name, so the result then depends on whether
                // a call with systemId -1 exists.
                if (latestCallSource.second != context.packageName && callsRealm.where<CallLogs>()
                        .equalTo(CallLogs::systemId.name, latestCallSource.first)
                        .findFirst() == null) {
                    syncFromLastCall(context, callsRealm)
                    onChangeListener?.onChange(1000)
                }
            }
            else -> return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) checkAndSendDefaultDialerSwitchEvent(context)
        // Enqueue worker to sync calls if required
        if (callsRealm.queryUnsyncedCallLogs().count() > 0
            && getIntSetting(63, ContactSyncLevel.UNSYNCED.code, auxRealm) == ContactSyncLevel.COMPLETE_SYNCED.code) {
            SyncCallWorker.enqueue(context)
        }
    }

    /**
     * Uses the largest stored end time. An empty store gives 0, which imports every system call.
     * initialSync is false, so rows get basic sync status, contact enrichment and per-call
     * analytics.
     */
    private fun syncFromLastCall(context: Context, callsRealm: Realm) {
        // Get most recent synced call end timestamp
        val latestCallEnd = callsRealm.where<CallLogs>().max(CallLogs::dateDurationSum.name)?.toLong() ?: 0L

        // Query device call History of new calls
        val cursor = queryCallsAfter(context, latestCallEnd)

        // Populate callLog
        importCallLog(cursor, false, context)
    }

    /**
     * A null cursor does nothing, and use closes the cursor afterwards. The method opens its own
     * calls, contacts and profile Realm instances and closes them after all rows. Column indices
     * are resolved once for the whole cursor. When forcedId is not -1, every row writes to the
     * call with that id.
     */
    private fun importCallLog(cursor: Cursor?, initialSync: Boolean, context: Context, contractorCountListener: ContractorCountListener? = null, forcedId: Long = -1L) {
        cursor?.use {
            with(cursor) {
                val callsRealm = CallsRealm.realm
                val contactsRealm = ContactsRealm.realm
                val profileRealm = ProfileRealm.realm

                val defaultCountryCode = getCountryDialingCode(context)
                val numberIndex = getColumnIndex(CallLog.Calls.NUMBER)
                val durationIndex = getColumnIndex(CallLog.Calls.DURATION)
                val dateIndex = getColumnIndex(CallLog.Calls.DATE)
                val typeIndex = getColumnIndex(CallLog.Calls.TYPE)
                val idIndex = getColumnIndex(CallLog.Calls._ID)
                val readIndex = getColumnIndex(CallLog.Calls.IS_READ)
                val newIndex = getColumnIndex(CallLog.Calls.NEW)

                val defaultCountryTag = getDeviceCountryCode(context)
                val phoneUtil = PhoneNumberUtil.getInstance()

                // Each pass runs processRow in its own transaction, and processRow advances the
                // cursor itself. During initial sync it stops after the first row of a new day, so
                // each day commits separately. Otherwise one pass consumes all rows. The loop ends
                // once a failed moveToNext leaves position equal to count.
                while (position < count) {
                    callsRealm.executeTransaction { transactionalRealm ->
                        processRow(
                            this, dateIndex, typeIndex, idIndex, durationIndex,
                            readIndex, newIndex, numberIndex,
                            initialSync, contractorCountListener,
                            cursor, callsRealm, phoneUtil,
                            defaultCountryTag, forcedId,
                            contactsRealm, profileRealm,
                            context, defaultCountryCode, transactionalRealm
                        )
                    }
                }
                // These instances are opened by this method, so they are closed here and not by
                // the callers.
                callsRealm.close()
                contactsRealm.close()
                profileRealm.close()
            }
        }
    }

    /**
     * importCallLog passes the same cursor as both callCursor and cursor. All reads and writes
     * that must be part of the current commit go through transactionalRealm.
     */
    private fun processRow(
        callCursor: Cursor,
        dateIndex: Int,
        typeIndex: Int,
        idIndex: Int,
        durationIndex: Int,
        readIndex: Int,
        newIndex: Int,
        numberIndex: Int,
        initialSync: Boolean,
        contractorCountListener: ContractorCountListener?,
        cursor: Cursor,
        callsRealm: Realm,
        phoneUtil: PhoneNumberUtil,
        defaultCountryTag: String,
        forcedId: Long,
        contactsRealm: Realm,
        profileRealm: Realm,
        context: Context,
        defaultCountryCode: String,
        transactionalRealm: Realm
    ) {
        var reachedDayBoundary = false
        // The cursor starts before the first row, so moveToNext also positions it on the first
        // call. When reachedDayBoundary is set, the current row is still imported before the loop
        // stops.
        while (!reachedDayBoundary && callCursor.moveToNext()) {
            val date = callCursor.getLong(dateIndex)

            // Finds the stored neighbour in the direction of import. Initial sync reads rows
            // newest first, so it takes the stored call starting after this row with the smallest
            // end time. Other syncs take the call starting before it with the largest end time.
            // The neighbour feeds the day-boundary check, the unsynced-call match and
            // computeCoalitionId.
            val prevCallLog = transactionalRealm.where<CallLogs>()
                .apply {
                    if (initialSync)
                        greaterThan(CallLogs::date.name, date).sort(CallLogs::dateDurationSum.name, Sort.ASCENDING)
                    else
                        lessThan(CallLogs::date.name, date).sort(CallLogs::dateDurationSum.name, Sort.DESCENDING)
                }
                .findFirst()

            // Rejected calls are stored as incoming; every other type code is kept unchanged.
            val type = if (callCursor.getInt(typeIndex) == CallLogs.CallType.REJECTED.code)
                CallLogs.CallType.INCOMING.code
            else
                callCursor.getInt(typeIndex)

            val id = callCursor.getLong(idIndex)
            val duration = callCursor.getLong(durationIndex)
            val isRead = callCursor.getInt(readIndex)
            val isNew = callCursor.getInt(newIndex)
            val phoneNumber = callCursor.getString(numberIndex)

            // Only during initial sync: when this row falls on a different day from its later
            // neighbour, coalitions are assigned and the number of rows processed so far (position
            // + 1) is reported. The flag then ends the loop after this row is imported. If
            // positions 0 to 41 share a day and position 42 is on the day before, the report is
            // 43.
            if (initialSync && prevCallLog != null && isDifferentDay(date, prevCallLog.date)) {
                assignCoalitions(transactionalRealm)
                contractorCountListener?.onCompleteUpdate(456, cursor.position + 1)
                reachedDayBoundary = true
            }

            // Rows with a null NUMBER are skipped entirely, but the cursor still advances past
            // them.
            phoneNumber?.let {
                val formattedNumber = ContactsSync.parsePhoneNumber(phoneUtil, it, defaultCountryTag)

                // first local query used for managing null state of log
                val loggedLog = if (forcedId != -1L) {
                    // forcedId targets one specific stored call by primary key, regardless of the
                    // row's systemId.
                    transactionalRealm.where<CallLogs>().equalTo(CallLogs::id.name, forcedId).findFirst()
                } else {
                    // Otherwise the row first matches a stored PSTN-to-PSTN call with the same
                    // systemId. Failing that, and only when no progress listener was passed, it
                    // takes the unsynced call with the same number dated after prevCallLog whose
                    // date is closest to this row. A row at 10:00:05 with candidates at 10:00:00
                    // and 10:02:00 picks the first. With no prevCallLog the bound is -1, which
                    // admits any date.
                    transactionalRealm.where<CallLogs>()
                            .equalTo(CallLogs::systemId.name, id)
                            .equalTo(CallLogs::modeFrom.name, CallType.PSTN.name)
                            .equalTo(CallLogs::modeTo.name, CallType.PSTN.name)
                            .findFirst()
                        ?: if (contractorCountListener == null) {
                            // Closest unsynced call with the same number after the previous call
                            transactionalRealm.where<CallLogs>()
                                .equalTo(CallLogs::syncStatus.name, ContactSyncLevel.UNSYNCED.code)
                                .equalTo(CallLogs::number.name, formattedNumber.formattedNumber)
                                .greaterThan(CallLogs::date.name, prevCallLog?.date ?: -1L)
                                .findAll()
                                .takeIf { results -> results.isNotEmpty() }
                                ?.minByOrNull { candidate -> abs(date - candidate.date) }
                        } else null
                }
                // With no match, a new call is created with forcedId as its key, or with the
                // current maximum id plus one. A maximum of 41 gives 42, and an empty store gives
                // 1.
                val callLog = loggedLog ?: transactionalRealm.createObject<CallLogs>(
                    forcedId.takeIf { it != -1L } ?: (transactionalRealm.where<CallLogs>().max(CallLogs::id.name)?.toLong() ?: 0L) + 1
                )
                // Row values overwrite the fields of a matched call as well, including a call
                // first created outside this import.
                callLog.apply {
                    systemId = id
                    number = formattedNumber.formattedNumber
                    this.rawNumber = formattedNumber.rawNumber
                    this.type = type
                    this.duration = duration
                    this.date = date
                    this.numberCountryCode = formattedNumber.countryCode
                    this.numberCountryTag = formattedNumber.countryTag
                    isPreInstall = initialSync

                    // Initial sync marks calls fully synced. Later imports mark them basic-synced
                    // and copy saved, starred, messenger and verified flags from the first contact
                    // matching the number, plus the default dialer state. isVerifiedUser is only
                    // ever raised here, never cleared.
                    if (initialSync) {
                        syncStatus = ContactSyncLevel.COMPLETE_SYNCED.code
                    } else {
                        syncStatus = ContactSyncLevel.BASIC_SYNCED.code
                        contactsRealm.filterByFormattedNumber(formattedNumber.formattedNumber).findFirst()?.let { contact ->
                            isSavedContact = true
                            isStarredContact = contact.starred == 1
                            isSmartContact = MessengerDetector.checkContactsStatus(context, contact).takeIf { status ->
                                status.isKnown()
                            }?.toBoolean() ?: false
                            if (!isVerifiedUser) isVerifiedUser = contact.hasLinkedUserInfo(contactsRealm)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            isDefaultDialer = context.isDefaultDialer()
                    }

                    // modeFrom and modeTo are not taken from the cursor. They are whatever the
                    // stored object already holds, for example values written by
                    // applyServerCallModes.
                    if (modeFrom == CallType.PSTN.name && modeTo == CallType.PSTN.name) {
                        // Don't mark as new if not a VOIP call
                        this.isRead = 1
                        this.isNew = 0
                    } else {
                        this.isRead = isRead
                        this.isNew = isNew
                    }

                    // Call end time, used for sorting
                    dateDurationSum = date + TimeUnit.SECONDS.toMillis(duration)

                    // The strict check means Lollipop itself skips these fields even though the
                    // projection includes them.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        this.geoCodedLocation = callCursor.getString(callCursor.getColumnIndex(CallLog.Calls.GEOCODED_LOCATION))
                        this.features = callCursor.getInt(callCursor.getColumnIndex(CallLog.Calls.FEATURES))
                        this.subscriptionId = callCursor.getString(callCursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID))
                        this.phoneComponentName = callCursor.getString(callCursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME))
                    }

                    // If rtdb call id is available, link related Live Interactions
                    rtdbCallId.takeIf { !it.isNullOrEmpty() }?.let { rtdbCallId ->
                        liveInteractionRoundList.addAll(
                            transactionalRealm.where<LiveInteraction>()
                                .equalTo(LiveInteraction::rtdbCallId.name, rtdbCallId)
                                .findAll()
                        )
                    }

                    // Runs after every other field is set, because computeCoalitionId compares the
                    // number, subscriptionId, date, duration and type of both calls.
                    coalitionId = computeCoalitionId(prevCallLog, callLog, transactionalRealm)
                }

                // Both paths log the call event. Non-initial imports also send an attribution
                // event, report live interaction sessions and link recordings.
                if (initialSync) {
                    ClevertapEventsManager.logNewCall(contactsRealm, profileRealm, context, callLog, defaultCountryCode)
                } else {
                    callsRealm.refresh()

                    ClevertapEventsManager.logNewCall(contactsRealm, profileRealm, context, callLog, defaultCountryCode)
                    AppsFlyerAnalytics.logCallEvents(context, callLog)

                    // distinct("name") makes each interaction name produce one session report,
                    // while syncCallsAndNotes still counts every round with that name.
                    syncCallsAndNotes(context, callsRealm, callLog.rtdbCallId, callLog.modeFrom, callLog.liveInteractionRoundList.where().distinct("name").findAll())
                    linkRecordingsToCalls(callsRealm, 2, context)
                }
            }
            // After the last row of an initial sync, coalitions are assigned once more and the
            // full row count is reported, because no day boundary follows the final day.
            if (initialSync && callCursor.count == callCursor.position + 1) {
                assignCoalitions(callsRealm)
                contractorCountListener?.onCompleteUpdate(456, cursor.position + 1)
            }
        }
    }

    /**
     * Sends one event to each of two analytics services for every entry in the list. Rounds counts
     * the LiveInteraction rows sharing the entry's rtdbCallId and name, and Total Duration sums
     * their durations. Three rounds named X lasting 10, 20 and 30 give Rounds 3 and Total Duration
     * 60. A null name is reported as "Unknown" and produces no per-name event.
     */
    fun syncCallsAndNotes(context: Context, callsRealm: Realm, rtdbCallId: String?, callMode: String, liveInteractionRoundList: RealmResults<LiveInteraction>) {
        for (liveInteraction in liveInteractionRoundList) {
            val properties = mutableMapOf<String, Any>(
                "Name" to (liveInteraction.name ?: "Unknown"),
                "Rounds" to callsRealm.where<LiveInteraction>()
                    .equalTo(LiveInteraction::rtdbCallId.name, liveInteraction.rtdbCallId)
                    .equalTo(LiveInteraction::name.name, liveInteraction.name).count(),
                "Total Duration" to callsRealm.where<LiveInteraction>()
                    .equalTo(LiveInteraction::rtdbCallId.name, liveInteraction.rtdbCallId)
                    .equalTo(LiveInteraction::name.name, liveInteraction.name).sum(LiveInteraction::duration.name).toLong(),
                "Call Type" to callMode.toTitleCase()
            )
            // Call Id is included only when the id is known.
            rtdbCallId?.let { properties["Call Id"] = it }

            ClevertapEventsManager.pushCustomEvent(context, "Live Interaction Session", properties)
            AppsFlyerAnalytics.pushCustomEvent(context, "Live Interaction Session", properties)

            liveInteraction.name?.let { name -> AppsFlyerAnalytics.pushEvent(context, "Live Interaction Session $name", null) }
        }
    }

    /**
     * All legs are applied in a single transaction, so they commit together.
     */
    fun updateCallModesFromServer(fetchCallLegsForUserResponse: List<MongoCall>, callsRealm: Realm) {
        callsRealm.executeTransaction { transactionalRealm ->
            applyServerCallModes(fetchCallLegsForUserResponse, callsRealm, transactionalRealm)
        }
    }

    /**
     * Each leg matches a local call by exact start date only, and legs with no match are skipped.
     * A missing mode defaults to VOIP. A name outside CallType makes valueOf throw, which cancels
     * the whole transaction.
     */
    private fun applyServerCallModes(fetchCallLegsForUserResponse: List<MongoCall>, callsRealm: Realm, transactionalRealm: Realm) {
        for (callMode in fetchCallLegsForUserResponse) {
            val callLog = callsRealm.where<CallLogs>()
                .equalTo(CallLogs::date.name, callMode.date)
                .findFirst() ?: continue

            with(callLog) {
                modeFrom = CallType.valueOf(callMode.modeFrom ?: CallType.VOIP.name).name
                modeTo = CallType.valueOf(callMode.modeTo ?: CallType.VOIP.name).name
                serverSyncStatus = SyncStatus.SYNCED.code
                lastSyncedAt = System.currentTimeMillis()
            }
        }
    }

    /**
     * Walks the calls still at coalitionId -1 in ascending date order. Each is compared only with
     * the previous entry in this list, so the first always starts a new coalition. Returns how
     * many calls were processed. It writes objects, so it must run inside a transaction.
     */
    private fun assignCoalitions(transactionalRealm: Realm): Int {
        transactionalRealm.where<CallLogs>()
                .sort(CallLogs::date.name, Sort.ASCENDING)
                .equalTo(CallLogs::coalitionId.name, -1L).findAll().let { uncoalesced ->
                    val count = uncoalesced.size
                    var previous: CallLogs? = null
                    for (callLog in uncoalesced) {
                        callLog.coalitionId = computeCoalitionId(previous, callLog, transactionalRealm)
                        previous = callLog
                    }
                    return count
                }
    }

    /**
     * The current call joins the previous call's coalition when both have the same number and day,
     * the same subscriptionId (checked only above Lollipop), and a short enough gap. The gap runs
     * from the previous call's end to this call's start and must be below syncIntervalMillis for
     * the same type, or retryIntervalMillis otherwise. A previous call at 10:00:00 lasting 60 s
     * and a current call at 10:01:30 give a gap of 30,000 ms.
     */
    fun computeCoalitionId(previous: CallLogs?, currentCall: CallLogs, transactionalRealm: Realm): Long {
        if (previous != null
            && previous.number == currentCall.number
            && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP || previous.subscriptionId == currentCall.subscriptionId)
            && !isDifferentDay(currentCall.date, previous.date)
        ) {
            val gap = currentCall.date - (previous.date + TimeUnit.SECONDS.toMillis(previous.duration))
            val sameType = previous.type == currentCall.type
            if ((sameType && gap < ContactSettings.syncIntervalMillis) || (!sameType && gap < ContactSettings.retryIntervalMillis)) {
                val groupList = transactionalRealm.where<CallLogs>()
                    .equalTo(CallLogs::coalitionId.name, previous.coalitionId)
                    .findAll()
                // Groups under 100 calls always accept the call. Larger groups accept it only when
                // it has the same type and the group members at indices 1 to 99 all share the
                // previous call's type.
                if (groupList.size < 100) return previous.coalitionId
                if (groupList.slice(1 until 100).all { it.type == previous.type } && sameType) return previous.coalitionId
            }
        }
        // A new coalition takes the maximum stored id plus one. When every call is still -1 this
        // gives 0, and with no calls at all the null fallback also gives 0.
        return transactionalRealm.where<CallLogs>().max(CallLogs::coalitionId.name)?.toLong()?.plus(1) ?: 0L
    }

    /**
     * A null or blank number returns the private-number label. The country is the given code, or
     * the device's when that is empty. If PhoneNumberUtils.formatNumber returns null, the
     * unformatted input is returned.
     */
    fun formatPhoneNumber(phoneNumber: String?, countryCode: String?, context: Context): String = phoneNumber?.takeIf { it.isNotBlank() }
        ?.let { PhoneNumberUtils.formatNumber(it, if (countryCode.isNullOrEmpty()) getDeviceCountryCode(context) else countryCode) ?: phoneNumber }
        ?: context.getString(R.string.label_private_phone_number)

    /**
     * Returns null when offline, on any exception, or on an unsuccessful response. Every response
     * is logged before the success check. execute() blocks, and this function does not switch
     * dispatcher itself. Exceptions are printed, recorded in Crashlytics and sent as a
     * network-crash event together with the network status.
     */
    suspend fun fetchQUserInfoForNumber(context: Context, formattedNumber: String): Responses.QUserInfo? = if (context.isOnline()) {
        try {
            ApiClientFactory.createApi(timeOutInSeconds = 60L)?.getQUserDetailsFor(formattedNumber)?.execute()
                ?.also { FirebaseLogUtils.logApiError(it) }
                ?.takeIf { it.isSuccessful }?.body()?.qUserInfo
        } catch (ex: Exception) {
            ex.printStackTrace()
            context.logNetworkStatus()
            FirebaseCrashlytics.getInstance().recordException(ex)
            ClevertapEventsManager.pushNetworkCrash(context, "utilities/v1/getQUserDetailsFor", ex, System.currentTimeMillis())
            null
        }
    } else null

    /**
     * The locally stored id for the formatted number wins. Only when it is absent is a number
     * formatted with getFormattedNumber(true, deviceCountryCode) sent to the server. The Realm is
     * closed before the network call, because that call suspends.
     */
    suspend fun getOrFetchAndGetMongoObjectIdForNumber(context: Context, contactNumber: FormattedNumberParameters, deviceCountryCode: String?): String? {
        val contactsRealm = ContactsRealm.realm
        val mongodbObjectId = contactsRealm.where<Numbers>().equalTo(Numbers::formattedNumber.name, contactNumber.formattedNumber).findFirst()?.qUserInfo?.mongodbObjectId
        contactsRealm.close()

        return mongodbObjectId ?: contactNumber.getFormattedNumber(true, deviceCountryCode)?.let {
            fetchQUserInfoForNumber(context, it)?.id
        }
    }

    /**
     * Links the Numbers row for the number to a QUserInfo with the response's id, creating one
     * when absent. A new object receives only its key; no other response fields are copied.
     * Returns false when no Numbers row matches. It runs on the IO dispatcher with a Realm opened
     * and closed there, since Realm instances are confined to one thread.
     */
    suspend fun writeQUserInfoForNumber(formattedNumber: String?, qUserInfo: Responses.QUserInfo): Boolean = withContext(Dispatchers.IO) {
        val contactsRealm = ContactsRealm.realm
        val written = contactsRealm.where<Numbers>().equalTo(Numbers::formattedNumber.name, formattedNumber).findFirst()?.let { numbers ->
            contactsRealm.executeTransaction { transactionalRealm ->
                var qUserData = transactionalRealm.where<QUserInfo>().equalTo(QUserInfo::mongodbObjectId.name, qUserInfo.id).findFirst()
                if (qUserData == null) qUserData = transactionalRealm.createObject<QUserInfo>(qUserInfo.id)
                numbers.qUserInfo = qUserData
            }
            true
        } ?: false
        contactsRealm.close()
        written
    }

    // Requests the phone state permission if needed, then loads the SIM subscriptions
    fun fetchSimSubscriptions(context: Context) {
        // Non-activity contexts do nothing. permissionState is 1 when the permission is already
        // held, which queues the subscription job. It is 0 when a request was started and -1 when
        // the permission is not declared; neither queues anything. A later result with code 999 or
        // 100 reruns this method, and it reaches state 1 once the permission is granted. The
        // callback is installed only when the activity implements PermissionCallbackHost.
        if (context is Activity) {
            val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
            val permissionState = if (context.hasPermissions(permissions)) {
                1
            } else if (context.hasDeclaredPermissions(*permissions)) {
                if (context is PermissionCallbackHost) {
                    context.setPermissionCallbackListener(object : PermissionResultCallback {
                        override fun onPermissionResult(requestCode: Int) {
                            // Code 999 and the dialog path's code 100 both rerun this.
                            if (requestCode == 999 || requestCode == 100) {
                                fetchSimSubscriptions(context)
                            }
                        }
                    })
                }
                // When neither call permission is held, an explanatory dialog asks first, and its
                // Allow button requests with code 100. Otherwise the request is made directly with
                // code 999. The dialog is shown only for an AppCompatActivity.
                if (callPermissions.none { context.hasPermission(it) }) {
                    val dialog = PermissionRequestDialog.newInstance(PermissionRequestDialog.PermissionType.CALL_PERMISSION.name)
                    dialog.setTitle(context.getString(R.string.titleCallPermissions))
                    dialog.setDescription(context.getString(R.string.descCallPermissions))
                    dialog.setClickListener(object : PermissionRequestDialog.PermissionRequestClickListener {
                        override fun onAllow() {
                            dialog.dismiss()
                            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.READ_PHONE_STATE), 100)
                        }
                    })
                    if (context is AppCompatActivity) {
                        dialog.show(context.supportFragmentManager, "pstn_call_permission_dialog")
                    }
                } else {
                    ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.READ_PHONE_STATE), 999)
                }
                0
            } else {
                -1
            }
            if (permissionState == 1) {
                JobIntentService.enqueueWork(context, SubscriptionManagerJobIntentService::class.java, 987, Intent())
            }
        }
    }

    /**
     * The context is cast to AppCompatActivity, so any other context throws ClassCastException.
     * The bundle keys are what the bottom sheet receives as arguments, and position defaults to
     * -1.
     */
    fun showCallTypeChooser(
            context: Context,
            formattedNumber: FormattedNumberParameters,
            source: EventOrigin,
            position: Int = -1
    ) {
        CallTypeChooserBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable("formattedNumber", formattedNumber)
                putSerializable("callSource", source)
                putInt("position", position)
            }
        }.run {
            show((context as AppCompatActivity).supportFragmentManager, "call_type_chooser")
        }
    }

    @SuppressLint("MissingPermission")
    fun deleteCall(context: Context, callId: Long, number: String) {
        // The system row is deleted only with WRITE_CALL_LOG, using the systemId of the local
        // call. If no local call has this id, the argument becomes the string "null", which
        // matches no system row.
        if (context.hasPermission(Manifest.permission.WRITE_CALL_LOG)) {
            val systemId = CallsRealm.realm.use { it.where<CallLogs>().equalTo(CallLogs::id.name, callId).findFirst()?.systemId }
            context.contentResolver.delete(CallLog.Calls.CONTENT_URI, "${CallLog.Calls._ID} = ? ", arrayOf(systemId.toString()))
        }

        // The transaction lambda reassigns shouldResync, so its value is read only after
        // executeTransaction returns and both Realm instances are closed.
        var shouldResync = false
        CallsRealm.realm.let { callsRealm ->
            callsRealm.executeTransaction { transactionalRealm ->
                shouldResync = deleteCallLocally(callId, shouldResync, context, transactionalRealm)
            }
            // Frequencies for the number are recomputed from the calls store after the call is
            // marked deleted, inside a transaction on the contacts store.
            ContactsRealm.realm.let { contactsRealm ->
                contactsRealm.executeTransaction { transactionalContactsRealm ->
                    recomputeFrequenciesForNumber(callsRealm, number, transactionalContactsRealm)
                }
                contactsRealm.close()
            }
            callsRealm.close()
        }
        if (shouldResync) SyncCallWorker.enqueue(context)
    }

    /**
     * Recording files are deleted from the Drive backup and locally before their Realm rows. The
     * call itself is kept and only marked DELETED, and coerceAtMost keeps the lower of its server
     * status and SYNC_REQUIRED. Returns true only for one SmsProvider value. Otherwise it passes
     * the incoming flag through, including when no call has the id.
     */
    private fun deleteCallLocally(
        callId: Long,
        shouldResync: Boolean,
        context: Context,
        transactionalRealm: Realm
    ): Boolean = transactionalRealm.where<CallLogs>().equalTo(CallLogs::id.name, callId).findFirst()?.let { call ->
        call.linkedRecordingList.forEach { callRecording ->
            CallRecordingBackup.deleteDriveFile(callRecording.fileName, context)
            deleteRecordingFile(callRecording)
        }
        call.linkedRecordingList.deleteAllFromRealm()
        transactionalRealm.where<CallNotes>().equalTo(CallNotes::callId.name, callId).findFirst()?.deleteFromRealm()
        call.syncStatus = ContactSyncLevel.DELETED.code
        call.serverSyncStatus = call.serverSyncStatus.coerceAtMost(SyncStatus.SYNC_REQUIRED.code)
        if (call.voipCallProvider == SmsProvider.PLIVO.name) true else shouldResync
    } ?: shouldResync

    private fun recomputeFrequenciesForNumber(callsRealm: Realm, number: String, transactionalContactsRealm: Realm) {
        FrequencyCalculator.recomputeForNumber(transactionalContactsRealm, callsRealm, number)
    }

    /**
     * Attaches each note that has no linked call to the call whose id equals the note's callId,
     * and deletes notes whose call does not exist. It modifies objects, so it must run inside a
     * transaction.
     */
    private fun linkCallNotes(transactionalRealm: Realm) {
        transactionalRealm.where<CallNotes>()
            .isEmpty(CallNotes::linkedCall.name)
                .findAll()
                .forEach { callNote ->
                    val callLog = transactionalRealm.where<CallLogs>()
                        .equalTo(CallLogs::id.name, callNote.callId)
                        .findFirst()

                    if (callLog == null)
                        callNote.deleteFromRealm()
                    else
                        callLog.notes = callNote
                }
    }
}
