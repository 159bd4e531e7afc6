package app.ui.fragments

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import app.background.RtdbKeys
import app.background.RtdbReferences
import com.veldaren.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InCallControlsSheetTest {

    @Test
    fun muteAndSpeakerTapsActOnTheCallAndReachTheRealtimeTree() {
        val activity = openPreviewCallScreen()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<CallBottomSheetFragment<*, *>>().single().requireView()

        sheet.findViewById<ImageView>(R.id.ivMute).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_mute_active, shadowOf(sheet.findViewById<ImageView>(R.id.ivMute).drawable).createdFromResId)
        val stat = RtdbReferences.getCallReference("call-1", RtdbKeys.participantsNode).child("u1/stat")
        assertEquals(1L, readRealtime(stat.child("mut"))?.getValue(Long::class.java))

        sheet.findViewById<TextView>(R.id.tvSpeaker).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Speaker", sheet.findViewById<TextView>(R.id.tvSpeaker).text.toString())
        assertEquals("ROUTE_SPEAKER", readRealtime(stat.child("audRt"))?.getValue(String::class.java))
    }
}
