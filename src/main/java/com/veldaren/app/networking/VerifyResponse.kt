/*
 * Holds a verified user's identity, avatar, accessToken, refreshToken and userType, plus optional
 * counters and linked account ids. Every property is a var, so holders can change fields in place.
 */
package com.veldaren.app.networking

/**
 * The nullable counts and account ids default to null when not supplied.
 */
data class VerifyResponse(var userObjectId: String,
                          var username: String,
                          var userAvatar: AvatarAssets,
                          var name: String,
                          var accessToken: String,
                          var currency: Long? = null,
                          var totalCurrency: Long? = null,
                          var totalCollagesCount: Long? = null,
                          var collageOpenCount: Long? = null,
                          var collageOpenUsersCount: Long? = null,
                          var refreshToken: String,
                          var userType: String,
                          var googleId: String? = null,
                          var facebookId: String? = null,
                          var verifiedGmail: String? = null) {
}
