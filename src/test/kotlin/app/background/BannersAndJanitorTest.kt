package app.background

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.contacts2.getLongSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.DynamicBanners
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannersAndJanitorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theJanitorDropsExpiredBannersAndOrphanedContacts() {
        Realm.init(app)
        AuxiliaryRealm.realm.use { aux ->
            DynamicBannerRepository.saveBanner(aux, "Low", "first", "60000", "1", null, "1", null)
            DynamicBannerRepository.saveBanner(aux, "High", "second", "60000", "5", null, "2", "#112233")
            DynamicBannerRepository.saveBanner(aux, "Gone", "third", "-1000", "9", null, "3", null)
            assertEquals(2, DynamicBannerRepository.getActiveBanner(aux)!!.bannerId)
        }
        ContactsRealm.realm.use { realm -> realm.executeTransaction { it.copyToRealm(Contacts(contactId = 5, displayName = "Orphan")) } }

        val before = System.currentTimeMillis()
        Janitor().cleanup(app)

        AuxiliaryRealm.realm.use { aux ->
            assertEquals(listOf(1, 2), aux.where(DynamicBanners::class.java).findAll().map { it.bannerId }.sorted())
            assertTrue(getLongSetting(17, 0L, aux) >= before)
            DynamicBannerRepository.removeBannersByIdList(aux, listOf("2"))
            assertEquals(1, DynamicBannerRepository.getActiveBanner(aux)!!.bannerId)
        }
        ContactsRealm.realm.use { assertEquals(0L, it.where(Contacts::class.java).count()) }
    }
}
