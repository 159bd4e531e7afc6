package app.ui.fragments

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.veldaren.app.services.calls.PreviewCallingService
import com.veldaren.app.ui.activity.PreviewCallingActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The in-call screen of a web-game call as the app opens it: PreviewCallingService started for
 * call "call-1" by user "u1", then PreviewCallingActivity bound to it.
 */
fun openPreviewCallScreen(): PreviewCallingActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    wipeRealms()
    ProfileRealm.realm.use { realm ->
        realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "u1"; isVerified = true } }
    }
    val controller = Robolectric.buildService(PreviewCallingService::class.java).create()
    controller.withIntent(
        Intent(app, PreviewCallingService::class.java)
            .putExtra("game_url", "https://games.example/chess")
            .putExtra("game_name", "Chess")
            .putExtra("rtdb_call_id", "call-1")
            .putExtra("game_share_msg", "Play chess with me")
    ).startCommand(0, 1)
    val component = ComponentName(app, PreviewCallingService::class.java)
    shadowOf(app.getSystemService(ActivityManager::class.java))
        .setServices(listOf(ActivityManager.RunningServiceInfo().apply { service = component }))
    shadowOf(app).setComponentNameAndServiceForBindService(component, controller.get().onBind(null))
    val activity = Robolectric.buildActivity(PreviewCallingActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

fun readRealtime(reference: DatabaseReference): DataSnapshot? {
    var snapshot: DataSnapshot? = null
    reference.addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(data: DataSnapshot) { snapshot = data }
        override fun onCancelled(error: DatabaseError) {}
    })
    shadowOf(Looper.getMainLooper()).idle()
    return snapshot
}
