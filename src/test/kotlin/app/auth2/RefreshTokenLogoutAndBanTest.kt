package app.auth2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.ApiResult
import app.calllog.isUserBanned
import app.contacts2.getSetting
import app.data.realm.AuxiliaryRealm
import backend.signIn
import backend.startBackend
import com.veldaren.app.utils.OnUserBanned
import com.veldaren.app.utils.OnUserLoggedOut
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RefreshTokenLogoutAndBanTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)
    private val events = mutableListOf<Any>()

    @Subscribe
    fun onBanned(event: OnUserBanned) {
        events += event
    }

    @Subscribe
    fun onLoggedOut(event: OnUserLoggedOut) {
        events += event
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        server.close()
    }

    private fun storedAccessToken(): String {
        val realm = AuxiliaryRealm.realm
        return getSetting(String::class.java, 93, "", realm).also { realm.close() }
    }

    @Test
    fun expiringTokenIsRefreshedThen403SpamBansAnd401LogsOut() {
        EventBus.getDefault().register(this)
        server.accessTokenTtlSeconds = 10
        val userId = server.signIn(app, "+44", 7700900123)
        val issued = storedAccessToken()

        assertTrue(UsernameAvailabilityRepository().checkUserNameAvailability("river_song", app) is ApiResult.Success)
        assertNotEquals(issued, storedAccessToken())

        server.user(userId)!!.banned = true
        assertEquals(420, (UsernameAvailabilityRepository().checkUserNameAvailability("river_song", app) as ApiResult.Error).statusCode)
        assertTrue(isUserBanned())
        assertTrue(events.single() is OnUserBanned)

        server.user(userId)!!.banned = false
        server.revokeSessions(userId)
        val realm = AuxiliaryRealm.realm
        assertNull(AuthRepository().getValidAccessToken(realm))
        realm.close()
        assertTrue(events.last() is OnUserLoggedOut)
        assertFalse(AuthRepository().hasAuthTokens())
    }
}
