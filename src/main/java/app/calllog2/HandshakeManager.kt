/*
 * Keeps per-call bookkeeping in process-wide collections keyed by number strings: RTDB call ids,
 * the other party's Mongo object ids, handshake intents and the numbers that rang. updateCallState
 * is the entry point, driven by telephony state strings. On RINGING it records the number and
 * looks for a matching incoming handshake. On OFFHOOK for an outgoing call it writes this user's
 * handshake under the recipient's node, and on IDLE it clears the number's entries.
 * registerHandshake can seed ids and intents before a call, so later lookups reuse them instead of
 * fetching again.
 */
package app.calllog2

import android.content.Context
import android.telephony.TelephonyManager
import app.analytics.ClevertapEventsManager
import app.background.NetworkUtils
import app.background.RtdbCallId
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.calllog.CallLogUtils
import app.calllog.getFormattedNumber
import app.calllog.getProfileFormattedNumber
import app.calllog.ContactsSync
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.data.realm.ProfileRealm
import calls.FormattedNumberParameters
import com.veldaren.app.networking.HandshakeDetails
import com.veldaren.app.networking.HandshakeIntent
import com.veldaren.app.networking.OnVerifiedHandshakeAdded
import com.veldaren.app.utils.getDeviceCountryCode
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.UUID
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

object HandshakeManager {

    /**
     * Handshake intent per number, filled by registerHandshake or by a matched incoming handshake,
     * and read when an outgoing handshake is built.
     */
    private val handshakeIntents: MutableMap<String, HandshakeIntent> = mutableMapOf()
    private val mongoIdsByNumber: MutableMap<String, String> = mutableMapOf()
    private val callIdsByNumber: MutableMap<String, RtdbCallId> = mutableMapOf()
    /**
     * Formatted numbers seen ringing, in arrival order; += does not check for duplicates, so a
     * number can appear more than once.
     */
    private val ringingNumbers = mutableListOf<String>()
    /**
     * True from a RINGING state until IDLE or clearCall; it marks the current call as incoming so
     * that OFFHOOK skips the outgoing handshake write.
     */
    @Volatile private var incomingActive = false

    private val phoneNumberUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }

    /**
     * Resolves an incoming handshake for one number, or for every ringing number when the argument
     * is null. On a match, the call id, caller object id and optional intent are cached, and
     * OnVerifiedHandshakeAdded is posted.
     */
    suspend fun checkAndConfirmHandshake(formattedNumber: String? = null) {
        // Without a number, every number that rang is checked again.
        if (formattedNumber == null) {
            for (num in ringingNumbers) checkAndConfirmHandshake(num)
            return
        }
        // A number that already has a call id, whether matched earlier or created by
        // getOrCreateRtdbCallId, is not looked up again.
        if (callIdsByNumber[formattedNumber] != null) return

        val handshake = RTDBHandshakeManager.findMatchingHandshake(formattedNumber) ?: return

        callIdsByNumber[formattedNumber] = RtdbCallId(handshake.rtdbCallId!!)
        mongoIdsByNumber[formattedNumber] = handshake.callerObjectId!!
        // When the handshake carries no intent, any intent already registered for the number
        // stays.
        handshake.handshakeIntent?.let { handshakeIntents[formattedNumber] = it }
        EventBus.getDefault().post(OnVerifiedHandshakeAdded(formattedNumber))
    }

    /**
     * Outgoing-call path: stores this user's HandshakeDetails in the recipient's
     * securityHandshakes node, keyed by this user's object id. Nothing is written when the
     * recipient has no object id or the profile is unverified.
     */
    private suspend fun writeHandshakeToRtdb(context: Context, parsedNumber: FormattedNumberParameters, countryCode: String) {
        val formattedNumber = parsedNumber.getFormattedNumber(true, countryCode)!!
        val realm = ProfileRealm.realm
        // The finally block closes the realm even when a lookup or the write throws.
        try {
        val userProfile = realm.getOrCreateUserProfile()
        val deviceObjectId = userProfile.deviceObjectId
        val rtdbCallId = getOrCreateRtdbCallId(formattedNumber, deviceObjectId ?: "")

        val recipientObjectId = getOrSetMongoIdForOutgoingCalls(
            countryCode, parsedNumber, context
        )

        if (recipientObjectId != null && userProfile.isVerified) {
            val verifiedNumber = userProfile.getVerifiedProfileNumbers()?.getProfileFormattedNumber()!!
            val handshake = HandshakeDetails(
                callerObjectId = userProfile.mongodbObjectId!!,
                verifiedNumbers = arrayListOf(verifiedNumber),
                rtdbCallId = rtdbCallId,
                createdAt = System.currentTimeMillis(),
                consumed = false,
                handshakeIntent = getHandshakeIntents()[formattedNumber] ?: HandshakeIntent()
            )
            val connectionType = NetworkUtils.getConnectionType(context).name
            // The attempt is logged before the write and the success inside the completion
            // callback, each with its own timestamp and connection type.
            ClevertapEventsManager.logHandshakeWriteAttempted(
                context, rtdbCallId, connectionType, "Firebase", System.currentTimeMillis()
            )
            val recipientRef = RtdbReferences.getNodeReference("users", recipientObjectId, RtdbKeys.securityHandshakesNode)
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                recipientRef, handshake.callerObjectId!!, handshake
            ) {
                ClevertapEventsManager.logHandshakeWritten(
                    context, rtdbCallId, NetworkUtils.getConnectionType(context).name, "Firebase", System.currentTimeMillis()
                )
            }
        }
        } finally {
            realm.close()
        }
    }

    /**
     * Waits one second and then rescans all ringing numbers, so a handshake that was not found
     * when ringing began gets a second lookup.
     */
    suspend fun awaitHandshakeDelay() {
        delay(1000)
        checkAndConfirmHandshake()
    }

    /**
     * Seeds the id and intent maps before a call; a null argument leaves any existing entry
     * unchanged.
     */
    fun registerHandshake(dialableNumber: String, handshakeIntent: HandshakeIntent?, mongoId: String?) {
        mongoId?.let { mongoIdsByNumber[dialableNumber] = it }
        handshakeIntent?.let { getHandshakeIntents()[dialableNumber] = it }
    }

    /**
     * Returns the live mutable map itself, so callers' writes change the manager's state.
     */
    fun getHandshakeIntents() = handshakeIntents

    /**
     * Returns the cached recipient object id, or else fetches it through CallLogUtils and caches
     * only a non-null result, so a failed fetch is tried again on the next call.
     */
    suspend fun getOrSetMongoIdForOutgoingCalls(
        countryCode: String, parsedNumber: FormattedNumberParameters, context: Context
    ): String? {
        val formattedNumber = parsedNumber.getFormattedNumber(true, countryCode)!!
        mongoIdsByNumber[formattedNumber]?.let { return it }
        val mongoId = CallLogUtils.getOrFetchAndGetMongoObjectIdForNumber(context, parsedNumber, countryCode) ?: return null
        mongoIdsByNumber[formattedNumber] = mongoId
        return mongoId
    }

    /**
     * Reuses the stored call id, or else hashes the device id with a random UUID and stores the
     * result, so every later request for the same number returns the same id.
     */
    fun getOrCreateRtdbCallId(dialableNumber: String, deviceObjectId: String): String {
        var rtdbCallId = callIdsByNumber[dialableNumber]?.id
        if (rtdbCallId == null) {
            val uuid = UUID.randomUUID().toString()
            rtdbCallId = RtdbReferences.hashedDeviceCallKey(deviceObjectId, uuid)
            callIdsByNumber[dialableNumber] = RtdbCallId(rtdbCallId)
        }
        return rtdbCallId
    }

    /**
     * Either half is null when that map has no entry for the number.
     */
    fun getCallIdAndMongoId(dialableNumber: String): Pair<RtdbCallId?, String?> =
        callIdsByNumber[dialableNumber] to mongoIdsByNumber[dialableNumber]

    /**
     * Drops every per-number entry and resets incomingActive. When clearRemotely is false, it
     * first clears this user's entry in the other party's node while the object id is still
     * cached; updateCallState passes incomingActive, so this happens only when an outgoing call
     * ends.
     */
    fun clearCall(dialableNumber: String, clearRemotely: Boolean) {
        if (!clearRemotely) {
            mongoIdsByNumber[dialableNumber]?.let { removeUserCallEntry(it) }
        }
        mongoIdsByNumber.remove(dialableNumber)
        handshakeIntents.remove(dialableNumber)
        callIdsByNumber.remove(dialableNumber)
        ringingNumbers.remove(dialableNumber)
        incomingActive = false
    }

    /**
     * The number is parsed with the device country code; when phoneNumber is null or parsing
     * yields null, number-specific work is skipped but incomingActive is still updated.
     * Unrecognised state strings do nothing.
     */
    suspend fun updateCallState(state: String, context: Context, phoneNumber: String?) {
        val countryCode = getDeviceCountryCode(context)
        val parsed = phoneNumber?.let { ContactsSync.parsePhoneNumber(phoneNumberUtil, it, countryCode) }
        when (state) {
            TelephonyManager.EXTRA_STATE_RINGING -> {
                incomingActive = true
                parsed?.let {
                    it.getFormattedNumber(true, countryCode)?.let { formattedNumber ->
                        ringingNumbers += formattedNumber
                        checkAndConfirmHandshake(formattedNumber)
                    }
                }
            }
            TelephonyManager.EXTRA_STATE_IDLE -> {
                // clearCall receives incomingActive before it is reset, so false (an outgoing
                // call) removes the remote entry.
                parsed?.let {
                    it.getFormattedNumber(true, countryCode)?.let { formattedNumber ->
                        clearCall(formattedNumber, incomingActive)
                    }
                }
                incomingActive = false
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                // An OFFHOOK that follows RINGING is an answered incoming call, so no handshake is
                // written.
                if (!incomingActive && phoneNumber != null && parsed != null) {
                    writeHandshakeToRtdb(context, parsed, countryCode)
                }
            }
        }
    }

    /**
     * Writes null under this user's object id in the other party's handshake node, and returns
     * without writing when the profile has no object id; the realm is closed on both paths.
     */
    private fun removeUserCallEntry(objectIdToRemove: String) {
        val realm = ProfileRealm.realm
        val userProfile = realm.getOrCreateUserProfile()
        val nodeReference = RtdbReferences.getNodeReference("users", objectIdToRemove, RtdbKeys.securityHandshakesNode)
        val mongoId = userProfile.mongodbObjectId ?: run {
            realm.close()
            return
        }
        RtdbReferences.saveValueAtReferenceWithCustomKey(nodeReference, mongoId, null) {}
        realm.close()
    }
}
