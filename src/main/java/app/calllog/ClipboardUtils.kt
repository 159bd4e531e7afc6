/*
 * Copies the text with its label to the primary clipboard, and does nothing when the clipboard
 * service is unavailable.
 */
package app.calllog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun copyToClipboard(context: Context, text: String, label: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText(label, text)
    clipboard?.setPrimaryClip(clip ?: return)
}
