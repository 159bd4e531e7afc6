/*
 * Holds request body types grouped in the Requests object; most are data classes with read-only
 * fields, while the abstract UserDataRequest lets its subclasses share nullable device info and
 * user profile fields that are set after construction.
 */
package com.veldaren.app.networking

import com.veldaren.app.data.db.UserProfile

object Requests {
    class PresignedUrlGenerateRequest {
        /**
         * Being lateinit, objectKey must be assigned before it is read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var objectKey: String
    }

    data class CreateCollageRequest(
        val youtubeId: String? = null,
        val contentUrl: String? = null,
        var collageEntries: List<CollageReactionEntries>? = null
    )

    data class SetUserAvatarRequest(
        val assetId: String,
    )

    abstract class UserDataRequest {
        var deviceInfo: MongoDevice? = null
        var userProfile: UserProfile? = null
    }

    /**
     * Open, unlike the other classes here, so it can be subclassed; it adds no fields of its own.
     */
    open class UnverifiedUserDataRequest: UserDataRequest()

    data class LogoutUserRequest(
        val userObjectId: String,
        val deviceObjectId: String,
        val formattedNumber: String
    )

    class ProfileVerificationRequest: UserDataRequest() {
        lateinit var requesterApplication: String
        var verifiedNumber: String? = null
        /**
         * Stays at -1L unless the caller assigns a time.
         */
        var clientTime: Long = -1L
    }

    data class NumbersSyncRequest(
        val hashedNumber: String,
        val name: String? = null,
        val accountType: String? = null,
        val accountName: String? = null,
        val rawNumber: String? = null,
        val isDeleted: Boolean = false,
        val isNumberSync: Boolean = false
    )

    data class SyncCallLegsRequest(
        val callLegs: List<MongoCall>,
        val deviceObjectId: String? = null,
    )

    data class UpdateDeviceRequest(
        val device: MongoDevice,
        val deviceObjectId: String?,
    )

    data class InstalledAppsUpdateRequest(
        val installedApps: List<String>,
    )

    data class ForceSetActiveDeviceRequest(
        val userObjectId: String,
        val deviceObjectId: String,
    )

    data class EncryptedRequest(
        val data: String,
        val iv: String,
        val aesKey: String
    )

    data class UpdateUserDevicesRequest(
        val userDevice: MongoUserDevices,
        val objectId: String
    )
}
