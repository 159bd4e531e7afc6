/*
 * Decrypts response bodies for requests whose Accept-Encryption header is "true", using the AES
 * key and IV that EncryptRequestInterceptor attached as request tags. A successful response with a
 * body gets a body that decrypts as it is read. A 406 sets setting 74 to -1 and passes the
 * response on. Any other response, and any request without the header, goes through unchanged.
 */
package encryption

import app.contacts2.setLongSetting
import app.data.realm.AuxiliaryRealm
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer
import okio.source
import javax.crypto.spec.SecretKeySpec

class DecryptResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestHasEncryptionHeader =
            originalRequest.header("Accept-Encryption") == "true"

        return if (requestHasEncryptionHeader) {
            val response = chain.proceed(originalRequest)

            // Copies the whole body into memory, so decryption can read it after the original
            // response is closed below.
            val peekResponse = response.peekBody(Long.MAX_VALUE)
            return when {
                response.isSuccessful && response.body != null -> {
                    // The !! operators require both tags, so a request that has the header but
                    // lacks either tag throws here.
                    val decryptedStream = EncryptionManager.decryptStream(
                        originalRequest.tag(SecretKeySpec::class.java)!!,
                        originalRequest.tag(ByteArray::class.java)!!,
                        peekResponse.byteStream()
                    )
                    val decryptedResponse = response.newBuilder()
                        .body(decryptedStream.source().buffer().asResponseBody(peekResponse.contentType()))
                        .build()
                    // The new body reads only from the peeked copy, so the original response can
                    // be closed here.
                    response.close()
                    decryptedResponse
                }

                response.code == 406 -> {
                    val realm = AuxiliaryRealm.realm
                    // 74: encryption TTL setting
                    setLongSetting(realm, 74, -1)
                    realm.close()
                    response
                }

                else -> {
                    response
                }
            }

        } else {
            chain.proceed(originalRequest)
        }
    }
}
