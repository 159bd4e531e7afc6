package app.calllog

import android.content.ClipboardManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipboardCopyTest {
    @Test
    fun copiesTheLinkWithItsLabel() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        copyToClipboard(context, "https://example.test/abc", "link")
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("link", clip.description.label)
        assertEquals("https://example.test/abc", clip.getItemAt(0).text)
    }
}
