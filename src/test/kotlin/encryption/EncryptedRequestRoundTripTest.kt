package encryption

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.background.ApiClientFactory
import app.contacts2.setStringSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.wipeRealms
import backend.signIn
import backend.startBackend
import com.google.gson.JsonParser
import com.veldaren.app.data.api.UpdateUserDocumentRequest
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.spec.MGF1ParameterSpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class EncryptedRequestRoundTripTest {

    /** Plays the server: opens the request with its RSA private key and answers in AES-GCM with the client's key. */
    private class ServerSide(private val privateKey: PrivateKey) : Interceptor {
        var receivedBody: String? = null

        private fun rsaDecrypt(base64: String): ByteArray {
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKey,
                OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT))
            return cipher.doFinal(Base64.getDecoder().decode(base64))
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val buffer = Buffer()
            chain.request().body!!.writeTo(buffer)
            val json = JsonParser.parseString(buffer.readUtf8()).asJsonObject
            val key = SecretKeySpec(rsaDecrypt(json.get("aesKey").asString), "AES")
            val gcm = GCMParameterSpec(128, rsaDecrypt(json.get("iv").asString))
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key, gcm)
            receivedBody = String(cipher.doFinal(Base64.getDecoder().decode(json.get("data").asString)))
            cipher.init(Cipher.ENCRYPT_MODE, key, gcm)
            val answer = cipher.doFinal("{\"status\":\"ok\"}".toByteArray())
            return Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(answer.toResponseBody("application/json".toMediaType())).build()
        }
    }

    @Test
    fun requestBodyIsSealedWithTheServerKeyAndTheAnswerIsOpened() {
        wipeRealms()
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        AuxiliaryRealm.realm.use { setStringSetting(it, 73, Base64.getEncoder().encodeToString(keyPair.public.encoded)) }
        val server = ServerSide(keyPair.private)
        val client = OkHttpClient.Builder()
            .addInterceptor(EncryptRequestInterceptor(AesGcmHelper(), true))
            .addInterceptor(DecryptResponseInterceptor())
            .addInterceptor(server)
            .build()

        val response = client.newCall(
            Request.Builder().url("http://localhost/user").post("{\"name\":\"Ada\"}".toRequestBody()).build()
        ).execute()

        assertEquals("{\"name\":\"Ada\"}", server.receivedBody)
        assertEquals("{\"status\":\"ok\"}", response.body!!.string())
    }

    @Test
    fun everyRequestOfOneBuiltClientHasItsOwnKeyAndIv() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startBackend(app).use { server ->
            server.signIn(app, "+91", 9000000031)
            val api = ApiClientFactory.createApi(encrypt = true, acceptEncryption = true)
            repeat(2) { assertEquals(true, api.updateUserDocument(UpdateUserDocumentRequest("ada", "Ada")).execute().body()) }
            assertEquals(2, server.decryptedIvs.distinct().size)
        }
    }
}
