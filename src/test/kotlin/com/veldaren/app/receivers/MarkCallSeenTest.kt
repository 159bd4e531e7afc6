package com.veldaren.app.receivers

import android.content.Intent
import android.os.Looper
import app.data.realm.CallsRealm
import com.veldaren.app.data.db.CallLogs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarkCallSeenTest {

    @Test
    fun markSeenBroadcastMarksOnlyThatCallRead() {
        val app = RuntimeEnvironment.getApplication()
        CallsRealm.realm.use { calls ->
            calls.executeTransaction {
                it.createObject(CallLogs::class.java, 7L).apply { isRead = 0 }
                it.createObject(CallLogs::class.java, 8L).apply { isRead = 0 }
            }

            app.sendBroadcast(Intent(app, MarkSeenReceiver::class.java).putExtra("callId", 7L))
            shadowOf(Looper.getMainLooper()).idle()
            calls.refresh()

            assertEquals(listOf(1, 0), calls.where(CallLogs::class.java).sort("id").findAll().map { it.isRead })
        }
    }
}
