package app.background

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PresenceAndDeviceInfoTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun read(reference: DatabaseReference): DataSnapshot {
        var snapshot: DataSnapshot? = null
        reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(data: DataSnapshot) {
                snapshot = data
            }

            override fun onCancelled(error: DatabaseError) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        return snapshot!!
    }

    @Test
    fun presenceFollowsTheConnectionAndDeviceNetworkIsPublished() {
        Realm.init(app)
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction {
                it.getOrCreateUserProfile().apply {
                    mongodbObjectId = "u1"
                    deviceObjectId = "d1"
                    isVerified = true
                }
            }
        }
        val session = FirebaseDatabase.getInstance().getReference("sessions/s1")
        val presence = session.child(RtdbKeys.participantsNode + "/u1/stat/prsnc")

        PresenceManager.setPresenceRef(session)
        PresenceManager.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PresenceManager.connected.get())
        assertEquals("AVAILABLE", read(presence).getValue(String::class.java))

        FirebaseDatabase.getInstance().goOffline()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("UNAVAILABLE", read(presence).getValue(String::class.java))
        FirebaseDatabase.getInstance().goOnline()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("AVAILABLE", read(presence).getValue(String::class.java))

        NetworkMonitor.refreshNetworkInfo()
        shadowOf(Looper.getMainLooper()).idle()
        val device = read(RtdbReferences.getNodeReference("users", "u1", RtdbKeys.devicesNode, "d1"))
        @Suppress("DEPRECATION")
        val active = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo!!
        assertEquals(active.type.toLong(), device.child("cnTyp").getValue(Long::class.java))
        assertTrue(device.child("uAt").getValue(Long::class.java)!! > 0)
        NetworkMonitor.close()
    }
}
