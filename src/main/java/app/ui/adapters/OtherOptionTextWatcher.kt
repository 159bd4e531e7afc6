package app.ui.adapters

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher storing the text typed in the other option
 * field in the adapter's current question
 *
 * @property adapter the adapter
 */
class OtherOptionTextWatcher(private val adapter: SurveyOptionsAdapter) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * The whole current text replaces the stored value on every change, so only the latest text is
     * kept.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        adapter.questions?.otherOptionText = s.toString()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
