package app.contacts2

import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.data.db.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

    @Test
    fun theSingleProfileIsCreatedOnceWithItsProvidersAndVerifiedNumber() {
        wipeRealms()
        ProfileRealm.realm.use { realm ->
            val profile = realm.getOrCreateUserProfile()
            assertSame(profile, realm.getOrCreateUserProfile())
            assertEquals(1L, realm.where(UserProfile::class.java).count())
            val provider = realm.getOrCreateProfileProvider(2, null)
            assertSame(provider, realm.getOrCreateProfileProvider(2, profile))
            assertEquals(1, profile.profileProvidersList.size)
            assertNull(profile.getVerifiedProfileNumbers())
            realm.executeTransaction {
                profile.profileNumbersList.add(ProfileNumbers(formattedNumber = "+15550001", verified = false))
                profile.profileNumbersList.add(ProfileNumbers(formattedNumber = "+15550002", verified = true))
            }
            assertEquals("+15550002", profile.getVerifiedProfileNumbers()!!.formattedNumber)
        }
    }
}
