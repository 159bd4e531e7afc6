/*
 * Runs a bottom-sheet phone verification screen. A custom numpad types into either the phone
 * number field or the six-digit OTP PinView, depending on which one is showing, and the verify
 * button acts according to the stored VerificationState. setState records that state and
 * rearranges the number field, OTP field, hint, resend controls and progress bar. It also starts
 * or cancels the 30-second resend countdown. OtpWatcher submits the OTP as soon as it reaches six
 * characters, and ResendCountdown writes the seconds left into resend_text. onDestroyView detaches
 * the watcher and cancels the timer so neither keeps acting on a view that is gone.
 */
package app.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chaos.view.PinView
import com.veldaren.app.R
import com.veldaren.app.ui.activity.PhoneVerificationActivity
import app.ui.adapters.NumPadAdapter
import app.ui.adapters.NumPadAdapter.NumPadListener
import app.ui.adapters.NumPadAdapter.NumPadType
import app.ui.fragments.BasePhoneVerificationFragment.VerificationState
import com.veldaren.app.ui.views.KeyboardlessEditText
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import java.util.concurrent.TimeUnit

class PhoneVerificationFragment : BasePhoneVerificationFragment(), NumPadListener {

    /**
     * Starts as IDLE and is changed only in setState. The verify button's click handler reads it
     * to decide what a tap means.
     */
    private var state = VerificationState.IDLE
    /**
     * Lazy, so the fragment creates one watcher instance. onDestroyView must remove that same
     * instance that onViewCreated added, and the lazy property guarantees it.
     */
    private val otpWatcher by lazy { OtpWatcher(this@PhoneVerificationFragment) }
    /**
     * One countdown per fragment, running 30,000 ms with a tick every 1000 ms. The
     * PHONE_AUTH_STARTED branch of setState starts it, and most other branches cancel it.
     */
    private val resendTimer by lazy {
        ResendCountdown(
            this@PhoneVerificationFragment, TimeUnit.SECONDS.toMillis(
                30L
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_bottom_sheet_phone_verification,
            container,
            false
        )
    }


    /**
     * Wires the numpad, backspace, edit-number, resend and verify controls, then hands the number
     * field to setupNumberInput. Every listener is set on views looked up from requireView(), so
     * this must run after the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.numpad).apply {
            // Three columns lay the numpad keys out as a phone-style grid.
            layoutManager = GridLayoutManager(requireActivity(), 3)

            val adapter = NumPadAdapter(requireContext(), NumPadType.VERIFICATION_NUMPAD)
            requireView().findViewById<RecyclerView>(R.id.numpad).adapter = adapter
            // Key presses come back through onKeyPressed and onKeyReleased below.
            adapter.setNumpadClickListener(this@PhoneVerificationFragment)
        }
        requireView().findViewById<AppCompatImageView>(R.id.backSpaceButton).setOnClickListener {
            // A tap removes one character, skipping back over separators (see
            // deleteCharBeforeCursor).
            deleteCharBeforeCursor()
        }

        requireView().findViewById<AppCompatImageView>(R.id.backSpaceButton)
            .setOnLongClickListener {
                // A long press empties the whole active field. Returning true consumes the event,
                // so the tap handler is not also triggered.
                clearPin()
                true
            }

        requireView().findViewById<QTextView>(R.id.edit_number).setOnClickListener {
            onChangeNumberClicked()
        }
        requireView().findViewById<QTextView>(R.id.resend_button).setOnClickListener {
            onResendOtpClicked()
        }
        requireView().findViewById<AppCompatImageButton>(R.id.verify_button).setOnClickListener {
            // The meaning of a tap depends on the state. The three number-entry states send the
            // number off for verification, and VERIFICATION_COMPLETE closes the host activity. The
            // two OTP-entry states check the typed code by hand.
            when (state) {
                VerificationState.IDLE, VerificationState.PHONE_AUTH_FAILED, VerificationState.VERIFICATION_FAILED_SERVER -> {
                    // Covers both the first attempt and retries after phone-auth or server
                    // failures. In all three states setState shows the number field.
                    onVerifyClicked()
                }

                VerificationState.VERIFICATION_COMPLETE -> {
                    (activity as? PhoneVerificationActivity)?.stopAutoScrollAndFinish()
                }

                // These are the states in which setState shows the OTP PinView. Only a code of
                // exactly six characters is submitted. For example, "12345" sets an error on the
                // PinView, while "123456" goes to verifyOtp.
                VerificationState.VERIFICATION_TIMEOUT, VerificationState.PHONE_AUTH_FAILED_WITH_INVALID_CRED -> {
                    requireView().findViewById<PinView>(R.id.otp_pin).text.toString().also { otp ->
                        if (otp.length != 6) {
                            requireView().findViewById<PinView>(R.id.otp_pin)
                                .error = "Please Enter Valid OTP"
                        } else {
                            verifyOtp(otp)
                        }
                    }
                }

                else -> {
                    // On processing states do nothing
                }
            }
        }
        // Lets OtpWatcher submit automatically once six digits are typed, alongside the manual
        // verify path above.
        requireView().findViewById<PinView>(R.id.otp_pin).addTextChangedListener(otpWatcher)
        setupNumberInput(requireView().findViewById(R.id.numberEditText))

    }

    /**
     * Backspace is shown only when there is input. The number field and the hint title swap
     * places, so an empty number shows the hint instead of a blank field. Each visibility check
     * skips the swap when the field is already in the target state.
     */
    override fun onEmptyInputChanged(isEmpty: Boolean) {
        super.onEmptyInputChanged(isEmpty)

        requireView().findViewById<View>(R.id.backSpaceButton).setViewVisibility(!isEmpty)
        if (isEmpty) {
            if (requireView().findViewById<KeyboardlessEditText>(R.id.numberEditText).visibility != View.GONE) {
                requireView().findViewById<View>(R.id.numberEditText).setViewVisibility(false)
                requireView().findViewById<View>(R.id.hintTitleTextView).setViewVisibility(true)
            }
        } else {
            if (requireView().findViewById<KeyboardlessEditText>(R.id.numberEditText).visibility != View.VISIBLE) {
                requireView().findViewById<View>(R.id.numberEditText).setViewVisibility(true)
                requireView().findViewById<View>(R.id.hintTitleTextView).setViewVisibility(false)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setState(newState: VerificationState) {
        // Stored before the views change, so the verify handler sees the new state even if one of
        // the branches below returns early.
        state = newState
        when (newState) {
            // The number-entry layout: the number field is shown, the OTP field and resend
            // controls are hidden, verify is enabled and the countdown stops.
            VerificationState.IDLE -> {
                view?.findViewById<QTextView>(R.id.resend_text)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.edit_number)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.resend_button)?.setViewVisibility(false)
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.setViewVisibility(false)
                view?.findViewById<KeyboardlessEditText>(R.id.numberEditText)?.setViewVisibility(true)
                view?.findViewById<PinView>(R.id.otp_pin)?.setViewVisibility(false)

                view?.findViewById<EditText>(R.id.numberEditText)?.apply {
                    // Puts the cursor at the end of the existing number so numpad input appends
                    // rather than inserting at position 0. An empty or null text gives position 0.
                    setSelection(text?.length ?: 0)
                }

                // Keeps its space in the layout while hidden
                view?.findViewById<QTextView>(R.id.phone_number_text)?.setViewVisibility(false, View.INVISIBLE)
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.setViewVisibility(false)

                view?.findViewById<AppCompatImageView>(R.id.backSpaceButton)?.setViewVisibility(true)
                view?.findViewById<AppCompatImageButton>(R.id.verify_button)?.isEnabled =
                    true
                resendTimer.cancel()
            }

            // Shows the verified label in the hint. The verify button stays enabled so the next
            // tap takes the VERIFICATION_COMPLETE branch and finishes the activity.
            VerificationState.VERIFICATION_COMPLETE -> {
                view?.findViewById<QTextView>(R.id.edit_number)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.resend_button)?.setViewVisibility(false)
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.setViewVisibility(false)
                view?.findViewById<KeyboardlessEditText>(R.id.numberEditText)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.setViewVisibility(true)
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.text =
                    getString(R.string.label_verified)
                view?.findViewById<AppCompatImageButton>(R.id.verify_button)?.isEnabled =
                    true
                view?.findViewById<QTextView>(R.id.resend_text)?.setViewVisibility(false)
                resendTimer.cancel()
            }

            // The OTP-entry layout with edit-number and resend offered. Unlike the neighbouring
            // branches, this one leaves the countdown running and only hides its text.
            VerificationState.VERIFICATION_TIMEOUT -> {
                view?.findViewById<QTextView>(R.id.edit_number)?.setViewVisibility(true)
                view?.findViewById<QTextView>(R.id.resend_button)?.setViewVisibility(true)
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.setViewVisibility(false)
                view?.findViewById<KeyboardlessEditText>(R.id.numberEditText)?.setViewVisibility(false)
                view?.findViewById<PinView>(R.id.otp_pin)?.setViewVisibility(true)
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.setViewVisibility(false)

                view?.findViewById<AppCompatImageView>(R.id.backSpaceButton)?.setViewVisibility(true)
                view?.findViewById<AppCompatImageButton>(R.id.verify_button)?.isEnabled =
                    true
                view?.findViewById<QTextView>(R.id.resend_text)?.setViewVisibility(false)
            }

            // The same OTP layout as the timeout case, plus a toast and a stopped countdown. The
            // hint text is reset to the description even though the hint stays hidden.
            VerificationState.PHONE_AUTH_FAILED_WITH_INVALID_CRED -> {
                view?.findViewById<QTextView>(R.id.edit_number)?.setViewVisibility(true)
                view?.findViewById<QTextView>(R.id.resend_text)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.resend_button)?.setViewVisibility(true)
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.setViewVisibility(false)
                view?.findViewById<PinView>(R.id.otp_pin)?.setViewVisibility(true)
                view?.findViewById<KeyboardlessEditText>(R.id.numberEditText)?.setViewVisibility(false)
                view?.findViewById<AppCompatImageButton>(R.id.verify_button)?.isEnabled =
                    true
                view?.findViewById<AppCompatImageView>(R.id.backSpaceButton)?.setViewVisibility(true)
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.text =
                    getString(R.string.desc_verification)

                Toast.makeText(activity ?: return, "Invalid OTP credential.", Toast.LENGTH_SHORT)
                    .show()
                resendTimer.cancel()

            }

            // Returns to number entry after a failed phone auth or server check, with the cursor
            // at the end of the number so the user can correct it.
            VerificationState.PHONE_AUTH_FAILED, VerificationState.VERIFICATION_FAILED_SERVER -> {
                view?.findViewById<QTextView>(R.id.edit_number)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.resend_button)?.setViewVisibility(false)
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.resend_text)?.setViewVisibility(false)
                view?.findViewById<PinView>(R.id.otp_pin)?.setViewVisibility(false)
                view?.findViewById<KeyboardlessEditText>(R.id.numberEditText)?.setViewVisibility(true)
                view?.findViewById<EditText>(R.id.numberEditText)?.apply {
                    setSelection(text?.length ?: 0)
                }
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.text =
                    getString(R.string.desc_verification)
                view?.findViewById<AppCompatImageButton>(R.id.verify_button)?.isEnabled =
                    true
                view?.findViewById<AppCompatImageView>(R.id.backSpaceButton)?.setViewVisibility(true)
                resendTimer.cancel()
            }

            // Shows the typed number as read-only text and hides both input fields. Verify and
            // backspace are disabled while the code is sent. The resend countdown starts here and
            // counts down in resend_text.
            VerificationState.PHONE_AUTH_STARTED -> {
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.phone_number_text)?.text =
                    view?.findViewById<AppCompatEditText>(R.id.numberEditText)?.text.toString()

                view?.findViewById<KeyboardlessEditText>(R.id.numberEditText)?.setViewVisibility(false)
                view?.findViewById<PinView>(R.id.otp_pin)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.phone_number_text)?.setViewVisibility(true)
                view?.findViewById<QTextView>(R.id.edit_number)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.resend_button)?.setViewVisibility(false)
                view?.findViewById<AppCompatImageButton>(R.id.verify_button)?.isEnabled =
                    false

                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.setViewVisibility(true)
                view?.findViewById<AppCompatImageView>(R.id.backSpaceButton)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.text =
                    getString(R.string.label_verifying)
                view?.findViewById<QTextView>(R.id.resend_text)?.setViewVisibility(true)
                resendTimer.start()
            }

            // Like PHONE_AUTH_STARTED, but with the progress bar visible and the countdown
            // cancelled instead of started.
            VerificationState.SERVER_VERIFICATION_STARTED -> {
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.setViewVisibility(true)
                view?.findViewById<QTextView>(R.id.phone_number_text)?.text =
                    view?.findViewById<AppCompatEditText>(R.id.numberEditText)?.text.toString()

                view?.findViewById<KeyboardlessEditText>(R.id.numberEditText)?.setViewVisibility(false)
                view?.findViewById<PinView>(R.id.otp_pin)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.phone_number_text)?.setViewVisibility(true)
                view?.findViewById<QTextView>(R.id.edit_number)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.resend_button)?.setViewVisibility(false)
                view?.findViewById<AppCompatImageButton>(R.id.verify_button)?.isEnabled =
                    false

                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.setViewVisibility(true)
                view?.findViewById<AppCompatImageView>(R.id.backSpaceButton)?.setViewVisibility(false)
                view?.findViewById<QTextView>(R.id.hintTitleTextView)?.text =
                    getString(R.string.label_verifying)
                view?.findViewById<QTextView>(R.id.resend_text)?.setViewVisibility(false)
                resendTimer.cancel()
            }

            else -> {
            }
        }
        // Reached after this class has updated its own views and timer for the state.
        super.setState(newState)
    }

    /**
     * Pads single-digit values to two characters for the countdown display. For example, 7 gives
     * "07", while 12 and 30 stay "12" and "30".
     */
    fun formatSeconds(seconds: Int): String {
        return if (seconds <= 9) "0$seconds" else seconds.toString()
    }

    override fun onPageSelectedChanged(isSelected: Boolean) {
        // No Op
    }

    /**
     * The target is the OTP field whenever it is visible, and the number field otherwise. Any
     * selected text is replaced first, then the key is inserted at the selection start. For
     * example, with "12345" and selection 1..3, pressing 9 removes "23" to give "145", then
     * inserts the 9 to give "1945".
     */
    override fun onKeyPressed(buttonChar: CharSequence) {
        val editText = if (requireView().findViewById<PinView>(R.id.otp_pin).visibility != View.VISIBLE) {
            requireView().findViewById<AppCompatEditText>(R.id.numberEditText)
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.otp_pin)
        }
        val editable = editText.text ?: return
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd

        if (selectionStart < selectionEnd) {
            editable.replace(selectionStart, selectionEnd, "")
        }
        editable.insert(selectionStart, buttonChar)
    }

    /**
     * Clears whichever field is active, chosen with the same visibility rule as onKeyPressed.
     */
    private fun clearPin() {
        val editText = if (requireView().findViewById<PinView>(R.id.otp_pin).visibility != View.VISIBLE) {
            requireView().findViewById<AppCompatEditText>(R.id.numberEditText)
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.otp_pin)
        }
        editText.text?.clear()
    }

    /**
     * Deletes like a phone dialer, so formatting separators are never left as the only thing
     * removed. PhoneNumberUtils.isNonSeparator marks the dialable characters. For example, with a
     * selection of just "-" at 3..4 in "555-123", the scan runs to the end, so positions 2..4 are
     * deleted, giving "55123".
     */
    private fun deleteCharBeforeCursor() {
        val editText = if (requireView().findViewById<PinView>(R.id.otp_pin).visibility != View.VISIBLE) {
            requireView().findViewById<AppCompatEditText>(R.id.numberEditText)
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.otp_pin)
        }
        val editable = editText.text ?: return
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd

        if (selectionStart < selectionEnd) {
            var start = selectionStart
            // Finds the first dialable character inside the selection. If there is none, start
            // ends equal to selectionEnd.
            while (start < selectionEnd && !PhoneNumberUtils.isNonSeparator(editable[start])) {
                start++
            }

            // A selection of separators only also removes the character before it
            if (start >= selectionEnd) {
                // maxOf keeps the start at 0 when the selection begins at the first character.
                editable.delete(maxOf(selectionStart - 1, 0), selectionEnd)
            } else {
                editable.delete(selectionStart, selectionEnd)
            }

        } else if (selectionStart == selectionEnd && selectionStart > 0) {
            // Skip back over separators to the previous digit
            var start = selectionStart - 1
            // Stops at index 0, so the first character is deleted even if it is a separator. For
            // example, with the cursor at 4 in "555-123", start moves from 3 (the "-") to 2, and
            // positions 2..4 are deleted, giving "55123".
            while (start > 0 && !PhoneNumberUtils.isNonSeparator(editable[start])) {
                start--
            }

            editable.delete(start, selectionStart)
        }
    }

    /**
     * Runs before super.onDestroyView while the view can still be reached. Cancelling the timer
     * stops onTick from firing for a view that is gone.
     */
    override fun onDestroyView() {
        view?.findViewById<PinView>(R.id.otp_pin)?.removeTextChangedListener(otpWatcher)
        resendTimer.cancel()
        super.onDestroyView()
    }

    /**
     * Auto-submits the OTP. Only afterTextChanged does any work, and it fires whenever an edit
     * leaves the text at exactly six characters.
     */
    class OtpWatcher(private val fragment: PhoneVerificationFragment) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No Implementation
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No Implementation
        }

        override fun afterTextChanged(editable: Editable?) {
            if (editable?.length == 6) {
                fragment.verifyOtp(editable.toString())
            }
        }
    }

    /**
     * Ticks once per second, and the fragment reference is used only to reach its current view.
     * Both callbacks use fragment.view?, so a tick after the view is gone changes nothing.
     */
    class ResendCountdown(
        private val fragment: PhoneVerificationFragment,
        millisInFuture: Long
    ) : CountDownTimer(
        millisInFuture,
        1000L
    ) {

        override fun onTick(millisUntilFinished: Long) {
            // toSeconds truncates, so 29,400 ms left shows as "29" and the last tick can show
            // "00".
            fragment.view?.findViewById<QTextView>(R.id.resend_text)?.text =
                fragment.formatSeconds(
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                )
        }

        override fun onFinish() {
            // When the countdown ends, its text is hidden.
            fragment.view?.findViewById<QTextView>(R.id.resend_text)?.setViewVisibility(false)
        }
    }

    /**
     * Input is handled entirely in onKeyPressed, so a key release needs no work here.
     */
    override fun onKeyReleased(buttonChar: CharSequence) {
        // no op
    }

    /**
     * Region changes do not affect this screen's fields.
     */
    override fun onRegionResolved(newCountryCode: String) {
        // no op
    }
}
