package com.veldaren.app.ui.activity

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.data.realm.wipeRealms
import com.veldaren.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @Test
    fun settingsListsTheCategoriesOfItsDataFile() {
        wipeRealms()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.settingsView)
        repeat(200) {
            if (list.adapter?.itemCount == 9) return@repeat
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(9, list.adapter?.itemCount)
    }
}
