/*
 * Offers a bottom sheet for replying to a caller with a text message, either a preset template
 * from a string array resource or a custom message typed in an editor. Two view groups alternate,
 * the template list and the compose editor, and updateViewState toggles between them from the
 * compose and back buttons. The send button's enabled state follows whichever mode is shown: a
 * non-blank editor or a selected template. onSendClicked reads the same mode to pick the text it
 * passes to the ReplyListener, along with the "caller_number" argument. Dismissing the sheet
 * always notifies the CategorySelectionListener with false.
 */
package app.call.invite

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import app.ui.adapters.MessageTemplateAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.hideKeyboard
import com.veldaren.app.utils.showKeyboard
import listeners.CategorySelectionListener

@SuppressLint("ResourceType")
class MessageReplySheet : BottomSheetDialogFragment(), MessageTemplateAdapter.OnTemplateSelectedListener {
    /**
     * Filled in setupTemplateList from the resource array. onSendClicked indexes it with the
     * adapter's selectedIndex, so it and the adapter must come from the same array.
     */
    private lateinit var messageTemplates: Array<String>
    /**
     * Set by the host through setReplyListener; if it was never set, a send reaches no one.
     */
    private var replyListener: ReplyListener? = null
    /**
     * Told on every dismissal, always with false, from onDismiss.
     */
    private var dismissListener: CategorySelectionListener? = null
    private lateinit var adapter: MessageTemplateAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the editor take focus from a touch, so the requestFocus in focusCustomEditor can
        // succeed while the device is in touch mode.
        requireView().findViewById<AppCompatEditText>(R.id.custom_template_edt).isFocusableInTouchMode = true
        setupTemplateList()
        setupListeners()
    }

    private fun setupTemplateList() {
        messageTemplates =
            requireContext().resources.getStringArray(R.array.message_templates)
        adapter = MessageTemplateAdapter(messageTemplates, this, requireContext())
        requireView().findViewById<RecyclerView>(R.id.message_templates_list).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.message_templates_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.message_templates_list).itemAnimator = null
    }

    private fun setupListeners() {
        requireView().findViewById<QTextView>(R.id.compose_message_btn).setOnClickListener { onComposeClicked(it) }
        requireView().findViewById<QTextView>(R.id.back_btn).setOnClickListener { onBackClicked(it)}
        requireView().findViewById<QTextView>(R.id.send_btn).setOnClickListener { onSendClicked(it) }
        requireView().findViewById<AppCompatEditText>(R.id.custom_template_edt)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Send stays enabled only while the editor holds non-whitespace text; a
                        // string of spaces leaves it disabled.
                        requireView().findViewById<QTextView>(R.id.send_btn)
                            .isEnabled =
                            !s.isNullOrBlank()
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                },
            )
    }

    /**
     * The position is not stored here; onSendClicked reads the adapter's selectedIndex instead.
     */
    override fun onTemplateSelected(position: Int) {
        // Enable the send button when a template is selected
        requireView().findViewById<QTextView>(R.id.send_btn).isEnabled = true
    }

    interface ReplyListener {
        fun onReply(message: String?, callerNumber: String?)
    }

    fun setReplyListener(messageReplyListener: ReplyListener) {
        replyListener = messageReplyListener
    }

    fun setDismissListener(bottomSheetDismissListener: CategorySelectionListener) {
        dismissListener = bottomSheetDismissListener
    }

    /**
     * Opens the editor through the same toggle the back button uses. The analytics event is
     * skipped when the fragment has no context, but the view still switches.
     */
    private fun onComposeClicked(view: View) {
        updateViewState()
        val context = context ?: return
        ClevertapEventsManager.pushCustomEvent(context, "Compose Reject Message Clicked")
    }
    private fun onBackClicked(view: View) {
        updateViewState()
    }
    private fun onSendClicked(view: View) {
        // The visible group decides where the text comes from: the editor while composing,
        // otherwise the selected template.
        if (requireView().findViewById<Group>(R.id.compose_message_group).visibility == View.VISIBLE) {
            // A second guard besides the disabled button, so blank text never reaches the
            // listener.
            if (requireView().findViewById<AppCompatEditText>(R.id.custom_template_edt).text.isNullOrBlank()) {
                return
            }
            // caller_number is read from the fragment arguments and is null when none were set.
            // The sheet is not dismissed here after sending.
            replyListener?.onReply(
                requireView().findViewById<AppCompatEditText>(R.id.custom_template_edt).text.toString(),
                arguments?.getString("caller_number")
            )
        } else {
            // -1 means no template is chosen. For example, with the third template selected,
            // selectedIndex is 2 and messageTemplates[2] is sent.
            if (adapter.selectedIndex == -1) {
                return
            }
            replyListener?.onReply(
                messageTemplates[adapter.selectedIndex],
                arguments?.getString("caller_number")
            )
        }
    }

    // Switches between the template list and the custom message editor
    private fun updateViewState() {
        // The check uses the current visibility of the template group, so each call flips to the
        // other mode.
        if (requireView().findViewById<Group>(R.id.select_message_group).visibility == View.VISIBLE) {
            requireView().findViewById<Group>(R.id.select_message_group).setViewVisibility(false)
            requireView().findViewById<Group>(R.id.compose_message_group).setViewVisibility(true)
            // Focus and keyboard are posted to run after the group becomes visible, since a hidden
            // editor cannot take focus.
            requireView().findViewById<AppCompatEditText>(R.id.custom_template_edt)
                .post(Runnable { focusCustomEditor() })
            // Send is recomputed from the editor text, because the template selection does not
            // apply in this mode.
            requireView().findViewById<QTextView>(R.id.send_btn).isEnabled =
                !requireView().findViewById<AppCompatEditText>(R.id.custom_template_edt).text.isNullOrBlank()
        } else {
            requireView().findViewById<Group>(R.id.select_message_group).setViewVisibility(true)
            requireView().findViewById<Group>(R.id.compose_message_group).setViewVisibility(false)
            hideKeyboard(activity)
            // Back in the list, send follows whether a template is still selected, so an earlier
            // selection survives a trip to the editor.
            requireView().findViewById<QTextView>(R.id.send_btn).isEnabled =
                adapter.selectedIndex != -1
        }
    }

    private fun focusCustomEditor() {
        requireView().findViewById<AppCompatEditText>(R.id.custom_template_edt).requestFocus()
        showKeyboard(requireView().findViewById<AppCompatEditText>(R.id.custom_template_edt))
    }

    /**
     * Clears the background of the view that holds the inflated layout, so only the layout draws
     * one.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(
            Color.TRANSPARENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog theme has to be set here, before the dialog is created.
        setStyle(
            STYLE_NORMAL,
            R.style.TransparentNoSoftKeyOverlapBottomSheetDialog
        )
    }

    /**
     * Runs on any dismissal, including a swipe or an outside tap, not only a send.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onBottomSheetDismissed(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.message_reply_bottom_sheet,
            container,
            false
        )
    }
}
