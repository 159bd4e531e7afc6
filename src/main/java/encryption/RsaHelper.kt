/*
 * Loads the stored RSA public key from settings and uses RSA-OAEP to wrap short byte arrays such
 * as the AES key and IV. fetchPublicKey only reads setting 73 and decodes it as an X.509 key;
 * EncryptionManager.fetchRsaPublicKey is what fills that setting.
 */
package encryption

import app.background.decodeBase64
import app.contacts2.getSetting
import app.data.realm.AuxiliaryRealm
import java.security.Key
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

class RsaHelper {

    fun encryptWithRsa(publicKey: Key, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(RSA_TRANSFORMATION)
        // OAEP uses SHA-256 as the message digest, SHA-1 inside MGF1 and the default empty label,
        // and the receiver must decrypt with these same parameters.
        val oaepSpec = OAEPParameterSpec(
            RSA_HASH_ALGORITHM_DIGEST_MD_SHA256,
            RSA_HASH_ALGORITHM,
            MGF1ParameterSpec.SHA1,
            PSource.PSpecified.DEFAULT
        )
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepSpec)
        // RSA-OAEP accepts input only up to the key size minus the padding overhead, so this suits
        // keys and IVs but not whole bodies.
        return cipher.doFinal(data)
    }

    fun fetchPublicKey(): PublicKey? {
        val realm = AuxiliaryRealm.realm
        // 73: stored RSA public key (Base64)
        val publicKeyBase64 = getSetting(String::class.java, 73, null, realm)
        // The realm is closed before decoding, so it is released even if the stored string fails
        // to decode.
        realm.close()
        if (publicKeyBase64 == null) return null

        val publicKeyBytes = publicKeyBase64.decodeBase64()
        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance(ENCRYPT_DECRYPT_ALGORITHM)
        // A malformed key makes generatePublic throw instead of returning null.
        return keyFactory.generatePublic(keySpec)
    }

    companion object {
        private const val RSA_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
        private const val RSA_HASH_ALGORITHM_DIGEST_MD_SHA256 = "SHA-256"
        private const val RSA_HASH_ALGORITHM = "MGF1"
        private const val ENCRYPT_DECRYPT_ALGORITHM = "RSA"
    }
}
