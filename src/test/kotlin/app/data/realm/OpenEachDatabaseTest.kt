package app.data.realm

import com.veldaren.app.data.db.AppSettings
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.MessageThreads
import com.veldaren.app.data.db.Sms
import com.veldaren.app.data.db.UserProfile
import io.realm.RealmModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenEachDatabaseTest {

    @Test
    fun eachHolderOpensItsOwnFileWithOnlyItsModuleClasses() {
        wipeRealms()
        val holders: List<Triple<RealmHolder, String, Class<out RealmModel>>> = listOf(
            Triple(AuxiliaryRealm, "auxiliary.realm", AppSettings::class.java),
            Triple(CallsRealm, "calls.realm", CallLogs::class.java),
            Triple(MessagesRealm, "messages.realm", MessageThreads::class.java),
            Triple(ProfileRealm, "profile.realm", UserProfile::class.java),
            Triple(SmsRealm, "sms.realm", Sms::class.java)
        )
        holders.forEach { (holder, file, modelClass) ->
            holder.realm.use { realm ->
                assertEquals(file, realm.configuration.realmFileName)
                assertEquals(0L, realm.where(modelClass).count())
            }
        }
        AuxiliaryRealm.realm.use { realm ->
            realm.executeTransaction { it.createObject(AppSettings::class.java, 3).intSettingValue = 9 }
            assertThrows(IllegalArgumentException::class.java) { realm.where(CallLogs::class.java) }
        }
        AuxiliaryRealm.realm.use { realm ->
            assertEquals(9, realm.where(AppSettings::class.java).equalTo("settingKey", 3).findFirst()!!.intSettingValue)
        }
        CallsRealm.realm.use { assertEquals(0L, it.where(CallLogs::class.java).count()) }
    }
}
