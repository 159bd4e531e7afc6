/*
 * Builds Retrofit clients for the Datarain API in three flavours: a callback-delivered
 * authenticated client, a returned authenticated client that can encrypt requests and decrypt
 * responses, and a bare client with only body logging. Both authenticated paths share buildApi,
 * which assembles interceptors from the flags and hands them to RetrofitManager together with
 * VersionHeaderProvider for client headers. When encryption is requested, createApi may first
 * trigger an RSA public key fetch before the client is built.
 */
package app.background

import android.content.Context
import app.contacts.VersionFormatter
import app.contacts2.getLongSetting
import com.google.gson.GsonBuilder
import com.veldaren.app.networking.AccessTokenAuthenticator
import com.veldaren.app.networking.AccessTokenInterceptor
import com.veldaren.app.networking.BannedUserInterceptor
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.DatarainEndpoints
import com.veldaren.app.networking.NetworkConnectionInterceptor
import com.veldaren.app.networking.RetrofitManager
import encryption.AesGcmHelper
import encryption.DecryptResponseInterceptor
import encryption.EncryptRequestInterceptor
import encryption.EncryptionManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds [DatarainApiInterface] clients with logging, authentication,
 * client-info headers and, optionally, encryption interceptors attached.
 */
object ApiClientFactory {

    /**
     * Receives a finished client; fetchApi invokes it synchronously before returning.
     */
    interface ApiCallback {
        fun onApiReady(api: DatarainApiInterface)
    }

    fun fetchApi(
        authenticatedRequestCallbacks: ApiCallback,
        overrideBaseUrl: String = DatarainEndpoints.getServerAddress(),
        timeOutInSeconds: Long = -1L,
    ) {
        // No context is passed, so this client never gets a network connection interceptor, and it
        // never encrypts.
        authenticatedRequestCallbacks.onApiReady(buildApi(overrideBaseUrl, timeOutInSeconds, null, encrypt = false, acceptEncryption = false, withAuth = true))
    }

    fun createApi(
        overrideBaseUrl: String = DatarainEndpoints.getServerAddress(),
        timeOutInSeconds: Long = -1L,
        encrypt: Boolean = false,
        acceptEncryption: Boolean = false,
        context: Context? = null,
    ): DatarainApiInterface {
        // The key fetch runs only for encrypted clients and only while the stored setting exceeds
        // the current time; if the lookup falls back to Long.MAX_VALUE, the condition holds.
        if (encrypt && getLongSetting(74, Long.MAX_VALUE) > System.currentTimeMillis()) {
            EncryptionManager.fetchRsaPublicKey()
        }
        return buildApi(overrideBaseUrl, timeOutInSeconds, context, encrypt, acceptEncryption, withAuth = true)
    }

    /** Plain retrofit interface that has neither auth nor crypto interceptors. */
    fun createPlainApi(baseUrl: String = DatarainEndpoints.getServerAddress()): DatarainApiInterface {
        // Connection failures are not retried, and full request and response bodies are logged.
        val client = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .retryOnConnectionFailure(false)
            .build()

        // Retrofit tries converters in the order added, so scalar bodies such as String are
        // handled before the lenient Gson converter sees them.
        return Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(client)
            .baseUrl(baseUrl)
            .build()
            .create(DatarainApiInterface::class.java)
    }

    // --- internal machinery ----------------------------------------------

    private fun buildApi(
        baseUrl: String,
        timeOutInSeconds: Long,
        context: Context?,
        encrypt: Boolean,
        acceptEncryption: Boolean,
        withAuth: Boolean,
    ): DatarainApiInterface {
        // Stays null unless the caller supplies a Context, as only createApi can.
        val connectionInterceptor = context?.let { NetworkConnectionInterceptor(it) }
        val bannedInterceptor = BannedUserInterceptor()

        // Both public authenticated paths pass withAuth true, so these are always set from them.
        val tokenInterceptor = if (withAuth) AccessTokenInterceptor() else null
        val tokenAuthenticator = if (withAuth) AccessTokenAuthenticator() else null

        var encryptInterceptor: EncryptRequestInterceptor? = null
        var decryptInterceptor: DecryptResponseInterceptor? = null

        if (encrypt) {
            val helper = AesGcmHelper()
            // A fresh AES key and IV are made for every request. The request carries that pair,
            // so its response is decrypted with the key the request used.
            encryptInterceptor = EncryptRequestInterceptor(
                helper,
                acceptEncryption,
            )
            // A decrypting interceptor exists only when both flags are true; acceptEncryption
            // alone, without encrypt, adds nothing here.
            if (acceptEncryption) {
                decryptInterceptor = DecryptResponseInterceptor()
            }
        }

        val builder = RetrofitManager.newBuilder()
            .overrideTimeoutMillis(TimeUnit.SECONDS.toMillis(timeOutInSeconds.takeIf { it > 0 } ?: 30L))
            .setLogLevel(HttpLoggingInterceptor.Level.BODY)
            .overrideBaseURL(baseUrl)
            .setClientInfoProvider(VersionHeaderProvider())
            .setAccessTokenInterceptor(tokenInterceptor)
            .setNetworkConnectionInterceptor(connectionInterceptor)
            .setAccessTokenAuthenticator(tokenAuthenticator)
            .setBannedUserInterceptor(bannedInterceptor)
            .setEncryptionInterceptor(encryptInterceptor)
            .setDecryptionInterceptor(decryptInterceptor)
            .setLogLevel(HttpLoggingInterceptor.Level.BODY)
            .build()
        return builder.create(DatarainApiInterface::class.java)
    }

    /** Adds the X-Client-Platform / X-Android-Client-Version headers. */
    class VersionHeaderProvider : RetrofitManager.ClientInfoProvider {
        /**
         * Both headers are added to every request builder passed in; addHeader appends rather than
         * replaces any existing value.
         */
        override fun onRequestForHeaders(builder: Request.Builder): Request.Builder =
            builder.addHeader(
                "X-Android-Client-Version",
                // 400202064 is the version code of this build
                VersionFormatter.normalizeVersionCode(400202064).toString(),
            ).addHeader("X-Client-Platform", "android")
    }
}
