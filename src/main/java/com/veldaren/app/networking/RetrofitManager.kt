/*
 * Builds a Retrofit client from optional parts. A fresh manager from newBuilder() collects
 * interceptors, header providers, an authenticator, a converter, a base URL and a timeout through
 * chaining setters. build() then turns whatever was set into an OkHttpClient and wraps it in
 * Retrofit. Requests pass the interceptors in the order they are added: the network connection,
 * access token and banned user interceptors, then headers, logging, encryption and decryption. The
 * header and logging lambdas read this manager's fields when each request runs, so later setter
 * calls still reach clients built earlier.
 */
package com.veldaren.app.networking

import com.veldaren.app.utils.isDebugOrStagingBuild
import encryption.DecryptResponseInterceptor
import encryption.EncryptRequestInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import com.google.gson.JsonElement
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager {

    /**
     * build() calls this once per request, passing a builder that already has Content-Type set to
     * application/json.
     */
    interface AuthenticationProvider {
        fun onRequestForAuthHeaders(builder: Request.Builder): Request.Builder
    }

    /**
     * Gets the same builder object as AuthenticationProvider, after that provider has run on it.
     */
    interface ClientInfoProvider {
        fun onRequestForHeaders(builder: Request.Builder): Request.Builder
    }

    companion object {

        /**
         * Reading the body consumes it. Returns the msg field, or null after printing the stack
         * trace when the key is missing, the JSON is invalid or the read fails.
         */
        fun getErrorMessage(errorResponseBody: ResponseBody): String? {
            try {
                val errorJsonObject = JSONObject(errorResponseBody.string())
                if (errorJsonObject.has("msg")) {
                    return errorJsonObject.getString("msg")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Uses a new default Gson on each call, separate from any converter set with
         * overrideConverterFactoryWith.
         */
        fun <T> getObjectFromJsonElement(jsonElement: JsonElement, objectClass: Class<T>): T {
            return com.google.gson.Gson().fromJson<T>(jsonElement, objectClass)
        }

        /**
         * Each instance starts from defaults: BASIC logging, the Gson converter, no timeout
         * override and the endpoint base URL.
         */
        fun newBuilder(): RetrofitManager {
            return RetrofitManager()
        }
    }

    private var networkConnectionInterceptor: NetworkConnectionInterceptor? = null
    private var accessTokenInterceptor: AccessTokenInterceptor? = null
    private var bannedUserInterceptor: BannedUserInterceptor? = null
    private var authenticationProvider: AuthenticationProvider? = null
    private var clientInfoProvider: ClientInfoProvider? = null

    private var encryptionInterceptor: EncryptRequestInterceptor? = null
    private var decryptionInterceptor: DecryptResponseInterceptor? = null
    private var accessTokenAuthenticator: AccessTokenAuthenticator? = null
    private var overridenBaseUrl: String? = null
    private var loggingLevel = HttpLoggingInterceptor.Level.BASIC
    private var factory: Converter.Factory = GsonConverterFactory.create()
    /**
     * -1 means no override and keeps OkHttp's default timeouts; any other value, including 0, is
     * applied.
     */
    private var overridenConnectTimeoutMillis: Long = -1

    private fun getRetrofitInstance(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(if (overridenBaseUrl.isNullOrBlank()) DatarainEndpoints.getServerAddress() else overridenBaseUrl!!)
                .client(okHttpClient)
                .addConverterFactory(factory)
                .build()
    }

    fun build(): Retrofit {
        val httpClientBuilder = OkHttpClient.Builder()
        // One value feeds all four timeouts. For example, overrideTimeoutMillis(5000) limits
        // connect, read and write to 5 s each and the whole call to 5 s as well.
        if (overridenConnectTimeoutMillis != -1L) {
            httpClientBuilder.connectTimeout(overridenConnectTimeoutMillis, TimeUnit.MILLISECONDS)
            httpClientBuilder.readTimeout(overridenConnectTimeoutMillis, TimeUnit.MILLISECONDS)
            httpClientBuilder.writeTimeout(overridenConnectTimeoutMillis, TimeUnit.MILLISECONDS)
            httpClientBuilder.callTimeout(overridenConnectTimeoutMillis, TimeUnit.MILLISECONDS)
        }
        networkConnectionInterceptor?.let { httpClientBuilder.addInterceptor(it) }
        accessTokenInterceptor?.let { httpClientBuilder.addInterceptor(it) }
        bannedUserInterceptor?.let { httpClientBuilder.addInterceptor(it) }
        // Rebuilds each request with a JSON Content-Type while keeping its method and body, then
        // lets the providers add headers.
        httpClientBuilder.addInterceptor { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder()
                    .header("Content-Type", "application/json")
                    .method(original.method, original.body)
            val newRequest = authenticationProvider?.onRequestForAuthHeaders(requestBuilder)?.build()
                    ?: original
            // The request sent is the client-info result if that provider is set, otherwise the
            // authentication result, otherwise the original request.
            val response = clientInfoProvider?.onRequestForHeaders(requestBuilder)?.build()
                    ?: newRequest
            chain.proceed(response)
        }
        httpClientBuilder.addInterceptor {
            // Outside debug or staging builds, this overwrites the stored level with NONE on every
            // request, so setLogLevel only takes effect on those builds.
            if (!isDebugOrStagingBuild()) {
                loggingLevel = HttpLoggingInterceptor.Level.NONE
            }
            // A new logger is made for each request and reads the level at that moment.
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = loggingLevel
            interceptor.intercept(it)
        }


        // A decryption interceptor is added only when an encryption interceptor is set. Both come
        // after logging, so logs show the request before encryption handles it and the response
        // after decryption returns it.
        encryptionInterceptor?.let {
            httpClientBuilder.addInterceptor(it)
            decryptionInterceptor?.let { interceptor ->
                httpClientBuilder.addInterceptor(interceptor)
            }
        }
        // OkHttp consults the authenticator on a 401 response to decide whether to retry with new
        // credentials.
        accessTokenAuthenticator?.let { httpClientBuilder.authenticator(it) }

        return getRetrofitInstance(httpClientBuilder.build())
    }

    fun overrideBaseURL(overridenBaseUrl: String): RetrofitManager {
        this.overridenBaseUrl = overridenBaseUrl
        return this
    }

    fun setAccessTokenAuthenticator(accessTokenAuthenticator: AccessTokenAuthenticator?): RetrofitManager {
        this.accessTokenAuthenticator = accessTokenAuthenticator
        return this
    }

    fun setAccessTokenInterceptor(accessTokenInterceptor: AccessTokenInterceptor?): RetrofitManager {
        this.accessTokenInterceptor = accessTokenInterceptor
        return this
    }

    fun setAuthenticationProvider(authenticationProvider: AuthenticationProvider?): RetrofitManager {
        this.authenticationProvider = authenticationProvider
        return this
    }

    fun setBannedUserInterceptor(bannedUserInterceptor: BannedUserInterceptor?): RetrofitManager {
        this.bannedUserInterceptor = bannedUserInterceptor
        return this
    }

    /**
     * Unlike the other setters, this one takes a non-null provider, so it cannot clear a provider
     * once set.
     */
    fun setClientInfoProvider(clientInfoProvider: ClientInfoProvider): RetrofitManager {
        this.clientInfoProvider = clientInfoProvider
        return this
    }


    fun setDecryptionInterceptor(decryptionInterceptor: DecryptResponseInterceptor?): RetrofitManager {
        this.decryptionInterceptor = decryptionInterceptor
        return this
    }

    fun setEncryptionInterceptor(encryptionInterceptor: EncryptRequestInterceptor?): RetrofitManager {
        this.encryptionInterceptor = encryptionInterceptor
        return this
    }

    fun setLogLevel(loggingLevel: HttpLoggingInterceptor.Level): RetrofitManager {
        this.loggingLevel = loggingLevel
        return this
    }

    fun setNetworkConnectionInterceptor(networkConnectionInterceptor: NetworkConnectionInterceptor?): RetrofitManager {
        this.networkConnectionInterceptor = networkConnectionInterceptor
        return this
    }

    fun overrideConverterFactoryWith(factory: Converter.Factory): RetrofitManager {
        this.factory = factory
        return this
    }

    fun overrideTimeoutMillis(overridenTimeoutMillis: Long): RetrofitManager {
        overridenConnectTimeoutMillis = overridenTimeoutMillis
        return this
    }
}
