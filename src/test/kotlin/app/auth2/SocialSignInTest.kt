package app.auth2

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import api.ApiResult
import app.contacts2.getOrCreateUserProfile
import app.contactsync.SyncScheduler
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import backend.startBackend
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.ProfileMetaData
import com.veldaren.app.workers.ProfileDataUpdateWorker
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }
    private val workManager = app.packageName.let { process ->
        app.applicationInfo.processName = process
        ShadowApplication.setProcessName(process)
        WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration).also { WorkManagerImpl.setDelegate(it) }
    }

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        server.close()
    }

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

    @Test
    fun profileUpdateListsTheVerifiedGmailOnceBesideTheDeviceEmail() {
        LoginRepository().verifyGoogleToken(app, idToken("""{"sub":"g-1","email":"asha@example.com","name":"Asha"}"""))
        ProfileRealm.realm.use { realm ->
            val profile = realm.getOrCreateUserProfile()
            realm.executeTransaction { profile.profileMetaDataList.add(ProfileMetaData(0, Data.DataType.EMAIL.typeId, "asha@work.example", "Work")) }
        }

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val succeeded = mutableSetOf<UUID>()
        repeat(2) { run ->
            ProfileDataUpdateWorker.enqueue(app)
            val deadline = System.currentTimeMillis() + 10_000
            while (succeeded.size <= run && System.currentTimeMillis() < deadline) {
                shadowOf(connectivity).networkCallbacks.toList().forEach {
                    it.onCapabilitiesChanged(connectivity.activeNetwork!!, connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!)
                }
                workManager.getWorkInfosForUniqueWork(SyncScheduler.Workers.PROFILE_DATA_UPDATE_WORKER.name).get()
                    .filter { it.state == WorkInfo.State.SUCCEEDED }.forEach { succeeded += it.id }
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
        }
        assertEquals(2, succeeded.size)

        val emails = ProfileRealm.realm.use { realm ->
            realm.getOrCreateUserProfile().profileMetaDataList.filter { it.mimeTypeFlag == Data.DataType.EMAIL.typeId }.map { it.data }
        }
        assertEquals(listOf("asha@work.example", "asha@example.com"), emails)
    }
}
