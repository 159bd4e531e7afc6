package app.call.invite

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.realm.CallsRealm
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallNotes
import com.veldaren.app.data.db.CallRecordings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class CallDetailsNoteTest {

    @Test
    fun aNoteWrittenInTheCallDetailsIsStoredWithTheCallAndShown() {
        CallsRealm.realm.use { calls ->
            calls.executeTransaction {
                it.createObject(CallLogs::class.java, 5L).apply {
                    number = "+15550100"
                    type = CallLogs.CallType.INCOMING.code
                    syncStatus = 2
                    date = 1_700_000_000_000
                }.linkedRecordingList.add(it.createObject(CallRecordings::class.java, 7L).apply {
                    number = "+15550100"
                    duration = 95_000
                    fileAbsolutePath = "/recordings/call-5.m4a"
                    recordingFileExtension = "m4a"
                    uploadedTimestamp = 1_700_000_100_000
                })
            }
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val sheet = CallDetailsBottomSheet.newInstance(5L)
        sheet.show(activity.supportFragmentManager, "call_details_bottom_sheet")
        shadowOf(Looper.getMainLooper()).idle()
        val recordings = sheet.requireView().findViewById<RecyclerView>(R.id.noteDetailsRecordings)
        assertEquals(".M4A", recordings.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.recordingFOrmat).text.toString())

        sheet.requireView().findViewById<View>(R.id.addToDoLayout).performClick()
        sheet.requireView().findViewById<EditText>(R.id.todoNoteEditor).setText("Ask about the invoice")
        sheet.requireView().findViewById<View>(R.id.todoSaveNote).performClick()
        val note = sheet.requireView().findViewById<TextView>(R.id.todoNote)
        val deadline = System.currentTimeMillis() + 5000
        while (note.text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("Ask about the invoice", note.text.toString())
        CallsRealm.realm.use { calls ->
            assertEquals("Ask about the invoice", calls.where(CallLogs::class.java).equalTo("id", 5L).findFirst()?.notes?.body)
            assertEquals(1L, calls.where(CallNotes::class.java).count())
        }

        recordings.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.recordingDelete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val places = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.selectorRecyclerView)
        assertEquals(listOf("Phone", "Google Drive", "Both"), (0 until places.adapter!!.itemCount).map {
            places.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.deleteTypeTitle).text.toString()
        })
    }

    @Test
    fun aPlayingRecordingKeepsItsPauseIconWhenItsRowIsBoundAgain() {
        CallsRealm.realm.use { calls ->
            calls.executeTransaction {
                it.createObject(CallLogs::class.java, 6L).apply { number = "+15550101"; syncStatus = 2; date = 1_700_000_000_000 }
                    .linkedRecordingList.add(it.createObject(CallRecordings::class.java, 8L).apply {
                        duration = 60_000
                        fileAbsolutePath = "/recordings/call-6.m4a"
                    })
            }
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/recordings/call-6.m4a"), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val sheet = CallDetailsBottomSheet.newInstance(6L)
        sheet.show(controller.setup().get().supportFragmentManager, "call_details_bottom_sheet")
        shadowOf(Looper.getMainLooper()).idle()
        val recordings = sheet.requireView().findViewById<RecyclerView>(R.id.noteDetailsRecordings)
        fun playIcon() = shadowOf(recordings.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.play).drawable).createdFromResId
        recordings.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.play).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_pause, playIcon())

        CallsRealm.realm.use { calls ->
            calls.executeTransaction { it.where(CallRecordings::class.java).equalTo("id", 8L).findFirst()!!.uploadedTimestamp = 1_700_000_200_000 }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_pause, playIcon())
    }
}
