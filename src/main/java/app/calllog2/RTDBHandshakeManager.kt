/*
 * Keeps an in-memory set of call handshakes mirrored from a per-user Realtime Database node, and
 * hands one out when a dialed number matches. init looks up the verified user's id in the local
 * profile and attaches this object as a child listener on that node. Added and changed children
 * are parsed and stored by key, and removed children are dropped and announced on the EventBus.
 * findMatchingHandshake reads the same map and flags its match as consumed. buildIntentMessage
 * separately picks a display line for a handshake intent.
 */
package app.calllog2

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.analytics.ClevertapEventsManager
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.data.realm.ProfileRealm
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.R
import com.veldaren.app.networking.HandshakeDetails
import com.veldaren.app.networking.HandshakeIntent
import com.veldaren.app.networking.HandshakeIntentType
import com.veldaren.app.networking.OnPstnHandshakeRemoved
import com.veldaren.app.utils.isStagingBuild
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object RTDBHandshakeManager : ChildEventListener {
    private lateinit var applicationContext: Context
    /**
     * Keyed by the database child key, so a changed child overwrites its entry; entries stay here,
     * consumed or not, until onChildRemoved drops them.
     */
    private var handshakes: MutableMap<String, HandshakeDetails> = mutableMapOf()
    /**
     * Set only once a listener is attached, so an init call that bails out leaves it false and a
     * later call tries again.
     */
    private var subscribed = false

    private fun handleSnapshot(snapshot: DataSnapshot) {
        val handshake = snapshot.getValue(HandshakeDetails::class.java) ?: return
        Log.d(
            "RTDBHandshakeManager",
            "handleIncomingChild: new handshake recieved with: ${handshake.callerObjectId} handshake call is: ${handshake.rtdbCallId}"
        )

        handshakes[snapshot.key!!] = handshake

        ClevertapEventsManager.logHandshakeAdded(
            context = applicationContext,
            callId = handshake.rtdbCallId ?: "Null Call Id",
            database = "Firebase",
            timestamp = System.currentTimeMillis(),
            number = handshake.verifiedNumbers.joinToString(",")
        )

        val activeCallIds = handshakes.values.map { it.rtdbCallId }.joinToString(",")
        ClevertapEventsManager.pushCustomEvent(
            context = applicationContext,
            eventName = "Handshake Received",
            map = mapOf(
                "Call Id" to (handshake.rtdbCallId ?: "Null Call Id"),
                "Active Call Ids" to activeCallIds,
                "Number" to handshake.verifiedNumbers.joinToString(","),
            )
        )

        // Launched without waiting, so the listener callback returns before awaitHandshakeDelay
        // finishes.
        CoroutineScope(Dispatchers.IO).launch {
            HandshakeManager.awaitHandshakeDelay()
        }
    }

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        Log.d("RTDBHandshakeManager", "onChildAdded: ")
        handleSnapshot(snapshot)
    }

    /**
     * A changed child takes the same path as a new one, replacing the stored entry and sending
     * another Handshake Received event.
     */
    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        Log.d("RTDBHandshakeManager", "onChildChanged: ")
        handleSnapshot(snapshot)
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        Log.d("RTDBHandshakeManager", "onChildRemoved: ")
        // The entry is dropped by key before parsing, so it goes even if the value no longer
        // parses; the event is posted only when it parses and has a call id.
        handshakes.remove(snapshot.key)

        val handshake = snapshot.getValue(HandshakeDetails::class.java)

        if (handshake != null) {
            handshake.rtdbCallId?.let { callId ->
                EventBus.getDefault().post(OnPstnHandshakeRemoved(callId))
            }
        }
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onCancelled(error: DatabaseError) {
    }

    /**
     * Returns the first stored handshake whose verified numbers contain dialableNumber exactly,
     * that is unconsumed and younger than 5 × 60 × 1000 = 300,000 ms, or null. For example, one
     * created 240,000 ms ago matches, but one created 300,000 ms ago does not, because the check
     * is strict.
     */
    fun findMatchingHandshake(dialableNumber: String): HandshakeDetails? {
        val fiveMinutesMillis = 5 * 60 * 1000

        // Find valid handshake
        val handshake = handshakes.values.firstOrNull {
            dialableNumber in it.verifiedNumbers &&
                    !it.consumed &&
                    (System.currentTimeMillis() - it.createdAt) < fiveMinutesMillis
        } ?: return null

        // Mark as consumed
        handshake.consumed = true

        // The consumed flag is set on the map's own object, so later lookups skip it, while it
        // still counts in Active Call Ids below.
        ClevertapEventsManager.logHandshakeConsumed(
            context = applicationContext,
            callId = handshake.rtdbCallId ?: "Null Call Id",
            database = "Firebase",
            timestamp = System.currentTimeMillis(),
            number = handshake.verifiedNumbers.joinToString(",")
        )

        val activeCallIds = handshakes.values.map { it.rtdbCallId }.joinToString(",")
        ClevertapEventsManager.pushCustomEvent(
            context = applicationContext,
            eventName = "Handshake Consumed",
            map = mapOf(
                "Call Id" to (handshake.rtdbCallId ?: "Null Call Id"),
                "Active Call Ids" to activeCallIds,
            )
        )

        // Only staging builds show the toast, and it is launched on the Main dispatcher because a
        // Toast needs the main thread.
        if (isStagingBuild()) {
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(
                    applicationContext, "Hansdshake Successful", Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        return handshake
    }


    fun buildIntentMessage(handshakeIntent: HandshakeIntent, context: Context): String {
        // Branches are checked in order, so WORK, FUN or GAME wins over isUrgent; urgent and every
        // other case share the urgent array and key.
        val (messagesResId, messageKey) = when {
            handshakeIntent.intentType == HandshakeIntentType.WORK -> R.array.work_call_desc to "intent_work_messages"
            handshakeIntent.intentType == HandshakeIntentType.FUN -> R.array.fun_call_desc to "intent_fun_messages"
            handshakeIntent.intentType == HandshakeIntentType.GAME -> R.array.games_call_desc to "intent_games_messages"
            handshakeIntent.isUrgent -> R.array.urgent_call_desc to "intent_urgent_messages"
            // fallbacks
            else -> R.array.urgent_call_desc to "intent_urgent_messages"
        }

        // An empty Remote Config value falls back to the bundled array; a non-empty one must be a
        // JSON string array for Gson.
        val remoteMessages = FirebaseRemoteConfig.getInstance().getString(messageKey)
            .takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, Array<String>::class.java) }

        val messages: Array<String> = remoteMessages
            ?: context.resources.getStringArray(messagesResId)

        // random() throws on an empty array, so the chosen source must hold at least one message.
        return messages.random()
    }


    fun init(appContext: Context) {
        // The first context passed is kept; later calls don't replace it.
        if (!::applicationContext.isInitialized) {
            applicationContext = appContext
        }

        if (subscribed) return

        //listener
        val realm = ProfileRealm.realm
        val userProfile = realm.getOrCreateUserProfile()

        // Listening needs a verified profile with verified numbers and an object id, and every
        // early exit closes the realm first.
        if (!userProfile.isVerified || userProfile.getVerifiedProfileNumbers() == null) {
            realm.close()
            return
        }
        val mongodbObjectId = userProfile.mongodbObjectId ?: run {
            realm.close()
            return
        }

        realm.close()

        val handshakesRef = RtdbReferences.getNodeReference(
            "users",
            mongodbObjectId,
            RtdbKeys.securityHandshakesNode
        )

        RtdbReferences.attachListener(handshakesRef, this)

        subscribed = true
    }
}
