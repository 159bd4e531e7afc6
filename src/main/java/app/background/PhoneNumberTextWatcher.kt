/*
 * Formats a phone number for one region as the user types, using libphonenumber's
 * AsYouTypeFormatter. afterTextChanged runs the whole text through a cleared formatter each time.
 * When replaceText is set, it writes the formatted result back into the Editable and moves the
 * cursor to the formatter's remembered position. Every result, or an empty string when there are
 * no digits, goes to onFormatted. The formatting flag stops the write-back from formatting again
 * when it triggers afterTextChanged.
 */
package app.background

import android.os.Build
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil

abstract class PhoneNumberTextWatcher(
    regionCode: String?,
    private var replaceText: Boolean): TextWatcher {
    private val formatter: AsYouTypeFormatter
    private var wasNonEmpty = false
    private var enabled = true
    init {
        // A null region throws IllegalArgumentException, so the formatter always exists after
        // construction.
        if (regionCode == null) throw IllegalArgumentException()
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(regionCode)
    }
    private fun inputDigit(c: Char, rememberPosition: Boolean): String =
        if (rememberPosition) formatter.inputDigitAndRememberPosition(c) else formatter.inputDigit(c)

    // Feeds every digit into a cleared formatter, remembering the position of the digit at the cursor.
    private fun formatInput(sequence: CharSequence, cursor: Int): String? {
        // Each character is fed one step late, so the position flag set at the cursor applies to
        // the last non-separator at or before the cursor. For "12 3" with cursor 4, the '3' is fed
        // with the flag. A cursor of 0 never sets it.
        val cursorIndex = cursor - 1
        formatter.clear()
        val length = sequence.length
        var c = '\u0000'
        var rememberPosition = false
        var rc: String? = null

        if (length > 0) {
            var index = 0
            while (true) {
                val next = index + 1
                val charAt = sequence[index]
                if (PhoneNumberUtils.isNonSeparator(charAt)) {
                    if (c != '\u0000') {
                        rc = inputDigit(c, rememberPosition)
                        rememberPosition = false
                    }
                    c = charAt
                }
                if (index == cursorIndex) rememberPosition = true
                if (next >= length) {
                    break
                }
                index = next
            }
        }
        // The final call returns the complete formatted text. The result is null only when the
        // input has no non-separator characters.
        return if (c != '\u0000') {
            inputDigit(c, rememberPosition)
        } else rc
    }

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        var nonEmpty = true
        if (wasNonEmpty) {
            if (s.length <= 0) {
                nonEmpty = false
            }
            wasNonEmpty = nonEmpty
            return
        }
        // Skips the pass that this method's own replace() triggers, and any pass while enabled is
        // false.
        if (!formatting && enabled) {
            val formatted = formatInput(s, Selection.getSelectionEnd(s))
            if (formatted != null) {
                val position = formatter.rememberedPosition
                formatting = true
                if (replaceText) {
                    // Replaces the text only when it differs, which avoids an extra text-change
                    // round.
                    formatted.takeIf { it.contentEquals(s).not() }
                        ?.let { s.replace(0, s.length, it, 0, it.length) }
                }
                onFormatted(formatted)
                // The cursor is moved only when the Editable now holds exactly the formatted text.
                if (replaceText && formatted == s.toString()) Selection.setSelection(s, position)
                formatting = false
            } else onFormatted("")
            // Marks the whole text as a telephone number for text-to-speech, on API 23 and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PhoneNumberUtils.addTtsSpan(s, 0, s.length)
        }
    }

    abstract fun onFormatted(formatted: String)

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    fun bindTo(editText: EditText) {

    }

    fun unbind() {

    }

    /**
     * True only while afterTextChanged is writing its own result back.
     */
    private var formatting = false
}
