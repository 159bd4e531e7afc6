/*
 * Builds realtime database references below a single child of the database root. That child's name
 * comes from "veldaren" passed through appendBuildType. Path helpers join segments with "/" below
 * it, dropping null optional segments. Listener helpers attach or detach by listener type. The two
 * writers either push a new child or write under a fixed key, calling the success callback only
 * when the write succeeds.
 */
package app.background

import android.net.Uri
import app.callrecording.engine.appendBuildType
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

object RtdbReferences : ReferenceStore<FirebaseDatabase, DatabaseReference> {

    /**
     * Resolved anew on every call from the default FirebaseDatabase instance.
     */
    private fun getDatabaseReferenceImpl(): DatabaseReference {
        val rootReference: DatabaseReference = FirebaseDatabase.getInstance().getReference()
        return rootReference.child(
            "veldaren".appendBuildType("DebugAndStaging")
        )
    }

    /**
     * Joins the two ids with "_" and returns whatever RtdbCallId.validateId makes of that string.
     */
    fun hashedDeviceCallKey(
        deviceObjectId: String,
        currentCallUUID: String
    ): String = RtdbCallId.validateId(
        deviceObjectId + "_" + currentCallUUID
    )

    /**
     * Example: baseUrl "call", callId "42", extra ("a","b") gives "call?id=42&a=b"; encodedPath
     * leaves baseUrl as given while the query values are encoded.
     */
    fun buildCallUrl(
        baseUrl: String,
        callId: String,
        extraParamaters: Pair<String, String>? = null
    ): String {
        return Uri.Builder()
            .encodedPath(baseUrl)
            .appendQueryParameter("id", callId)
            .apply {
                extraParamaters?.let {
                    appendQueryParameter(
                        it.first,
                        it.second
                    )
                }
            }
            .build()
            .toString()
    }

    /**
     * Returns the build-specific child, not the database's true root.
     */
    fun getRootReference(): DatabaseReference = getDatabaseReferenceImpl()

    override fun getDatabaseReferenceForLiveSessions(
        sessionId: String,
        key: String?
    ): DatabaseReference {
        // A null key is dropped, so the reference points at the session node itself.
        val path = listOfNotNull(
            "sessions",
            sessionId,
            key
        )

        return getNodeReference(*path.toTypedArray())
    }

    /**
     * Example: ("c1", null) gives calls/c1 and ("c1", "state") gives calls/c1/state; path may
     * itself hold several segments separated by "/".
     */
    fun getCallReference(
        rtdbCallId: String,
        path: String?
    ): DatabaseReference {
        val nodes = listOfNotNull(
            "calls",
            rtdbCallId,
            path
        )

        return getNodeReference(*nodes.toTypedArray())
    }

    /**
     * Example: ("users", "u1") gives <build child>/users/u1; with no segments the build child
     * itself is returned.
     */
    fun getNodeReference(vararg node: String): DatabaseReference {
        if (node.isEmpty()) {
            return getRootReference()
        }

        val path = node.joinToString("/")
        return getDatabaseReferenceImpl().child(path)
    }

    fun getReactionReference(reactionId: String): DatabaseReference =
        getNodeReference(
            "reactions",
            reactionId
        )

    /**
     * The same node that writeReaction pushes each emoji entry under.
     */
    fun getReactionUserReference(reactionId: String, userId: String): DatabaseReference =
        getNodeReference(
            "reactions",
            reactionId,
            "emjRctns",
            userId,
            "rctns"
        )

    fun getRtdbInstance(): FirebaseDatabase = FirebaseDatabase.getInstance()

    /**
     * Anything that is neither a ChildEventListener nor a ValueEventListener is silently not
     * attached.
     */
    fun <L> attachListener(
        databaseReference: DatabaseReference,
        listener: L
    ) {
        when (listener) {
            is ChildEventListener ->
                databaseReference.addChildEventListener(listener)

            is ValueEventListener ->
                databaseReference.addValueEventListener(listener)
        }
    }

    /**
     * Only ValueEventListener is handled; any other listener is ignored and receives nothing.
     */
    fun <L> attachSingleValueListener(
        databaseReference: DatabaseReference,
        listener: L
    ) {
        when (listener) {
            is ValueEventListener ->
                databaseReference.addListenerForSingleValueEvent(listener)
        }
    }

    /**
     * push() creates a new child with a generated key, so repeated calls append entries instead of
     * overwriting.
     */
    override fun <V> saveValueAtReference(
        databaseReference: DatabaseReference,
        value: V,
        onSuccess: () -> Unit
    ) {
        databaseReference
            .push()
            .setValue(value)
            .addOnSuccessListener {
                onSuccess.invoke()
            }
    }

    /**
     * Overwrites whatever is stored at customKey under the given reference.
     */
    override fun <V> saveValueAtReferenceWithCustomKey(
        databaseReference: DatabaseReference,
        customKey: String,
        value: V,
        onSuccess: () -> Unit
    ) {
        databaseReference
            .child(customKey)
            .setValue(value)
            .addOnSuccessListener {
                onSuccess.invoke()
            }
    }

    /**
     * Both branches make the same call; removal only takes effect on the same reference the
     * listener was attached to.
     */
    fun <L> detachListener(
        databaseReference: DatabaseReference,
        listener: L
    ) {
        when (listener) {
            is ChildEventListener ->
                databaseReference.removeEventListener(listener)

            is ValueEventListener ->
                databaseReference.removeEventListener(listener)
        }
    }
}
