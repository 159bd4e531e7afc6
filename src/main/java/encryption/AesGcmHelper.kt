/*
 * Builds the AES-GCM pieces the encryption code uses: random IVs, fresh 256-bit keys, GCM specs
 * with a 128-bit tag, and streams that encrypt or decrypt as the wrapped stream is read. A caller
 * generates a key and IV, wraps the IV in a spec with createGcmSpec, then passes the key and spec
 * to one of the stream factories. The same key and IV must be used to decrypt what was encrypted.
 */
package encryption

import java.io.InputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesGcmHelper {

    fun generateIv(): ByteArray {
        val iv = ByteArray(16)
        SecureRandom().nextBytes(iv)
        return iv
    }

    fun generateAesKey(): SecretKeySpec {
        val keyGen = KeyGenerator.getInstance(AES_ALGORITHM)
        keyGen.init(256)
        return SecretKeySpec(keyGen.generateKey().encoded, AES_ALGORITHM)
    }

    fun createGcmSpec(iv: ByteArray): GCMParameterSpec {
        return GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv)
    }

    fun createEncryptStream(
        key: SecretKeySpec,
        gcmSpec: GCMParameterSpec,
        dataStream: InputStream
    ): CipherInputStream {
        val cipher = Cipher.getInstance(AES_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, gcmSpec)
        // No bytes are encrypted until the returned stream is read, and the GCM tag comes out
        // after the last data bytes.
        return CipherInputStream(dataStream, cipher)
    }

    fun createDecryptStream(
        key: SecretKeySpec,
        gcmSpec: GCMParameterSpec,
        dataStream: InputStream
    ): CipherInputStream {
        val cipher = Cipher.getInstance(AES_TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, gcmSpec)
        return CipherInputStream(dataStream, cipher)
    }

    companion object {
        private const val AES_ALGORITHM = "AES"
        private const val AES_TRANSFORMATION = "AES/GCM/NoPadding"
        private const val GCM_TAG_LENGTH_BITS = 128
    }
}
