package com.veldaren.app.ui.activity

import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugOnlyScreensTest {

    @Test
    fun paranormalScreenRefusesToOpen() {
        assertThrows(IllegalAccessException::class.java) {
            Robolectric.buildActivity(DebugOnlyParanormalActivity::class.java).create()
        }
    }
}
