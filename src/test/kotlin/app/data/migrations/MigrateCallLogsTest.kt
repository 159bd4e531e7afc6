package app.data.migrations

import app.data.realm.CallsRealm
import app.data.realm.wipeRealms
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import io.realm.Realm
import java.io.File
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrateCallLogsTest {

    @Test
    fun callsFromVersion19GetTheirModesProviderAndRecordingList() {
        wipeRealms()
        val directory = CallsRealm.realm.run { close(); File(path).delete(); configuration.realmDirectory }
        Realm.getInstance(
            RealmConfiguration.Builder().directory(directory).name("calls.realm")
                .schemaVersion(19).modules(app.data.migrations.v19.CallsModule()).build()
        ).use { old ->
            old.executeTransaction {
                val recording = it.createObject(CallRecordings::class.java, 7L)
                it.createObject(app.data.migrations.v19.CallLogs::class.java, 1L).apply {
                    mode = CallMode.VOIP_PSTN.ordinal; voipCallProvider = 1; linkedRecording = recording
                }
                it.createObject(app.data.migrations.v19.CallLogs::class.java, 2L).apply { mode = 5; voipCallProvider = 9 }
            }
        }

        CallsRealm.realm.use { realm ->
            val voip = realm.where(CallLogs::class.java).equalTo("id", 1L).findFirst()!!
            assertEquals(listOf("VOIP", "PSTN", "PLIVO"), listOf(voip.modeFrom, voip.modeTo, voip.voipCallProvider))
            assertEquals(listOf(7L), voip.linkedRecordingList.map { it.id })
            assertTrue(voip.isPreInstall)
            assertEquals("NONE", voip.intentType)
            val unknown = realm.where(CallLogs::class.java).equalTo("id", 2L).findFirst()!!
            assertEquals(listOf("PSTN", "PSTN", null), listOf(unknown.modeFrom, unknown.modeTo, unknown.voipCallProvider))
            assertEquals(1L, realm.where(CallRecordings::class.java).findFirst()!!.linkedCall!!.first().id)
        }
    }

    @Test
    fun callsFromVersion16GetTheirDeviceIdAndOpen() {
        wipeRealms()
        val directory = CallsRealm.realm.run { close(); File(path).delete(); configuration.realmDirectory }
        Realm.getInstance(
            RealmConfiguration.Builder().directory(directory).name("calls.realm")
                .schemaVersion(16).modules(app.data.migrations.v16.CallsModule()).build()
        ).use { old ->
            old.executeTransaction { it.createObject(app.data.migrations.v16.CallLogs::class.java, 4L).apply { number = "4155550101" } }
        }

        CallsRealm.realm.use { realm ->
            val call = realm.where(CallLogs::class.java).equalTo("id", 4L).findFirst()!!
            assertEquals(listOf(4L, "PSTN"), listOf(call.systemId, call.modeFrom))
        }
    }
}
