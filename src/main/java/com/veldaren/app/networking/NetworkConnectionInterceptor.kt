/*
 * OkHttp interceptor that checks connectivity before every request and throws
 * NoConnectivityException when the context reports the device as offline.
 */
package com.veldaren.app.networking

import android.content.Context
import app.background.isOnline
import com.veldaren.app.utils.exceptions.NoConnectivityException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectionInterceptor(var applicationContext: Context): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request is never forwarded down the chain in this case, so no network attempt is
        // made.
        if (!applicationContext.isOnline()) {
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }
}
