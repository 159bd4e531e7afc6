package app.auth2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.ApiResult
import app.background.FeatureFlag
import app.data.realm.AuxiliaryRealm
import backend.BackendServer
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SendResendVerifyOtpTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun verifiedOtpSavesTokensAndTurnsClaimsIntoFlags() {
        server.registerUser("+91", 9876543210).flags["proUsrF"] = BackendServer.FLAG_ENABLED
        assertTrue(LoginRepository().sendOtp("+91", "9876543210", app)!!.sent)
        val otpRepository = OtpRepository()
        assertTrue((otpRepository.resendOtp("+91", "9876543210", app) as ApiResult.Success).data.sent)
        val resent = server.lastOtp("+91", 9876543210)!!

        val wrong = otpRepository.verifyOtp(app, "+91", "9876543210", resent + 1)
        assertEquals(400, (wrong as ApiResult.Error).statusCode)
        assertFalse(AuthRepository().hasAuthTokens())

        assertTrue(otpRepository.verifyOtp(app, "+91", "9876543210", resent) is ApiResult.Success)
        val realm = AuxiliaryRealm.realm
        assertTrue(AuthRepository().hasAuthTokens(realm))
        assertTrue(FeatureFlag.PRO_USER.isEnabled(realm))
        assertFalse(FeatureFlag.BRANDED_LINKS.isEnabled(realm))
        realm.close()
    }
}
