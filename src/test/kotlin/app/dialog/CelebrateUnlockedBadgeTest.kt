package app.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.veldaren.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CelebrateUnlockedBadgeTest {
    @Test
    fun theDialogShowsTheBadgesNameAndDescriptionInTheirOwnViews() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = BadgeUnlockedDialog.create().apply {
            arguments = bundleOf(
                "badge_name" to "Trendsetter",
                "badge_desc" to "Shared ten links",
                "badge_primary_colour" to " #FF3366 "
            )
        }
        dialog.show(activity.supportFragmentManager, "badge")
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals("Trendsetter", view.findViewById<TextView>(R.id.text_badge_name).text.toString())
        assertEquals("Shared ten links", view.findViewById<TextView>(R.id.text_badge_desc).text.toString())
        dialog.requireDialog().window!!.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
        }
        assertTrue(view.findViewById<View>(R.id.lottie_dialog_bck).bottom >= view.findViewById<View>(R.id.text_badge_desc).bottom)
    }
}
