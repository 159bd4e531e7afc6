/*
 * Writes emoji reactions to the realtime database and mirrors each successful write into local
 * Realm storage. addReaction first queues a one-shot read of the reaction node. That read gives
 * the node crtdAt and compltd=false if it lacks crtdAt, and records the user's uId if missing.
 * Without waiting for the read, writeReaction pushes the emoji entry, and only after that push
 * succeeds is the reaction stored through ReactionRepository. observeReaction is a separate
 * one-shot read that sets compltd to true on an existing node and reports through the caller's
 * completion listener.
 */
package app.background

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.veldaren.app.networking.EmojiReactions
import io.realm.Realm
import java.io.File

object EmojiReactionRepository {
    /**
     * Reads the node once rather than watching it; if the node does not exist, nothing is written
     * and the caller's listener is never called.
     */
    fun observeReaction(
        reactionId: String,
        listener: DatabaseReference.CompletionListener
    ) {
        val reactionRef = RtdbReferences.getReactionReference(reactionId)

        reactionRef.addListenerForSingleValueEvent(ReactionCompletionListener(reactionId, listener))
    }

    fun addReaction(
        reactionsRealm: Realm,
        videoId: String,
        reactionId: String,
        userId: String,
        unicode: String,
        reactTimestamp: Int,
        onFirstEmojiSuccess: () -> Unit
    ) {
        val ref = RtdbReferences.getReactionReference(reactionId)

        val listener =
            ReactionFirstEmojiListener(reactionId, onFirstEmojiSuccess, userId)

        // The read is only queued; writeReaction runs straight after without waiting for it.
        RtdbReferences.attachSingleValueListener(ref, listener)

        writeReaction(
            reactionsRealm,
            videoId,
            reactionId,
            userId,
            unicode,
            reactTimestamp
        )
    }

    private fun writeReaction(
        reactionsRealm: Realm,
        videoId: String,
        reactionId: String,
        userId: String,
        unicode: String,
        reactTimestamp: Int
    ) {
        // Resolves to reactions/<reactionId>/emjRctns/<userId>/rctns; because saveValueAtReference
        // pushes, each reaction becomes a new child with a generated key rather than replacing the
        // user's previous one.
        val ref = RtdbReferences.getReactionUserReference(reactionId, userId)

        // Stores the reaction locally once the remote write has succeeded
        RtdbReferences.saveValueAtReference(
            ref,
            EmojiReactions(unicode, reactTimestamp)
        ) {
            // Runs only in the success callback, so a failed remote write leaves no local record;
            // the Int timestamp is widened to Long for the local store.
            ReactionRepository.addEmojiReaction(
                reactionsRealm,
                videoId,
                reactionId,
                unicode,
                reactTimestamp.toLong()
            )
        }
    }

    // Path of a user's entry below the emoji reactions node
    private fun joinEmojiPath(userId: String): String =
        listOf("emjRctns", userId).joinToString(File.separator)

    /**
     * One-shot read handler that initialises the reaction node and the user's entry when they are
     * missing.
     */
    class ReactionFirstEmojiListener(
        private val reactionId: String,
        private val onFirstEmojiSuccess: () -> Unit,
        private val userId: String
    ) : ValueEventListener {

        override fun onDataChange(snapshot: DataSnapshot) {
            val ref = RtdbReferences.getReactionReference(reactionId)

            // A node without crtdAt counts as new. The callback runs at once, not after the write
            // completes.
            if (!snapshot.exists() || !snapshot.hasChild("crtdAt")) {
                // updateChildren merges, so existing children such as emjRctns are kept; crtdAt
                // takes the client clock in milliseconds.
                ref.updateChildren(newReactionData())
                onFirstEmojiSuccess.invoke()
            }

            // The child path is emjRctns/<userId>, joined with File.separator, which is "/" on
            // Android, so it addresses a nested child.
            if (!snapshot.child(joinEmojiPath(userId))
                    .hasChild("uId")
            ) {
                // Sets uId only once per user; later reactions by the same user find it and skip
                // this write.
                ref.child(
                    joinEmojiPath(userId)
                )
                    .updateChildren(mapOf("uId" to userId))
            }
        }

        // Read errors are ignored, so neither the node setup nor the callback happens.
        override fun onCancelled(error: DatabaseError) {}
    }

    class ReactionCompletionListener(
        private val reactionId: String,
        private val listener: DatabaseReference.CompletionListener
    ) : ValueEventListener {

        /**
         * Sets only compltd; the caller's listener receives the outcome of that update.
         */
        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.exists()) {
                val ref = RtdbReferences.getReactionReference(reactionId)
                ref.updateChildren(
                    mapOf("compltd" to true),
                    listener
                )
            }
        }

        override fun onCancelled(error: DatabaseError) {
            TODO("Not yet implemented")
        }
    }

    /**
     * Seeds a new node: crtdAt is System.currentTimeMillis() on this device and compltd starts
     * false until observeReaction sets it.
     */
    private fun newReactionData(): Map<String, Any> =
        mapOf(
            "crtdAt" to System.currentTimeMillis(),
            "compltd" to false
        )
}
