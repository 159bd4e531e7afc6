package com.veldaren.app.ui.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.data.realm.ContactsRealm
import app.data.realm.wipeRealms
import com.google.firebase.FirebaseApp
import com.squareup.picasso.PicassoProvider
import com.veldaren.app.R
import com.veldaren.app.data.db.SavedDoodles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SubmitEventEntryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aCaptionedDoodleIsUploadedAndTheScreenCloses() {
        wipeRealms()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val doodle = File(app.filesDir, "doodle-3.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(SavedDoodles(id = 3L, localMediaUri = doodle.toURI().toString(), callId = "call-3"))
            }
        }
        val intent = Intent(app, EventSubmissionActivity::class.java).putExtra("savedDoodleId", 3L).putExtra("eventId", "e7")
        val activity = Robolectric.buildActivity(EventSubmissionActivity::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.etCaption).setText("My cat")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val caption = ContactsRealm.realm.use { it.where(SavedDoodles::class.java).equalTo("id", 3L).findFirst()!!.caption }
        assertEquals("My cat", caption)
    }

    @Test
    fun aFailedUploadKeepsTheScreenOpenToSubmitAgain() {
        wipeRealms()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val doodle = File(app.filesDir, "doodle-4.png")
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(SavedDoodles(id = 4L, localMediaUri = doodle.toURI().toString(), callId = "call-4"))
            }
        }
        val intent = Intent(app, EventSubmissionActivity::class.java).putExtra("savedDoodleId", 4L).putExtra("eventId", "e7")
        val activity = Robolectric.buildActivity(EventSubmissionActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isFinishing)
        assertTrue(activity.findViewById<View>(R.id.btnSubmit).isClickable)
    }
}
