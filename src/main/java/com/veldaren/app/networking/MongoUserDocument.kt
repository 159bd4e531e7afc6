/*
 * Holds one user's profile as a mutable data class that Gson reads from and writes to JSON. Every
 * property has a default, so a key missing from the JSON leaves null, false, 0, -1 or an empty
 * list. Several properties also carry @RemoteExposed. Nested lists and objects hold contact
 * metadata, devices, profile numbers, badges and assets.
 */
package com.veldaren.app.networking

import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.data.db.RemoteExposed
import com.google.gson.annotations.SerializedName

data class MongoUserDocument(
        @SerializedName("id")
        var id: String? = null,

        @RemoteExposed
        var name: String? = null,

        @RemoteExposed
        var displayName: String? = null,

        @RemoteExposed
        var nickname: String? = null,
        @RemoteExposed
        var profilePictureUrl: String? = null,
        @RemoteExposed
        @SerializedName("isVerified")
        var isVerified: Boolean = false,

        @SerializedName("isObsolete")
        var isObsolete: Boolean = false,

        @SerializedName("updatedAt")
        var updatedAt: Long = -1,

        @RemoteExposed
        @SerializedName("firebaseId")
        var firebaseId: String? = null,

        @SerializedName("verifiedNumber")
        var verifiedNumber: String? = null,

        @SerializedName("devices")
        var devices: List<MongoUserDevices> = ArrayList(),

        @SerializedName("createdAt")
        var createdAt: Long = -1,

        @SerializedName("stitchId")
        var stitchId: String? = null,

        @RemoteExposed
        @SerializedName("email")
        var email: List<MongoUserMetaDataDocument> = ArrayList(),

        @RemoteExposed
        @SerializedName("organization")
        var organization: List<MongoUserMetaDataDocument> = ArrayList(),

        @RemoteExposed
        @SerializedName("postalAddress")
        var postalAddress: List<MongoUserMetaDataDocument> = ArrayList(),

        @RemoteExposed
        @SerializedName("website")
        var website: List<MongoUserMetaDataDocument> = ArrayList(),

        @RemoteExposed
        @SerializedName("note")
        var note: List<MongoUserMetaDataDocument> = ArrayList(),

        @RemoteExposed
        @SerializedName("profileNumbersList")
        var profileNumbersList: List<ProfileNumbers> = ArrayList(),


        @RemoteExposed
        @SerializedName("userAssets")
        var userAssets: UserAssets? = null,

        @RemoteExposed
        @SerializedName("username")
        var username: String? = null,

        @RemoteExposed
        var currency: Long = 0L,

        @RemoteExposed
        var totalCurrency: Long = 0L,

        @RemoteExposed
        var totalCollagesCount: Long = 0L,

        @RemoteExposed
        var collageOpenCount: Long = 0L,

        @RemoteExposed
        var collageOpenUsersCount: Long = 0L,

        @RemoteExposed
        var avatarAssets: AvatarAssets? = null,

        @RemoteExposed
        var badgesList: List<BadgeInfo>? = null,

        @RemoteExposed
        var userCategory: String? = null,

        @RemoteExposed
        var googleId: String? = null,

        @RemoteExposed
        var facebookId: String? = null,

        @RemoteExposed
        var verifiedGmail: String? = null
)
