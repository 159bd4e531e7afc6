package app.calllog

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

object SearchHighlighter {

    /**
     * Spans every match of the query's words in text. In T9 mode the digits are matched against
     * the name's T9 mapping, which holds one key per character of the name.
     */
    fun highlightSearchMatches(
        query: String,
        text: String,
        highlightSpan: CharacterStyle?,
        applySpans: Boolean,
        t9NameMapping: String?
    ): CharSequence {
        if (highlightSpan == null) return text
        val source = if (applySpans && t9NameMapping != null && t9NameMapping.length == text.length) t9NameMapping else text
        val spannable = SpannableString(text)
        query.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.forEach { word ->
            var start = source.indexOf(word, ignoreCase = true)
            while (start >= 0) {
                spannable.setSpan(CharacterStyle.wrap(highlightSpan), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = source.indexOf(word, start + word.length, ignoreCase = true)
            }
        }
        return spannable
    }
}
