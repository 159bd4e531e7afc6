/*
 * An OkHttp interceptor that adds an access token header to every request. When no valid token can
 * be loaded, it returns a local failure response without calling the network.
 */
package com.veldaren.app.networking

import app.auth2.AuthRepository
import app.data.realm.AuxiliaryRealm
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AccessTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A new repository and auxiliary realm are used on each call; the realm is closed even if
        // loading the token throws.
        val authTokenRepository = AuthRepository()
        val realm = AuxiliaryRealm.realm
        val accessToken = try {
            authTokenRepository.getValidAccessToken(realm)
        } finally {
            realm.close()
        }

        if (accessToken == null) {
            // Callers see code 420 with an explanatory body instead of an exception, and no
            // request is sent.
            return Response.Builder().code(ACCESS_TOKEN_INTERCEPTOR_FAIL_CODE)
                .protocol(Protocol.HTTP_2)
                .message("Failed to fetch valid access token")
                .body("Failed to fetch valid access token".toResponseBody())
                .request(chain.request())
                .build()
        }

        // addHeader appends, so a request that already carries this header ends up with two
        // values.
        val newRequest = chain.request().newBuilder()
            .addHeader("X-Auth-Id-Token-V2", accessToken)
            .build()
        return chain.proceed(newRequest)
    }

    companion object {
        const val ACCESS_TOKEN_INTERCEPTOR_FAIL_CODE = 420
    }
}
