/*
 * Replaces each request body with a JSON envelope from EncryptionManager that holds the AES-GCM
 * ciphertext and the RSA-wrapped AES key and IV. The new key and IV are attached to the request as
 * tags, so DecryptResponseInterceptor can decrypt the reply with them. With no stored public key,
 * or no body, the request is sent unchanged.
 */
package encryption

import android.util.Log
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import javax.crypto.spec.SecretKeySpec

class EncryptRequestInterceptor(
    private val aesHelper: AesGcmHelper,
    private val acceptEncryption: Boolean
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Reads only the key already stored in settings and never asks the server, so until a key
        // is saved every request goes out unencrypted.
        val publicKey =
            RsaHelper().fetchPublicKey()?: run {
                Log.d("EncryptionInterceptor", "intercept: Not able to fetch public Key")
                return chain.proceed(originalRequest)
            }

        val bufferToReadRequestBody = Buffer()

        val originalBody = originalRequest.body ?: return chain.proceed(originalRequest)
        // Writes the whole body into the buffer, so it can be passed to the cipher as an input
        // stream.
        originalBody.writeTo(bufferToReadRequestBody)
        val originalBodyStream = bufferToReadRequestBody.inputStream()
        // A new key and IV for each request means no key and IV pair is used twice.
        val aesKey = aesHelper.generateAesKey()
        val initialVector = aesHelper.generateIv()

        val encryptedRequest = EncryptionManager.encryptRequestBody(
            aesKey = aesKey,
            iv = initialVector,
            data = originalBodyStream,
            rsaPublicKey = publicKey
        )

        val encryptedBodyJson = Gson().toJson(encryptedRequest)
        val encryptedRequestBody = encryptedBodyJson.toRequestBody()

        bufferToReadRequestBody.flush()
        bufferToReadRequestBody.close()

        // The Accept-Encryption value comes from the constructor flag, and the response side
        // decrypts only when it is "true".
        val newRequest = originalRequest.newBuilder()
            .addHeader("Content-Encryption", "true")
            .addHeader("Accept-Encryption", acceptEncryption.toString())
            .method(originalRequest.method, encryptedRequestBody)
            .tag(SecretKeySpec::class.java, aesKey)
            .tag(ByteArray::class.java, initialVector)
            .build()

        return chain.proceed(newRequest)
    }
}
