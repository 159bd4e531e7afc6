/*
 * Combines the AES and RSA helpers to build the encrypted request envelope and the response
 * decrypting stream, and fetches the server's RSA public key. Encrypting reads all of the AES-GCM
 * output into memory and Base64-encodes it, then pairs it with the IV and the AES key, each
 * wrapped under RSA. Fetching stores the key, its TTL and the current time as settings 73 to 75
 * before returning the key.
 */
package encryption

import app.background.ApiClientFactory
import app.background.encodeBase64
import app.calllog.FirebaseLogUtils
import app.contacts2.setLongSetting
import app.contacts2.setStringSetting
import app.data.realm.AuxiliaryRealm
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.Requests
import java.io.InputStream
import java.security.PublicKey
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

object EncryptionManager {

    /**
     * Each helper is created only on first use.
     */
    private val aesHelperLazy = lazy { AesGcmHelper() }
    private val aesHelper by aesHelperLazy

    private val rsaHelperLazy = lazy { RsaHelper() }
    private val rsaHelper by rsaHelperLazy

    fun encryptRequestBody(aesKey: SecretKeySpec, iv: ByteArray, data: InputStream, rsaPublicKey: PublicKey): Requests.EncryptedRequest {
        val gcmSpec = aesHelper.createGcmSpec(iv)
        val encryptedDataStream = aesHelper.createEncryptStream(aesKey, gcmSpec, data)

        // The IV is wrapped along with the key, so only the holder of the matching private key can
        // recover either one.
        val encryptedIV = rsaHelper.encryptWithRsa(rsaPublicKey, iv)
        val encryptedAesKey = rsaHelper.encryptWithRsa(rsaPublicKey, aesKey.encoded)

        return Requests.EncryptedRequest(
            encryptedDataStream.readBytes().encodeBase64(),
            encryptedIV.encodeBase64(),
            encryptedAesKey.encodeBase64()
        )
    }

    /**
     * Returns a stream that decrypts as it is read, so nothing is processed until the caller reads
     * from it.
     */
    fun decryptStream(aesKey: SecretKeySpec, iv: ByteArray, encryptedDataStream: InputStream) : CipherInputStream{
        val gcmSpec = aesHelper.createGcmSpec(iv)
        return aesHelper.createDecryptStream(aesKey, gcmSpec, encryptedDataStream)
    }

    fun fetchRsaPublicKey(): String? {
        var publicKey: String? = null
        try {
            val apiService = ApiClientFactory.createApi()
            // A null client, a failed response or a null body all leave publicKey null, and
            // logApiError runs before the success check.
            apiService?.getEncryptionRSAPublicKey()?.execute()?.let { response ->
                FirebaseLogUtils.logApiError(response)
                if (response.isSuccessful) response else null
            }?.body()?.run {
                val realm = AuxiliaryRealm.realm
                // Settings 73, 74 and 75: public key, TTL and time the key was stored
                setStringSetting(realm, 73, this.publicKey)
                // A TTL of zero or less is stored as 0; for example, -5 is stored as 0.
                setLongSetting(realm, 74, this.ttl.takeIf { it > 0 } ?: 0)
                setLongSetting(realm, 75, System.currentTimeMillis())
                realm.close()
                publicKey = this.publicKey
            }
        } catch (e: Exception) {
            // Any exception is recorded, and the method then returns null instead of throwing.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return publicKey
    }
}
