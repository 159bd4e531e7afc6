package app.auth2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.ApiResult
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    private fun idToken(claims: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return encoder.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + encoder.encodeToString(claims.toByteArray()) + "."
    }

    @Test
    fun googleAndFacebookTokensAreVerifiedByTheBackend() {
        val repository = LoginRepository()
        assertEquals(401, (repository.verifyGoogleToken(app, "not-a-token") as ApiResult.Error).statusCode)
        assertFalse(AuthRepository().hasAuthTokens())

        val google = repository.verifyGoogleToken(app, idToken("""{"sub":"g-1","email":"asha@example.com","name":"Asha"}"""))
        val googleUser = (google as ApiResult.Success).data
        assertTrue(AuthRepository().hasAuthTokens())
        assertEquals("g-1", server.user(googleUser.userObjectId)!!.googleId)
        assertEquals("asha@example.com", googleUser.verifiedGmail)

        val facebook = repository.verifyFacebookToken(app, idToken("""{"sub":"fb-9","name":"Ravi"}"""))
        val facebookUser = (facebook as ApiResult.Success).data
        assertEquals("fb-9", server.user(facebookUser.userObjectId)!!.facebookId)
        assertNotEquals(googleUser.userObjectId, facebookUser.userObjectId)
    }
}
