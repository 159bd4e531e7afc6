/*
 * Keeps reaction records in Realm, sends them to the backend API and uploads their recorded video
 * and thumbnail files to S3. A recording flow calls addVideoReaction to create a record, then
 * updateVideoFilePaths once the files exist. syncReactions then sends every video reaction still
 * below SYNCED, and a successful reply marks them SYNCED and stores the server's short URL and
 * object ids. uploadPendingMedia next uploads files only for video reactions at or above SYNCED
 * whose upload timestamp is still zero or less, and the transfer listeners stamp that timestamp on
 * completion so later passes skip the file. Collage lookups try Realm first, then the API, and
 * create a collage when neither has one, reporting results through EventBus.
 */
package app.background

import android.content.Context
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.VideoProvider
import app.contacts.SyncStatus
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.ReactionsRealm
import app.calllog.FirebaseLogUtils
import app.calllog.joinColumns
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.data.db.EmojiReactions
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.data.db.VideoReactions
import com.veldaren.app.networking.OnReactionCollageCreated
import com.veldaren.app.networking.OnReactionCollageFound
import com.veldaren.app.networking.OnReactionRecordsSynced
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.Requests
import com.veldaren.app.networking.Responses
import com.veldaren.app.networking.UserReaction
import com.veldaren.app.utils.isStagingBuild
import com.veldaren.app.utils.toTitleCase
import io.realm.Realm
import io.realm.RealmQuery
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import java.io.File

/**
 * Holds no state of its own: methods work on the Realm passed in by the caller, who owns its
 * lifecycle, while the upload listeners open and close their own ReactionsRealm instance.
 */
object ReactionRepository {

    /**
     * Builds a new TransferUtility for each upload pass, pairing a Cognito caching credentials
     * provider with the AWSMobileClient singleton's configuration.
     */
    private fun createTransferUtility(context: Context): TransferUtility {
        val inst = AWSMobileClient.getInstance()
        // Ensure this region matches the region of your S3 bucket.
        val currentRegion = Regions.AP_SOUTH_1
        val credentialsProvider = CognitoCachingCredentialsProvider(
                context,
                "YOUR_COGNITO_IDENTITY_POOL_ID",  // Identity Pool ID
                currentRegion
        )

        // The S3 client uses the same region as the credentials provider, so both resolve against
        // one region.
        val s3Client = AmazonS3Client(credentialsProvider, Region.getRegion(currentRegion))

        return TransferUtility.builder()
                .context(context)
                .awsConfiguration(inst.configuration)
                .s3Client(s3Client)
                .build()
    }

    /**
     * Turns an S3 file name into its object key, e.g. "r1_v2_u3.mp4" becomes
     * "reactions/videos/r1_v2_u3.mp4"; this matches the key uploadVideos writes to, so the synced
     * model points at the uploaded object.
     */
    private fun videoKey(fileName: String): String {
        return "reactions/videos/$fileName"
    }

    /**
     * Same for thumbnails, e.g. "r1_v2_u3.jpg" becomes "thumbnails/reactions/r1_v2_u3.jpg",
     * matching the key used by uploadThumbnails.
     */
    private fun thumbnailKey(fileName: String): String {
        return "thumbnails/reactions/$fileName"
    }

    /**
     * Both calls only schedule transfers and return at once; completion is recorded later by the
     * transfer listeners.
     */
    fun uploadPendingMedia(reactionsRealm: Realm, context: Context) {
        uploadPendingVideos(reactionsRealm, context)
        uploadPendingThumbnails(reactionsRealm, context)
    }

    fun addEmojiReaction(
        reactionsRealm: Realm,
        videoId: String,
        reactionId: String,
        unicode: String? = null,
        reactedAt: Long? = null,
        linkedShortUrlId: String? = null,
        mongodbReactionId: String? = null) {
        // The emoji id is the reaction id, "_e_" and the current emoji count, e.g. a record "r1"
        // holding two emojis gives "r1_e_2", and a record not yet created gives "r1_e_0"; the
        // count is read before the transaction starts.
        val emojiReactionId: String = "${reactionId}_e_${
            reactionsRealm.where(Reactions::class.java)
                .equalTo("reactionId", reactionId).findFirst()?.emojiReactionsList?.size ?: 0
        }"
        val newEmojiReaction = EmojiReactions()
        newEmojiReaction.id = emojiReactionId
        newEmojiReaction.unicode = unicode
        // When reactedAt is null the model's default value stays in place.
        if(reactedAt != null) newEmojiReaction.reactedAt = reactedAt

        // One transaction either appends to the existing record or creates it, so the emoji and
        // the updatedAt stamp are committed together.
        reactionsRealm.executeTransaction(Realm.Transaction { it ->
            var reactionRecords: Reactions? = it.where(Reactions::class.java)
                .equalTo("reactionId", reactionId).findFirst()

            if(reactionRecords != null) {
                reactionRecords.emojiReactionsList?.add(
                        newEmojiReaction
                )

                reactionRecords.updatedAt = System.currentTimeMillis()
                // The short URL and server object id are overwritten only when a linked short URL
                // id is given; mongodbReactionId is stored with it even when that one is null.
                if (linkedShortUrlId != null) {
                    reactionRecords.shortenedUrlId = linkedShortUrlId
                    reactionRecords.mongoObjectId = mongodbReactionId
                }
            } else {
                // createObject uses reactionId as the primary key; videoId is set only here, so an
                // existing record keeps the video id it was created with.
                reactionRecords = it.createObject(Reactions::class.java, reactionId)
                reactionRecords.videoId = videoId
                reactionRecords.updatedAt = System.currentTimeMillis()
                reactionRecords.emojiReactionsList?.add(newEmojiReaction)
                if (linkedShortUrlId != null) {
                    reactionRecords.shortenedUrlId = linkedShortUrlId
                    reactionRecords.mongoObjectId = mongodbReactionId
                }
            }
        })
    }

    fun addVideoReaction(reactionsRealm: Realm, reactionId: String, videoReactionId: String,
                         sessionId: String?, sessionCallId: String?,
                         videoId: String, fileExtension: String, thumbnailFileExtension: String,
                         recordingStartTime: Int) {
        // The user's server object id is read before any reaction data is written; the !! throws
        // if the profile has none, and nothing is stored in that case.
        val profile = ProfileRealm.realm
        val userProfile = profile.getOrCreateUserProfile()
        val userId = userProfile.mongodbObjectId!!
        profile.close()

        val newVideoReaction = VideoReactions()
        newVideoReaction.id = videoReactionId
        // File names join reaction id, video reaction id and user id with the extension appended
        // as given, e.g. "r1", "v2", "u3" and ".mp4" give "r1_v2_u3.mp4"; the extension must
        // therefore include its own dot.
        newVideoReaction.s3VideoFileName = "${reactionId}_${videoReactionId}_${userId}${fileExtension}"
        newVideoReaction.createdAt = System.currentTimeMillis()
        newVideoReaction.recordingStartTime = recordingStartTime
        newVideoReaction.s3ThumbnailFileName = "${reactionId}_${videoReactionId}_${userId}${thumbnailFileExtension}"

        reactionsRealm.executeTransaction(Realm.Transaction { it ->
            var reactionRecords: Reactions? = it.where(Reactions::class.java)
                .equalTo("reactionId", reactionId).findFirst()

            // A new video reaction has no local file paths yet, so reactionsToSync, which needs
            // localVideoFilePath, does not select it until updateVideoFilePaths fills the path in.
            if(reactionRecords != null) {
                reactionRecords.videoReactionsList?.add(newVideoReaction)
                reactionRecords.updatedAt = System.currentTimeMillis()
            } else {
                // Session ids and videoId are set only when the record is created here; later
                // video reactions on the same record leave them untouched.
                reactionRecords = it.createObject(Reactions::class.java, reactionId)
                reactionRecords.sessionId = sessionId
                reactionRecords.sessionCallId = sessionCallId
                reactionRecords.videoId = videoId
                reactionRecords.updatedAt = System.currentTimeMillis()
                reactionRecords.videoReactionsList?.add(newVideoReaction)
            }
        })
    }

    /**
     * Makes a blocking Retrofit call, so it must run off the main thread; a non-success reply is
     * logged and ignored, and any exception is recorded rather than rethrown.
     */
    private fun createCollage(realm: Realm, requests: Requests.CreateCollageRequest) {
        try {
            val response = ApiClientFactory.createApi()
                    ?.createCollage(requests)
                    ?.execute()

            response?.let { res ->
                FirebaseLogUtils.logApiError(res)
                val successfulResponse = res.takeIf { it.isSuccessful }
                successfulResponse?.let { successfulRes ->

                    realm.executeTransaction(Realm.Transaction { it ->
                        successfulRes.body()?.let { collageResponse ->
                            val newCollage = it.createObject(ReactionCollages::class.java, collageResponse.collageId)
                            newCollage.creatorUserId = collageResponse.creatorUserId
                            newCollage.isLocked = collageResponse.isLocked
                            // videoId is set only when the response carries one.
                            collageResponse.youtubeVideoId?.let {
                                newCollage.videoId = it
                            }

                            collageResponse.reactions?.let {
                                for (newCollageReaction in it) {

                                    // Each server reaction is linked at most once, and only when a
                                    // local Reactions record with that id exists; unknown ids are
                                    // skipped.
                                    val existingReaction = newCollage.reactionsList?.find {
                                        it.reactionId == newCollageReaction.reactionId
                                    }

                                    if(existingReaction == null) {
                                        val associatedReaction = realm.where(Reactions::class.java)
                                                .equalTo("reactionId", newCollageReaction.reactionId)
                                                .findFirst()

                                        associatedReaction?.let { reaction ->
                                            newCollage.reactionsList?.add(reaction)
                                        }
                                    }
                                }
                            }

                            // The created event is posted only when the reply had a body, after
                            // its reactions are linked.
                            EventBus.getDefault().post(OnReactionCollageCreated(collageResponse.collageId))
                        }
                    })
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    /**
     * Does nothing when the record or the matching video reaction is missing; removing from the
     * RealmList only unlinks the VideoReactions object from this record.
     */
    fun removeVideoReaction(reactionsRealm: Realm, reactionId: String, videoReactionId: String) {
        reactionsRealm.executeTransaction(Realm.Transaction { it ->
            val reactionRecords: Reactions? = reactionsRealm.where(Reactions::class.java)
                .equalTo("reactionId", reactionId).findFirst()

            reactionRecords?.let {
                val videoReactions = it.videoReactionsList

                videoReactions?.let {
                    val closestVideoReaction = it.find {
                        it.id == videoReactionId
                    }
                    videoReactions.remove(closestVideoReaction)
                }
            }

        })

    }

    /**
     * Returns true when nothing is pending or every insert succeeded, and false when any insert
     * failed or an exception was thrown; a null API, null response or non-success status leaves
     * hasError false, so those cases also return true.
     */
    fun syncReactions(reactionsRealm: Realm, context: Context): Boolean {
        // count() runs the query once to decide whether to sync; it is run again below to fetch
        // the records.
        val pendingReactionSyncCount = reactionsToSync(reactionsRealm).count()
        if(pendingReactionSyncCount > 0) {
            return try {
                var hasError = false
                val profile = ProfileRealm.realm
                // The profile Realm is closed in finally, so it is released even when the !!
                // throws for a missing server id.
                val userId = try {
                    profile.getOrCreateUserProfile().mongodbObjectId!!
                } finally {
                    profile.close()
                }
                // The request is built from unmanaged copies of the pending records, so building
                // it does not read live Realm objects.
                val response = ApiClientFactory.createApi()
                        ?.uploadReactions(
                                buildReactionModels(
                                        reactionsRealm.copyFromRealm(
                                                reactionsToSync(reactionsRealm).findAll()
                                        ),
                                        userId
                                )
                        )
                        ?.execute()

                response?.let { res ->
                    FirebaseLogUtils.logApiError(res)
                    val successfulResponse = res.takeIf { it.isSuccessful }
                    successfulResponse?.let { successfulRes ->
                        reactionsRealm.executeTransaction(Realm.Transaction {
                            val allInserted = applyUploadResponses(successfulRes, reactionsRealm, context, it)
                            if (!allInserted) {
                                hasError = true
                            }
                        })
                    }
                }

                // The synced event is posted whenever no exception was thrown, including after a
                // non-success reply.
                EventBus.getDefault().post(OnReactionRecordsSynced())
                !hasError
            } catch (t: Exception) {
                t.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(t)

                // The failure event records the connection type and the exception's class name.
                val params = mapOf(
                    Pair("Network Type", NetworkUtils.getConnectionType(context).name.toTitleCase()),
                    Pair("Reason", t.javaClass.name)
                )
                ClevertapEventsManager.pushEvent(context, "Reaction Insertion In Database Failed", params)
                false
            }

        }
        return true
    }

    /**
     * Blocking call; returns the body of a successful reply, and null for a missing API, a
     * non-success status or an exception.
     */
    fun fetchCollagesByUserAndVideo(userId: String, youtubeVideoId: String): List<Responses.GetCollageResponse>? {
        return try {
            ApiClientFactory.createApi()
                    ?.findCollageByUserIdAndYoutubeId(userId, youtubeVideoId)
                    ?.execute()?.let { res ->
                        FirebaseLogUtils.logApiError(res)
                        res.takeIf { it.isSuccessful }?.body()
                    }
        } catch (t: Exception) {
            t.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(t)
            null
        }
    }

    /**
     * Stamps openedAt with the current time; a collage id not in Realm is a no-op.
     */
    fun markCollageOpened(collageId: String, reactionsRealm: Realm) {
        reactionsRealm.executeTransaction(Realm.Transaction { it ->
            val newCollage = it.where(ReactionCollages::class.java)
                    .equalTo("collageId", collageId)
                    .findFirst()

            newCollage?.let {
                it.openedAt = System.currentTimeMillis()
            }
        })
    }

    /**
     * Returns a managed object tied to the given Realm, usable only while that Realm is open and
     * on its thread.
     */
    fun findCollageById(collageId: String, reactionsRealm: Realm): ReactionCollages? {
        return reactionsRealm.where(ReactionCollages::class.java)
                .equalTo("collageId", collageId)
                .findFirst()
    }

    private fun findCollageByVideoId(reactionsRealm: Realm, youtubeVideoId: String): ReactionCollages? {
        return reactionsRealm.where(ReactionCollages::class.java)
                .equalTo("videoId", youtubeVideoId)
                .findFirst()
    }

    /**
     * Takes one of three paths: a local collage for the video posts its id and local thumbnail
     * paths; otherwise a collage found on the server posts its id, thumbnail URLs and a user name;
     * otherwise a new collage is requested.
     */
    fun linkCollageToReactions(reactionsRealm: Realm, userId: String, youtubeVideoId: String) {
        findCollageByVideoId(reactionsRealm, youtubeVideoId)?.let { collage ->
            var tmbList = collage.reactionsList?.find {
                it.videoId == youtubeVideoId
            }?.videoReactionsList?.map { it.localThumbnailFilePath }

            // No matching reaction or no video reactions still posts the found event, with an
            // empty list.
            if(tmbList == null) tmbList = emptyList()

            EventBus.getDefault().post(OnReactionCollageFound(collage.collageId, tmbList))
        } ?: run {
            // A failed fetch also returns null, so network errors lead to the create branch below.
            val res = fetchCollagesByUserAndVideo(userId, youtubeVideoId)

            if(!res.isNullOrEmpty()) {
                val latestCollage = res.first()
                // When the first collage has no reactionDocs, nothing is posted and no collage is
                // created.
                latestCollage.reactionDocs?.let { reactionDocs ->
                    val thumbnailList = mutableListOf<String?>()
                    // Thumbnail URLs from all docs are flattened in order into one list.
                    reactionDocs.forEach {
                        it.reactions?.forEach {
                            thumbnailList.add(it.thumbnailUrl)
                        }
                    }

                    // The user name comes from the last reaction of the first doc; any missing
                    // level gives null.
                    val lastReaction = reactionDocs.firstOrNull()?.reactions?.lastOrNull()

                    EventBus.getDefault().post(OnReactionCollageFound(res.first().collage
                            .collageId, thumbnailList, lastReaction?.userDetails?.userName))
                }
            } else {
                createCollage(reactionsRealm, Requests.CreateCollageRequest(youtubeVideoId))
            }
        }
    }

    fun findReactionById(reactionsRealm: Realm, reactionId: String): Reactions? {
        return reactionsRealm.where(Reactions::class.java)
            .equalTo("reactionId", reactionId).findFirst()
    }

    /**
     * Selects records with a video reaction that has a thumbnail path, is at least SYNCED and has
     * no upload timestamp; each condition is a link query on the list, so uploadThumbnails
     * re-checks every video reaction before uploading.
     */
    private fun pendingThumbnailUploads(realm: Realm): RealmQuery<Reactions> {
        return realm.where(Reactions::class.java)
                .isNotNull(joinColumns("videoReactionsList", VideoReactions::localThumbnailFilePath.name))
                .greaterThanOrEqualTo(joinColumns("videoReactionsList", VideoReactions::serverSyncStatus.name), SyncStatus.SYNCED.code)
                .lessThanOrEqualTo(joinColumns("videoReactionsList", VideoReactions::thumbnailUploadedTimestamp.name), 0L)
    }

    /**
     * Same selection for video files, keyed on the video path and videoUploadedTimestamp;
     * uploadVideos re-checks each video reaction as well.
     */
    private fun pendingVideoUploads(realm: Realm): RealmQuery<Reactions> {
        return realm.where(Reactions::class.java)
                .isNotNull(joinColumns("videoReactionsList", VideoReactions::localVideoFilePath.name))
                .greaterThanOrEqualTo(joinColumns("videoReactionsList", VideoReactions::serverSyncStatus.name), SyncStatus.SYNCED.code)
                .lessThanOrEqualTo(joinColumns("videoReactionsList", VideoReactions::videoUploadedTimestamp.name), 0L)
    }

    /**
     * Pending sync means a video reaction with a local video path whose status is below SYNCED;
     * buildReactionModels then keeps only the unsynced video reactions of each record.
     */
    private fun reactionsToSync(realm: Realm): RealmQuery<Reactions> {
        return realm.where(Reactions::class.java)
                .isNotNull(joinColumns("videoReactionsList", VideoReactions::localVideoFilePath.name))
                .lessThan(joinColumns("videoReactionsList", VideoReactions::serverSyncStatus.name), SyncStatus.SYNCED.code)
    }

    /**
     * The return inside let leaves the whole function with the body of a successful reply, or null
     * for a non-success one; a missing API or an exception falls through to the final null.
     */
    fun fetchCollage(collageId: String): Responses.GetCollageResponse? {
        try {
            val response = ApiClientFactory.createApi()
                    ?.getCollage(collageId)
                    ?.execute()

            response?.let { res ->
                FirebaseLogUtils.logApiError(res)
                return res.takeIf { it.isSuccessful }?.body()
            }
        } catch (t: Exception) {
            t.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(t)
        }

        return null
    }

    fun updateVideoFilePaths(reactionsRealm: Realm, reactionId: String,
                                     videoReactionId: String, filepath: String, thumbnailFilePath: String,
                                     recordingEndTime: Int,
                                     width: Int, height: Int,
                                     videoId: String?) {
        // The record must match both reactionId and videoId, and the video reaction is looked up
        // by id within that record's list; any miss makes the whole call a no-op.
        reactionsRealm.executeTransaction(Realm.Transaction { it ->
            val reactionRecords: Reactions? = reactionsRealm.where(Reactions::class.java)
                    .equalTo("reactionId", reactionId).equalTo("videoId", videoId).findFirst()

            var videoReaction: VideoReactions? = null
            reactionRecords?.videoReactionsList?.let {
                videoReaction = it.where()?.equalTo("id", videoReactionId)?.findFirst()
            }

            videoReaction?.let {
                // Setting localVideoFilePath is what makes this reaction eligible for
                // reactionsToSync and, once synced, for the upload queries.
                it.localVideoFilePath = filepath
                it.recordingEndTime = recordingEndTime
                it.width = width
                it.height = height
                it.localThumbnailFilePath = thumbnailFilePath
            }
        })
    }

    /**
     * Works on unmanaged copies and schedules one S3 upload per eligible video reaction; the
     * transfers run in the background and report through VideoUploadListener.
     */
    private fun uploadVideos(context: Context, pendingUploads: List<Reactions>) {
        val transferUtility = createTransferUtility(context)

        pendingUploads.forEach {
            val reactions = it

            it.videoReactionsList?.forEach {
                val videoReaction = it
                // return@forEach skips to the next video reaction: already uploaded (timestamp
                // above zero) or not yet synced to the server.
                if (it.videoUploadedTimestamp > 0L || it.serverSyncStatus < SyncStatus.SYNCED.code) return@forEach

                val localVideoFilePath = it.localVideoFilePath
                if (localVideoFilePath != null) {
                    // A missing local file is skipped without changing the record, so it stays
                    // pending on later passes.
                    if(!File(localVideoFilePath).exists()) return@forEach
                    // Duration is end minus start recording time, e.g. start 5 and end 20 give 15;
                    // the same map is passed to the listener, which adds fields to it on
                    // completion or error.
                    val constructedEvent = mutableMapOf<String, Any>(
                            Pair("Session ID", reactions.sessionId ?: "Null"),
                            Pair("Size", File(localVideoFilePath).length()),
                            Pair("Duration", it.recordingEndTime - it.recordingStartTime),
                            Pair("Codec", "h.264"),
                            Pair("Network Type", NetworkUtils.getConnectionType(context).name.toTitleCase()),
                            Pair("Reaction Id", reactions.reactionId),
                            Pair("Is Private", !isStagingBuild()),
                            Pair("Content Type", VideoProvider.YOUTUBE.label),
                            Pair("Content Id", reactions.videoId ?: "Null"),
                            Pair("Height", it.height),
                            Pair("Width", it.width),
                            Pair("From Time", it.recordingStartTime),
                            Pair("To Time", it.recordingEndTime),
                            Pair("Collage ID", reactions.linkedCollage
                                    ?.firstOrNull()?.collageId ?: "Null")
                    )

                    ClevertapEventsManager.pushEvent(context, "Reaction Upload Started", constructedEvent)

                    // Taken just before scheduling so the listener can report the upload's elapsed
                    // time.
                    val uploadStartTimeMillis = System.currentTimeMillis()
                    // Uploaded with a public-read ACL under the same "reactions/videos/" prefix
                    // that videoKey gives the synced model.
                    val uploadObserver = transferUtility.upload(
                            if (isStagingBuild()) {
                                "example-sessions-staging"
                            } else {
                                "example-sessions"
                            },
                            "reactions/videos/${it.s3VideoFileName}",
                            File(localVideoFilePath),
                            CannedAccessControlList.PublicRead
                    )

                    uploadObserver.setTransferListener(VideoUploadListener(reactions, videoReaction, constructedEvent, uploadStartTimeMillis, context))
                }
            }
        }
    }

    /**
     * Same flow as uploadVideos for thumbnails, without analytics events.
     */
    private fun uploadThumbnails(context: Context, pendingUploads: List<Reactions>) {
        val transferUtility = createTransferUtility(context)
        pendingUploads.forEach {
            val reactions = it
            it.videoReactionsList?.forEach {
                // Skips thumbnails already uploaded or whose reaction is not yet synced.
                if (it.thumbnailUploadedTimestamp > 0L || it.serverSyncStatus < SyncStatus.SYNCED.code) return@forEach
                val localThumbnailFilePath = it.localThumbnailFilePath
                if (localThumbnailFilePath != null) {
                    // A missing thumbnail file is skipped and stays pending.
                    if(!File(localThumbnailFilePath).exists()) return@forEach

                    val uploadObserver = transferUtility.upload(
                            if (isStagingBuild()) {
                                "example-sessions-staging"
                            } else {
                                "example-sessions"
                            },
                            "thumbnails/reactions/${it.s3ThumbnailFileName}",
                            File(localThumbnailFilePath),
                            CannedAccessControlList.PublicRead
                    )

                    // The listener receives the copied record and video reaction so it can find
                    // the stored versions by id later.
                    uploadObserver.setTransferListener(ThumbnailUploadListener(reactions, it))
                }
            }
        }
    }

    private fun uploadPendingVideos(realm: Realm, context: Context) {
        // Offline calls return without scheduling anything; pending files are picked up again on a
        // later call.
        if (!context.isOnline()) return
        val pendingUploads = pendingVideoUploads(realm)
        if (pendingUploads.count() > 0) {
            // Video upload pending.
            val uploads = realm.copyFromRealm(pendingUploads.findAll())
            uploadVideos(context, uploads)
        }
    }

    private fun uploadPendingThumbnails(realm: Realm, context: Context) {
        if (!context.isOnline()) return
        val pendingUploads = pendingThumbnailUploads(realm)
        if (pendingUploads.count() > 0) {
            // Thumbnail upload pending.
            val uploads = realm.copyFromRealm(pendingUploads.findAll())
            uploadThumbnails(context, uploads)
        }
    }

    /**
     * Holds detached copies of the record and video reaction; on COMPLETED it stamps
     * videoUploadedTimestamp on the stored record and sends the uploaded events, and every other
     * state is ignored.
     */
    private class VideoUploadListener(
        private val reactions: Reactions,
        private val videoReaction: VideoReactions,
        private val map: MutableMap<String, Any>,
        private val uploadStartTimeMillis: Long,
        val context: Context
    ) :
            TransferListener {

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

        override fun onStateChanged(id: Int, state: TransferState?) {
            if (TransferState.COMPLETED == state) {
                // Upload complete. Update Realm record so that the file is not scheduled for another
                // upload attempt.
                ReactionsRealm.realm.apply {
                    // The held objects are unmanaged copies, so the stored video reaction is found
                    // again by reaction id and video reaction id; writing to the copies would not
                    // persist.
                    executeTransaction(Realm.Transaction { it ->
                        val reactionRecords: Reactions? = it.where(Reactions::class.java)
                                .equalTo("reactionId", reactions.reactionId)
                                .findFirst()

                        var videoReactionRecord: VideoReactions? = null
                        reactionRecords?.videoReactionsList?.let { videoStub ->
                            videoReactionRecord = videoStub.where()?.equalTo("id", videoReaction.id)
                                    ?.findFirst()
                        }

                        videoReactionRecord?.let { vrr ->
                            vrr.videoUploadedTimestamp = System.currentTimeMillis()
                        }
                    })
                    // Closes the Realm instance opened in this callback.
                    close()
                }

                // shortenedUrlId comes from the copy made when the upload was scheduled, not
                // reread from Realm.
                reactions.shortenedUrlId?.let {
                    map["Short URL Id"] = it
                }

                val currentTimeMillis = System.currentTimeMillis()
                // Elapsed milliseconds from scheduling to completion, e.g. scheduled at 1000 and
                // completed at 4000 gives 3000.
                map["Time to Upload"] = currentTimeMillis - uploadStartTimeMillis

                ClevertapEventsManager.pushEvent(context, "Reaction Uploaded", map)
                AppsFlyerAnalytics.pushEvent(context, "Reaction Uploaded", map)
            }
        }

        /**
         * No timestamp is written on error, so the video stays in pendingVideoUploads and is tried
         * again on the next pass; a null exception sends no event.
         */
        override fun onError(id: Int, e: Exception?) {
            e?.let {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)

                reactions.shortenedUrlId?.let {
                    map["Short URL Id"] = it
                }

                map["Reason"] = it::class.java.simpleName
                ClevertapEventsManager.pushEvent(context, "Reaction Upload Failed", map)
            }
        }
    }

    /**
     * Like VideoUploadListener but for thumbnails: on COMPLETED it stamps
     * thumbnailUploadedTimestamp on the stored video reaction, with no analytics.
     */
    private class ThumbnailUploadListener(
        private val reactions: Reactions,
        private val videoReaction: VideoReactions) :
        TransferListener {

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

        override fun onStateChanged(id: Int, state: TransferState?) {
            if (TransferState.COMPLETED == state) {
                // Upload complete. Update Realm record so that the file is not scheduled for another
                // upload attempt.
                ReactionsRealm.realm.apply {

                        // The stored video reaction is found again by ids because the held objects
                        // are detached copies.
                        executeTransaction(Realm.Transaction { it ->
                            val reactionRecords: Reactions? = it.where(Reactions::class.java)
                                    .equalTo("reactionId", reactions.reactionId)
                                    .findFirst()

                            var videoReactionRecord: VideoReactions? = null
                            reactionRecords?.videoReactionsList?.let { videoStub ->
                                videoReactionRecord = videoStub.where()?.equalTo("id", videoReaction.id)
                                        ?.findFirst()
                            }

                            videoReactionRecord?.let {
                                it.thumbnailUploadedTimestamp  = System.currentTimeMillis()
                            }
                        })

                        // Closes the Realm instance opened in this callback.
                        close()
                }
            }
        }

        /**
         * Only records the exception; the thumbnail stays pending and is retried on a later pass.
         */
        override fun onError(id: Int, e: Exception?) {
            e?.let {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    /**
     * Each reaction's user reactions are collected into their own list when its model is
     * built.
     */
    private fun buildReactionModels(reactions: List<Reactions>, userId: String): List<ReactionModel> {
        // Only video reactions below SYNCED are sent, with duration computed as end minus start
        // time; the !! on file names throws if either is missing, which syncReactions catches as a
        // failed sync.
        return reactions.map {
            val userReactions = mutableListOf<UserReaction>()
            it.videoReactionsList?.filter {
                it.serverSyncStatus < SyncStatus.SYNCED.code
            }?.forEach {
                userReactions.add(
                    UserReaction(
                            userId,
                            it.width,
                            it.height,
                            it.recordingStartTime,
                            it.recordingEndTime - it.recordingStartTime,
                            videoKey(it.s3VideoFileName!!),
                            thumbnailUrl = thumbnailKey(it.s3ThumbnailFileName!!)
                    )
                )
            }
            // The model carries the record's ids and the filtered list, so already synced video
            // reactions of the same record are not sent again.
            ReactionModel(it.reactionId, it.sessionId,
                    it.sessionCallId, it.videoId, userReactions)
        }
    }

    /**
     * Called inside syncReactions' transaction; returns false when any entry reports failedInsert,
     * and true for a null body or an empty list.
     */
    private fun applyUploadResponses(response: Response<List<Responses.UploadReactionResponse>>,
                                     reactionsRealm: Realm,
                                     context: Context, realm: Realm): Boolean {
        var hasUploadError = false
        val uploadResponses = response.body()
        uploadResponses?.forEach { uploadRes ->
            if(!uploadRes.failedInsert) {
                // A reaction id not found locally is skipped, but its success event is still sent.
                reactionsRealm.let {
                    it.where(Reactions::class.java)
                            .equalTo("reactionId", uploadRes.reactionId)
                            .findFirst()?.also {
                        it.shortenedUrlId = uploadRes.shortUrlId
                        it.mongoObjectId = uploadRes.reactionObjectId
                        it.videoReactionsList?.forEach {
                            // Every video reaction on the record is marked SYNCED, which moves it
                            // out of reactionsToSync and into the upload queries.
                            it.serverSyncStatus = SyncStatus.SYNCED.code
                        }
                    }
                }

                val params = mapOf(
                        Pair("Reaction Id", uploadRes.reactionId),
                        Pair("Short URL Id", uploadRes.shortUrlId),
                        Pair("Is Private", !isStagingBuild()),
                        Pair("Network Type", NetworkUtils.getConnectionType(context).name.toTitleCase()))

                ClevertapEventsManager.pushEvent(context, "Reaction Insertion In Database Succeeded", params)
            } else {
                // Failed entries leave their records unchanged, so they are selected again on the
                // next sync.
                hasUploadError = true
            }
        }
        return !hasUploadError
    }

}
