package app.ui.adapters

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NumberPadKeysTest {
    private class KeyHost(base: Context) : ContextWrapper(base), NumPadAdapter.NumPadListener {
        val pressed = mutableListOf<String>()
        override fun onKeyPressed(keyText: CharSequence) {
            pressed += keyText.toString()
        }

        override fun onKeyReleased(keyText: CharSequence) {}
    }

    private fun laidOutPad(host: KeyHost): RecyclerView {
        val recyclerView = RecyclerView(host)
        recyclerView.layoutManager = GridLayoutManager(host, 3)
        recyclerView.adapter = NumPadAdapter(host, NumPadAdapter.NumPadType.T9_DIALER)
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 1080, 1920)
        return recyclerView
    }

    @Test
    fun dialerKeysReportTheirDigitsAndLongPressesTheirSymbols() {
        val host = KeyHost(ApplicationProvider.getApplicationContext())
        val pad = laidOutPad(host)

        assertEquals(12, pad.adapter!!.itemCount)
        val five = pad.findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals("5", five.findViewById<QTextView>(R.id.numberTitle).text.toString())
        five.performClick()
        pad.findViewHolderForAdapterPosition(10)!!.itemView.performLongClick()
        pad.findViewHolderForAdapterPosition(9)!!.itemView.performLongClick()
        pad.findViewHolderForAdapterPosition(3)!!.itemView.performLongClick()

        assertEquals(listOf("5", "+", ","), host.pressed)
    }
}
