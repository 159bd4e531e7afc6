/*
 * Performs one-time data migrations after an app update, choosing the steps by comparing the
 * version code in its input data against fixed thresholds. Each threshold is checked on its own,
 * so an input at or below the lowest one runs every step in order: the drive metadata sync, the
 * SMS and call log migrations, the device info update, then fetching the server user document to
 * store its object id. buildInputData and buildRequest both put the value under the same key, and
 * without it the default Int.MAX_VALUE skips every step. The migration helpers open their own
 * Realm transactions and close their Realms afterwards.
 */
package com.veldaren.app.workers

import android.annotation.SuppressLint
import android.content.Context
import android.provider.CallLog
import android.provider.Telephony
import android.util.Log
import androidx.work.Data
import androidx.work.workDataOf
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.ApiClientFactory
import app.background.CallRecordingBackup
import app.background.toWorkData
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.Messages
import com.veldaren.app.networking.MongoUserDocument
import com.veldaren.app.utils.ProfileUtils
import app.calllog.FirebaseLogUtils
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.MessagesRealm
import io.realm.Realm
import io.realm.kotlin.where
import app.contacts2.getOrCreateUserProfile
import retrofit2.Response
import java.io.IOException

class UpdateHandlerWorker(private val context: Context, params: WorkerParameters) :
    Worker(context, params) {

    /**
     * For an input of 1_03_04 the first check fails and the other three run; for 2_01_031 only the
     * last one runs.
     */
    override fun doWork(): Result {
        Log.d(TAG, "doWork:")
        val fromVersionCode = inputData.getInt(
            FROM_VERSION_CODE_MOD,
            Int.MAX_VALUE
        )
        if(fromVersionCode <= 1_03_01) {
            CallRecordingBackup.syncDriveMetadata(context)
        }
        if (fromVersionCode <= 1_03_04) {
            // migrate sms and call log schemas for 1_3_4
            migrateSmsSchema(context)
            migrateCallLogNumbers(context)
        }
        if(fromVersionCode <= 2_00_058) {
            // A failed device info update returns retry before the object id step, and because the
            // worker keeps no record of finished steps, the rerun with the same input repeats the
            // earlier migrations too.
            if(!ProfileUtils.updateDeviceInfo(context)) {
                return Result.retry()
            }
        }
        if (fromVersionCode <= 2_01_031) {
            // update the objectId from mongodb
            val apiInterface = ApiClientFactory.createApi()
            val userProfileCall = apiInterface?.getUserDetails()
            // An IOException from execute asks for a retry, while a null call, when no API client
            // was created, makes the elvis return success and the step is skipped.
            val userDocumentResponse = try {
                userProfileCall?.execute()
            } catch (e: IOException) {
                return Result.retry()
            } ?: return Result.success()
            // An unsuccessful response is logged but still ends in success, so this step is not
            // retried.
            if (userDocumentResponse.isSuccessful) {
                val contactRealm = ContactsRealm.realm
                contactRealm.executeTransaction{
                    updateMongodbObjectId(contactRealm, userDocumentResponse, it)
                }
                contactRealm.close()
            } else {
                FirebaseLogUtils.logApiError(userDocumentResponse)
            }
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "UpdateHandlerWorker"
        private const val FROM_VERSION_CODE_MOD = "fromVersionCodeMod"

        fun buildInputData(fromVersionCode: Int): Data = workDataOf(FROM_VERSION_CODE_MOD to fromVersionCode)

        /**
         * Sets the profile's mongodb object id when both the response body and its id are
         * non-null; the caller runs it inside a contacts Realm transaction because it writes the
         * profile.
         */
        private fun updateMongodbObjectId(
            contactRealm: Realm,
            userDocumentResponse: Response<MongoUserDocument>,
            transactionalRealm: Realm
        ) {
            val userProfile = contactRealm.getOrCreateUserProfile()
            userDocumentResponse.body()?.id?.let {
                userProfile.mongodbObjectId = it
            }
        }

        private val SMS_PROJECTION =
            arrayOf(
                Telephony.Sms._ID,
                Telephony.Sms.STATUS,
                Telephony.Sms.DATE_SENT
            )

        fun buildRequest(fromVersionCode: Int) = mapOf(
            FROM_VERSION_CODE_MOD to fromVersionCode
        ).toWorkData()

        @SuppressLint("MissingPermission")
        private fun migrateCallLogNumbers(context: Context) {
            Log.d(TAG, "updateNumberSchema_1_3_4: ")
            val callsRealm = CallsRealm.realm
            callsRealm.executeTransaction {
                try {
                    copyCallLogNumbers(context, it)
                } catch (e: SecurityException) {
                    Log.w(TAG, "migrateCallLogNumbers: call log not readable", e)
                }
            }
            callsRealm.close()
        }

        private val CALL_LOG_PROJECTION =
            arrayOf(
                CallLog.Calls._ID,
                CallLog.Calls.NUMBER
            )

        /**
         * Walks every system call log row and writes its number into rawNumber of each CallLogs
         * record whose id equals the row's _ID; rows with a null number are skipped, and use
         * closes the cursor when the loop ends.
         */
        private fun copyCallLogNumbers(
            context: Context,
            callsTransactionalRealm: Realm
        ) {
            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                CALL_LOG_PROJECTION,
                null,
                null,
                null
            )?.use { callsCursor ->
                while (callsCursor.moveToNext()) {
                    val number = callsCursor.getString(callsCursor.getColumnIndex(CallLog.Calls.NUMBER))
                    if(number != null) {
                        val id = callsCursor.getLong(callsCursor.getColumnIndex(CallLog.Calls._ID))
                        callsTransactionalRealm.where<CallLogs>()
                            .equalTo("id", id)
                            .findAll().forEach {
                                it.rawNumber = number
                            }
                    }
                }
            }
        }

        /**
         * As with the call log, a SecurityException from the SMS provider is caught inside the
         * transaction so the worker carries on.
         */
        private fun migrateSmsSchema(context: Context) {
            Log.d(TAG, "updateSmsSchemaFor1_3_4: ")
            val messagesRealm = MessagesRealm.realm
            messagesRealm.executeTransaction {
                try {
                    migrateSmsDeliveryStatus(context, it)
                } catch (e: SecurityException) {
                    Log.w(TAG, "migrateSmsSchema: sms not readable", e)
                }
            }
            messagesRealm.close()
        }

        /**
         * For each system SMS row, the first Messages record whose smsId equals the row's _ID gets
         * dateSent and deliveryStatus from that row; rows without a match change nothing.
         */
        private fun migrateSmsDeliveryStatus(
            context: Context,
            transactionalRealm: Realm
        ) {
            context.contentResolver.query(
                Telephony.Sms.CONTENT_URI,
                SMS_PROJECTION,
                null,
                null,
                null
            )?.use {
                while (it.moveToNext()) {
                    transactionalRealm.where<Messages>()
                        .equalTo("smsId", it.getLong(it.getColumnIndex(Telephony.Sms._ID)))
                        ?.findFirst()
                        ?.let { messages ->
                            messages.dateSent =
                                it.getLong(it.getColumnIndex(Telephony.Sms.DATE_SENT))
                            messages.deliveryStatus =
                                it.getInt(it.getColumnIndex(Telephony.Sms.STATUS))
                        }
                }
            }
        }
    }
}
