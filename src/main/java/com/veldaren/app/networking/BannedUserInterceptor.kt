/*
 * OkHttp interceptor that throws BannedUserException while isUserBanned() returns true, and
 * otherwise passes the request down the chain unchanged.
 */
package com.veldaren.app.networking

import com.veldaren.app.utils.exceptions.BannedUserException
import app.calllog.isUserBanned
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class BannedUserInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // This check runs before chain.proceed, so a banned user's request never reaches the
        // network.
        if (isUserBanned())
            throw BannedUserException()
        val request: Request = chain.request()
        return chain.proceed(request)
    }
}
