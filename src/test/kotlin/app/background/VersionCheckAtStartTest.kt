package app.background

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.data.db.AppMetaDataTable
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VersionCheckAtStartTest {

    @Test
    fun anOlderStoredVersionIsResolvedAndReplacedWhenNoMigrationIsNeeded() {
        Realm.init(ApplicationProvider.getApplicationContext<Application>())
        AuxiliaryRealm.realm.use { aux ->
            aux.executeTransaction { it.copyToRealmOrUpdate(AppMetaDataTable().apply { appVersionCode = 200010 }) }
        }
        val resolved = mutableListOf<Int>()
        val task = AppVersionCheckTask(object : AppVersionCheckTask.Listener {
            override fun onCheckComplete(realm: Realm) {}
            override fun onUpgradeStart(realm: Realm) {}
            override fun onVersionCodeResolved(version: Int) {
                resolved += version
            }
            override fun shouldMigrate(realm: Realm, version: Int) = false
        })

        assertTrue(task.execute().get())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(200010), resolved)
        AuxiliaryRealm.realm.use { aux ->
            val info = aux.where(AppMetaDataTable::class.java).findFirst()!!
            assertEquals(202064, info.appVersionCode)
            assertEquals(200010, info.previousAppVersionCode)
        }
    }
}
