package communities

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.communities.CommunitiesAdapter
import com.veldaren.app.R
import com.veldaren.app.networking.CommunitiesModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SwitchCommunityTest {
    @Test
    fun theSwitcherListsHomeFirstAndHandsOnThePickedCommunity() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var picked: CommunitiesModel? = null
        val gamers = CommunitiesModel(id = "gamers", name = "Gamers")
        val sheet = CommunitiesBottomSheet(listOf(gamers)) { picked = it }
        sheet.show(activity.supportFragmentManager, "communities")
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.communitiesRecyclerView)
        assertEquals(listOf("Home", "Gamers"), (list.adapter as CommunitiesAdapter).currentList.map { it.name })

        list.scrollToPosition(1)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val gamersRow = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Gamers", gamersRow.findViewById<TextView>(R.id.tv_bottom_sheet_name).text.toString())
        gamersRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(gamers, picked)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun theOpenSwitcherIsRestoredWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        CommunitiesBottomSheet(listOf(CommunitiesModel(id = "gamers", name = "Gamers"))) {}
            .show(controller.get().supportFragmentManager, "communities")
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("communities") is CommunitiesBottomSheet)
    }
}
