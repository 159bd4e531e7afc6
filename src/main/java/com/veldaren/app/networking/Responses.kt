/*
 * Groups holder types for response data covering presigned URLs, RSA public keys, ICE servers,
 * caller lookup, user and login sync, reactions and collages; they only hold values and have no
 * methods of their own.
 */
package com.veldaren.app.networking

import java.net.URI

object Responses {

    /**
     * Both fields are lateinit, so reading either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    class GeneratePresignedUrlResponse {
        lateinit var uploadPresignedUrl: String
        lateinit var downloadPresignedUrl: String
    }

    data class EncryptionRsaPublicKeyResponse(val publicKey: String, val ttl: Long)

    data class IceServerUrlsResponse(var iceServerList: MutableList<IceServer>, var expiresAt: Long)
    /**
     * credential and username default to null, so an entry can be built from a url alone.
     */
    data class IceServer(var url: URI, var credential: String? = null, var username: String? = null)

    data class CallerIdResponse(
        val number: String,
        val name: String?,
        val nameSource: String?,
        val ownerDetails: OwnerDetails?
    )

    data class OwnerDetails(
        val userId: String,
        val name: String?,
        val lastUpdatedAt: Long,
        val isVerifiedUser: Boolean
    )

    data class QUserDetails(val isQUser: Boolean, var qUserInfo: QUserInfo?)
    data class QUserInfo(
        val id: String,
        var verifiedNumber: String?=null,
        var firebaseId: String?=null
    )

    /**
     * The defaults of -1 and null let an element be built with no arguments.
     */
    data class SyncCallLegsResponseElement(var date: Long = -1, var mongoObjectId: String?=null)

    /**
     * isClientServerTimeInSync is true whenever a caller leaves it out.
     */
    data class SyncLoginDataResponse(
        val user: MongoUserDocument,
        val isNewUser: Boolean,
        val sinceVersion: Int,
        val userSinceAndroidVersion: Int,
        val deviceObjectId: String,
        val isClientServerTimeInSync: Boolean = true,
    )

    data class UploadReactionResponse(
        val reactionObjectId: String?,
        val shortUrlId: String,
        val reactionId: String,
        val failedInsert: Boolean = false
    )

    data class GetCollageResponse(
        var collage: ReactionsCollageModel,
        var reactionDocs: List<ReactionModel>? = null,
        var ogMetadata: OGMetadata? = null
    )

}
