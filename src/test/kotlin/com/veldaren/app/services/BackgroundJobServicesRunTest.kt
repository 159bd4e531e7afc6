package com.veldaren.app.services

import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import app.background.ApiClientFactory
import app.background.AppConfig
import app.calllog.DeviceTables
import app.contacts2.getLongSetting
import app.contacts2.getSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import backend.signIn
import backend.startBackend
import com.google.firebase.messaging.RemoteMessage
import com.veldaren.app.data.db.AppMetaDataTable
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.RawContacts
import io.realm.RealmList
import com.veldaren.app.services.calls.FetchRSAPublicKeyJobIntentService
import com.veldaren.app.ui.calveno.CalveNoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class BackgroundJobServicesRunTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun theHomeStartEnqueuesTheDueJobsAndTheirWorkStoresTheKeyAndTheAnalyticsRun() {
        server.signIn(app, "+91", 9000000012)
        AuxiliaryRealm.realm.use { realm ->
            setIntSetting(realm, 37, 1)
            setIntSetting(realm, 66, AppConfig.latestVersion())
            realm.executeTransaction { it.copyToRealmOrUpdate(AppMetaDataTable().apply { appVersionCode = 202064 }) }
        }
        val scheduler = app.getSystemService(JobScheduler::class.java)
        ReflectionHelpers.getStaticField<HashMap<*, *>>(JobIntentService::class.java, "sClassWorkEnqueuer").clear()

        Robolectric.buildActivity(CalveNoActivity::class.java).setup()
        val deadline = System.currentTimeMillis() + 10_000
        while (scheduler.allPendingJobs.none { it.id == 294 } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val enqueued = scheduler.allPendingJobs.map { it.service.className }
        assertTrue(enqueued.toString(), enqueued.containsAll(listOf(
            UserAnalyticsJobIntentService::class.java.name, JanitorJobIntentService::class.java.name,
            UserTokenUpdaterJIS::class.java.name, FetchRSAPublicKeyJobIntentService::class.java.name,
            DailyFrequentContactsJobIntentService::class.java.name
        )))
        for (service in listOf(FetchRSAPublicKeyJobIntentService::class.java, UserAnalyticsJobIntentService::class.java))
            DeviceTables.handleWork(service, Intent())

        val served = ApiClientFactory.createApi()!!.getEncryptionRSAPublicKey().execute().body()!!.publicKey
        AuxiliaryRealm.realm.use { realm ->
            assertEquals(served, getSetting(String::class.java, 73, "", realm))
            assertTrue(getLongSetting(16, -1, realm) > 0)
        }

        val friend = server.registerUser("+91", 9812345678)
        val number = NumberMetadata(dataId = 1, number = Numbers(formattedNumber = "9812345678", countryCode = "+91"))
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(Contacts(contactId = 1, displayName = "Asha", rawContactList = RealmList(RawContacts(rawContactId = 1, numberMetadataList = RealmList(number))))) }
        }
        Robolectric.buildService(QFcmService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf("wzrk_pn" to "true", "is_silent" to "true", "user_flags_enabled" to "3001")).build()
        )
        assertTrue(scheduler.allPendingJobs.any { it.id == 1235 && it.service.className == SyncAllNumbersJobIntentService::class.java.name })
        DeviceTables.handleWork(SyncAllNumbersJobIntentService::class.java, Intent())
        ContactsRealm.realm.use { realm ->
            assertEquals(friend.id, realm.where(Numbers::class.java).equalTo("formattedNumber", "9812345678").findFirst()!!.qUserInfo!!.mongodbObjectId)
        }
    }
}
