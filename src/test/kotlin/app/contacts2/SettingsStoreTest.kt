package app.contacts2

import app.calllog.isFlag76Enabled
import app.calllog.isUserBanned
import app.calllog.setUserBanned
import app.data.realm.AuxiliaryRealm
import app.data.realm.wipeRealms
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    @Test
    fun settingsAreStoredByKeyAndUnsetOnesGiveTheDefault() {
        wipeRealms()
        assertEquals(5, getIntSetting(40, 5))
        AuxiliaryRealm.realm.use { realm ->
            setIntSetting(realm, 40, 2)
            setLongSetting(realm, 40, 1234L)
            realm.executeTransaction { setStringSetting(it, 41, "token") }
        }
        assertEquals(2, getIntSetting(40, 5))
        assertEquals(1234L, getLongSetting(40))
        AuxiliaryRealm.realm.use { realm ->
            assertEquals("token", getSetting(String::class.java, 41, "none", realm))
            assertEquals("none", getSetting(String::class.java, 42, "none", realm))
            setIntSetting(realm, 40, -1)
        }
        assertEquals(5, getIntSetting(40, 5))
    }

    @Test
    fun flagsReadTheirSettings() {
        wipeRealms()
        assertTrue(isFlag76Enabled())
        assertFalse(isUserBanned())
        AuxiliaryRealm.realm.use { realm ->
            setIntSetting(realm, 76, 0)
            setUserBanned(realm, true)
        }
        assertFalse(isFlag76Enabled())
        assertTrue(isUserBanned())
    }
}
