/*
 * An OkHttp Authenticator that answers 401 responses by rebuilding the request with a fresh access
 * token. It counts earlier responses in the chain to give up after a few retries.
 */
package com.veldaren.app.networking

import app.auth2.AuthRepository
import app.data.realm.AuxiliaryRealm
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class AccessTokenAuthenticator : Authenticator {
    private val authTokenRepository = AuthRepository()
    private val retryLimit = 2

    /**
     * A token that fails to load or is null yields null, which tells OkHttp not to retry. header
     * replaces any existing value of the same name.
     */
    private fun createAuthenticatedRequest(response: Response): Request? = runCatching {
        val realm = AuxiliaryRealm.realm
        val accessToken = try {
            authTokenRepository.getValidAccessToken(realm)
        } finally {
            realm.close()
        }
        accessToken?.let {
            response.request.newBuilder().header("X-Auth-Id-Token-V2", it).build()
        }
    }.getOrNull()

    /**
     * Walks the priorResponse links, so the first 401 gives 0 and each retry adds one.
     */
    private fun getRetryCount(response: Response): Int {
        var count = 0
        var current = response.priorResponse
        while (current != null) {
            count++
            current = current.priorResponse
        }
        return count
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // The counts 0, 1 and 2 are retried and 3 is not, so at most three extra attempts are made
        // before the 401 reaches the caller.
        return if (response.code == 401 && getRetryCount(response) <= retryLimit) {
            createAuthenticatedRequest(response)
        } else null
    }
}
