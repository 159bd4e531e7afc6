package com.veldaren.app.services

import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeepAliveServiceTest {

    @Test
    fun serviceStaysInForegroundUntilItsStopActionTurnsTheSettingOff() {
        val app = RuntimeEnvironment.getApplication()
        AuxiliaryRealm.realm.use { aux -> setIntSetting(aux, 9, 1) }

        val controller = Robolectric.buildService(PersistentForegroundService::class.java).create().startCommand(0, 1)
        assertEquals(678, shadowOf(controller.get()).lastForegroundNotificationId)

        controller.withIntent(PersistentForegroundService.createCancelIntent(app)).startCommand(0, 2)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        assertEquals(0, getIntSetting(9, -1))
    }
}
