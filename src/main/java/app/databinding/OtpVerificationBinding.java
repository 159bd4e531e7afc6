/*
 * Binds an OTP verification screen to an OtpViewModel. Each observable the layout reads is
 * registered under a local id from 0 to 9; when one changes, onFieldChange sets its bit in
 * mDirtyFlags, while setViewModel and invalidateAll set the higher bits. executeBindings takes and
 * clears those bits, re-reads only the view-model paths whose masks match, then writes the values
 * into pinView, timerText, titleText, subTitleText and tiredText. Click and text events come back
 * through onClick and onTextChanged, which forward them to whichever view model is set at that
 * moment.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import io.OtpViewModel;
import io.SignUpViewModel;
import callback.TextChangedListener;
import callback.ClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class OtpVerificationBinding extends PinCodeBinding implements ClickListener.Listener, TextChangedListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the two views found by resource id binding slots 6 and 7; the remaining slots below 6
     * are filled by mapBindings from the layout itself.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.veldaren.app.R.id.text_6_digit_code, 6);
        sViewsWithIds.put(com.veldaren.app.R.id.text_verify_animation, 7);
    }

    // views
    private final ConstraintLayout rootLayout;

    // listeners
    private final View.OnClickListener clickListener;

    // dirty flag: one bit per observed field, 0x400 for the view model, 0x800 for the first full bind
    private long mDirtyFlags = -1;
    /**
     * Stores the view model first, then sets 0x400, which every read mask in executeBindings
     * contains, so the next pass re-reads all ten observables from the new object and moves the
     * registrations onto them; requestRebind then asks for that pass.
     */
    @Override
    public void setViewModel(final OtpViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
        
    /**
     * Reads mViewModel when the click happens, so with no view model set the click is dropped.
     */
    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // viewModel
        final OtpViewModel viewModel = this.mViewModel;
        // viewModel.onVerifyClick();
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onVerifyClick();
        }
    }
    /**
     * Created once in the constructor with source id 1 and attached to pinView on the first full
     * bind.
     */
    private final TextViewBindingAdapter.OnTextChanged textWatcher;
    /**
     * Forwards only the new text to onOtpTextChanged; the start, before and count arguments are
     * dropped, and nothing happens while no view model is set.
     */
    @Override
    public final void onTextChanged(final int sourceId, final CharSequence callbackArg_0, final int callbackArg_1, final int callbackArg_2, final int callbackArg_3) {
        // viewModel
        final OtpViewModel viewModel = this.mViewModel;
        // viewModel.onOtpTextChanged(callbackArg_0)
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onOtpTextChanged(callbackArg_0);
        }
    }
    /**
     * Dispatches on the local id given to updateRegistration in executeBindings; each cast holds
     * because each id is registered with only one observable type. Ids outside 0 to 9 report no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object _internalGetLocalFieldObjectRef, int _mDirtyFlags) {
        switch (localFieldId) {
            case 0 :
                return onChangeButtonStateEnabled((androidx.databinding.ObservableBoolean) _internalGetLocalFieldObjectRef, _mDirtyFlags);
            case 1 :
                return onChangeCountDownTimerVisibility((androidx.databinding.ObservableInt) _internalGetLocalFieldObjectRef, _mDirtyFlags);
            case 2 :
                return onChangeEditTextText((androidx.databinding.ObservableField<String>) _internalGetLocalFieldObjectRef, _mDirtyFlags);
            case 3 :
                return onChangeVerificationStatusText((androidx.databinding.ObservableField<String>) _internalGetLocalFieldObjectRef, _mDirtyFlags);
            case 4 :
                return onChangeOtpPhoneNumberInput((androidx.databinding.ObservableField<String>) _internalGetLocalFieldObjectRef, _mDirtyFlags);
            case 5 :
                return onChangeOtpInputState((androidx.databinding.ObservableField<String>) _internalGetLocalFieldObjectRef, _mDirtyFlags);
            case 6 :
                return onChangeEditTextTextColor((androidx.databinding.ObservableInt) _internalGetLocalFieldObjectRef, _mDirtyFlags);
            case 7 :
                return onChangeEditTextItemBackground((androidx.databinding.ObservableField<Drawable>) _internalGetLocalFieldObjectRef, _mDirtyFlags);
            case 8 :
                return onChangeVerificationStatusTextColor((androidx.databinding.ObservableInt) _internalGetLocalFieldObjectRef, _mDirtyFlags);
            case 9 :
                return onChangeVerificationStatusVisibility((androidx.databinding.ObservableInt) _internalGetLocalFieldObjectRef, _mDirtyFlags);
        }
        return false;
    }
    /**
     * Sets bit 0x2 only when the third argument is 0; any other value leaves the flags alone and
     * returns false, so the caller sees no change. Every handler below follows the same rule with
     * its own bit.
     */
    private boolean onChangeCountDownTimerVisibility(androidx.databinding.ObservableInt CountDownTimerVisibility, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
    }
    /**
     * Bit 0x10, the phone number half of titleText; it is re-read together with bit 0x20.
     */
    private boolean onChangeOtpPhoneNumberInput(androidx.databinding.ObservableField<String> PhoneNumberInput, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
    }
    /**
     * Bit 0x20, the country code half of titleText.
     */
    private boolean onChangeOtpInputState(androidx.databinding.ObservableField<String> OtpInputState, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
    }
    /**
     * Bit 0x80, the item background of pinView.
     */
    private boolean onChangeEditTextItemBackground(androidx.databinding.ObservableField<Drawable> ItemBackground, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
    }
    /**
     * Bit 0x4, the text shown in pinView.
     */
    private boolean onChangeEditTextText(androidx.databinding.ObservableField<String> EditText, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
    }
    /**
     * Bit 0x40, the text color of pinView.
     */
    private boolean onChangeEditTextTextColor(androidx.databinding.ObservableInt TextColor, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
    }
    /**
     * Bit 0x8, the text of subTitleText.
     */
    private boolean onChangeVerificationStatusText(androidx.databinding.ObservableField<String> StatusText, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
    }
    /**
     * Bit 0x100, the text color of subTitleText.
     */
    private boolean onChangeVerificationStatusTextColor(androidx.databinding.ObservableInt StatusTextColor, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
    }
    /**
     * Bit 0x200, the visibility of subTitleText.
     */
    private boolean onChangeVerificationStatusVisibility(androidx.databinding.ObservableInt StatusVisibility, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
    }
    /**
     * Bit 0x1, the enabled state of both pinView and tiredText.
     */
    private boolean onChangeButtonStateEnabled(androidx.databinding.ObservableBoolean Enabled, int _mDirtyFlags) {
        if (_mDirtyFlags != 0) {
            return false;
        }
        {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    /**
     * mapBindings walks the inflated tree once and returns 8 slots; slot 0 is taken as the root
     * ConstraintLayout below.
     */
    public OtpVerificationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OtpVerificationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the local observable count, matching ids 0 to 9 in onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 10
            , (com.chaos.view.PinView) bindings[2]
            , (com.veldaren.app.ui.views.QTextView) bindings[6]
            , (com.veldaren.app.ui.views.CountDownTimerTextView) bindings[5]
            , (com.veldaren.app.ui.views.QTextView) bindings[1]
            , (com.veldaren.app.ui.views.QTextView) bindings[3]
            , (com.veldaren.app.ui.views.QTextView) bindings[4]
            , (com.veldaren.app.ui.views.LottieButton) bindings[7]
            );
        // Clears the tags on the mapped views; setRootTag then ties this binding to the root view.
        this.pinView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timerText.setTag(null);
        this.titleText.setTag(null);
        this.subTitleText.setTag(null);
        this.tiredText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 2);
        // Source ids 1 and 2 come back into onTextChanged and onClick. Both listeners exist before
        // invalidateAll, so the first full bind can attach them.
        this.textWatcher = new TextChangedListener(this, 1);
        // Replaces the initial -1 with 0x800, so the first pass reads every path and attaches the
        // listeners.
        invalidateAll(); // initiate a first data update
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the same lock the setters use; a change that
        // arrives during the pass sets fresh bits and gets its own later pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        OtpViewModel.CountDownTimerState countDownTimerState = null;
        androidx.databinding.ObservableInt countDownTimerVisibility = null;
        int countDownTimerVisibilityGet = 0;
        androidx.databinding.ObservableField<String> otpPhoneNumberInput = null;
        androidx.databinding.ObservableField<String> otpInputState = null;
        String otpPhoneNumberInputGet = null;
        String otpInputStateGet = null;
        String stringConcat5 = null;
        String otpSentText = null;
        OtpViewModel.OtpVerificationStatusTextState verificationStatus = null;
        androidx.databinding.ObservableField<String> verificationStatusText = null;
        String verificationStatusTextGet = null;
        androidx.databinding.ObservableInt verificationStatusTextColor = null;
        int verificationStatusTextColorGet = 0;
        androidx.databinding.ObservableInt verificationStatusVisibility = null;
        int verificationStatusVisibilityGet = 0;
        OtpViewModel.OtpEditTextState editTextState = null;
        androidx.databinding.ObservableField<String> editTextStateText = null;
        String editTextStateTextGet = null;
        androidx.databinding.ObservableInt editTextStateTextColor = null;
        int editTextStateTextColorGet = 0;
        androidx.databinding.ObservableField<Drawable> editTextStateItemBackground = null;
        Drawable editTextStateItemBackgroundGet = null;
        SignUpViewModel.ViewsEnabled buttonState = null;
        androidx.databinding.ObservableBoolean buttonStateEnabled = null;
        boolean buttonStateEnabledGet = false;
        OtpViewModel viewModel = this.mViewModel;

        // 0xfff covers all twelve bits, so the reads are skipped only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0xfffL) != 0) {

                // 0xc02 is field bit 0x2 plus the view-model bit 0x400 and the full-bind bit
                // 0x800; every mask below is built the same way from the field bits it reads.
                if ((dirtyFlags & 0xc02L) != 0) {
                        // read viewModel.countDownTimerState.visibility
                        countDownTimerState = (((viewModel)==(null))? (null) : (viewModel.getCountDownTimerState()));
                        countDownTimerVisibility = (((countDownTimerState)==(null))? (null) : (countDownTimerState.getVisibility()));
                    // Listens on the current object under local id 1, so a later change to it
                    // reaches onFieldChange case 1; passing null drops the old listener, so a
                    // replaced view model stops feeding this binding.
                    updateRegistration(1, countDownTimerVisibility);

                    if (countDownTimerVisibility != null) {
                        // If any link in the chain is null the value stays 0, which setVisibility
                        // treats as View.VISIBLE, so timerText shows while no view model is set.
                        countDownTimerVisibilityGet = countDownTimerVisibility.get();
                    }
                }
                // Both halves of the title are re-read together, so a change to either the phone
                // number or the country code rebuilds the whole string.
                if ((dirtyFlags & 0xc30L) != 0) {

                    if (viewModel != null) {
                        otpPhoneNumberInput = viewModel.getOtpPhoneNumberInput();
                        otpInputState = viewModel.getOtpCountryCodeInput();
                    }
                    updateRegistration(4, otpPhoneNumberInput);
                    updateRegistration(5, otpInputState);

                    if (otpPhoneNumberInput != null) {
                        otpPhoneNumberInputGet = otpPhoneNumberInput.get();
                    }
                    if (otpInputState != null) {
                        otpInputStateGet = otpInputState.get();
                    }

                    // read ((("OTP sent to ") + (viewModel.otpPhoneNumberInput.get())) + (" ")) + (viewModel.otpInputState.get())
                    stringConcat5 = ("OTP sent to ") + (otpPhoneNumberInputGet);
                    stringConcat5 = (stringConcat5) + (" ");
                    // A null half appears as the text null. Example: phone input 12345 and country
                    // code 44 give "OTP sent to 12345 44".
                    otpSentText = (stringConcat5) + (otpInputStateGet);
                }
                // 0xf08 is the union of the three status masks below, so verificationStatus is
                // fetched once when any of its text, color or visibility is dirty.
                if ((dirtyFlags & 0xf08L) != 0) {

                        verificationStatus = (((viewModel)==(null))? (null) : (viewModel.getVerificationStatus()));

                    // Example: with only bit 0x100 set, 0xf08 and 0xd00 match but 0xc08 and 0xe00
                    // do not, so only the status color is re-read and applied to subTitleText.
                    if ((dirtyFlags & 0xc08L) != 0) {
                            verificationStatusText = (((verificationStatus)==(null))? (null) : (verificationStatus.getText()));
                        updateRegistration(3, verificationStatusText);

                        if (verificationStatusText != null) {
                            verificationStatusTextGet = verificationStatusText.get();
                        }
                    }
                    if ((dirtyFlags & 0xd00L) != 0) {
                            verificationStatusTextColor = (((verificationStatus)==(null))? (null) : (verificationStatus.getTextColor()));
                        updateRegistration(8, verificationStatusTextColor);

                        if (verificationStatusTextColor != null) {
                            verificationStatusTextColorGet = verificationStatusTextColor.get();
                        }
                    }
                    if ((dirtyFlags & 0xe00L) != 0) {
                            verificationStatusVisibility = (((verificationStatus)==(null))? (null) : (verificationStatus.getVisibility()));
                        updateRegistration(9, verificationStatusVisibility);

                        if (verificationStatusVisibility != null) {
                            verificationStatusVisibilityGet = verificationStatusVisibility.get();
                        }
                    }
                }
                // 0xcc4 is the union of the text, color and background masks for the pin entry
                // state, so editTextState is fetched once for any of them.
                if ((dirtyFlags & 0xcc4L) != 0) {

                        editTextState = (((viewModel)==(null))? (null) : (viewModel.getEditTextState()));

                    if ((dirtyFlags & 0xc04L) != 0) {
                            editTextStateText = (((editTextState)==(null))? (null) : (editTextState.getText()));
                        updateRegistration(2, editTextStateText);

                        if (editTextStateText != null) {
                            editTextStateTextGet = editTextStateText.get();
                        }
                    }
                    if ((dirtyFlags & 0xc40L) != 0) {
                            editTextStateTextColor = (((editTextState)==(null))? (null) : (editTextState.getTextColor()));
                        updateRegistration(6, editTextStateTextColor);

                        if (editTextStateTextColor != null) {
                            editTextStateTextColorGet = editTextStateTextColor.get();
                        }
                    }
                    if ((dirtyFlags & 0xc80L) != 0) {
                            editTextStateItemBackground = (((editTextState)==(null))? (null) : (editTextState.getItemBackground()));
                        updateRegistration(7, editTextStateItemBackground);

                        if (editTextStateItemBackground != null) {
                            editTextStateItemBackgroundGet = editTextStateItemBackground.get();
                        }
                    }
                }
                if ((dirtyFlags & 0xc01L) != 0) {

                        // read viewModel.buttonState.enabled
                        buttonState = (((viewModel)==(null))? (null) : (viewModel.getButtonState()));
                        buttonStateEnabled = (((buttonState)==(null))? (null) : (buttonState.getEnabled()));
                    updateRegistration(0, buttonStateEnabled);

                    if (buttonStateEnabled != null) {
                        // Stays false when any link is null, so pinView and tiredText are disabled
                        // while no view model is set.
                        buttonStateEnabledGet = buttonStateEnabled.get();
                    }
            }
        }
        // Views are written only after all reads, and each write uses the same mask as its read,
        // so a view is never set from a value that was skipped.
        if ((dirtyFlags & 0xc01L) != 0) {
            this.pinView.setEnabled(buttonStateEnabledGet);
            this.tiredText.setEnabled(buttonStateEnabledGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.pinView.setItemBackground(editTextStateItemBackgroundGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // The adapter skips the write when pinView already shows the same text, so text that
            // came from typing is not written back over itself.
            TextViewBindingAdapter.setText(this.pinView, editTextStateTextGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.pinView.setTextColor(editTextStateTextColorGet);
        }
        // Only on a full bind. The listeners read this.mViewModel at event time, so a new view
        // model does not need them reattached.
        if ((dirtyFlags & 0x800L) != 0) {
            // Null before and after callbacks install only the on-text-changed path.
            TextViewBindingAdapter.setTextWatcher(this.pinView, null, textWatcher, null, null);
            this.tiredText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.timerText.setVisibility(countDownTimerVisibilityGet);
        }
        if ((dirtyFlags & 0xc30L) != 0) {
            // titleText receives the combined phone and country code string built above.
            TextViewBindingAdapter.setText(this.titleText, otpSentText);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.subTitleText, verificationStatusTextGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.subTitleText.setTextColor(verificationStatusTextColorGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.subTitleText.setVisibility(verificationStatusVisibilityGet);
        }
    }
    /**
     * True while any bit is set, including the -1 start before the constructor calls
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x800 alone is enough because every mask in executeBindings
            // contains it.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and stores nothing. A value that
     * is not an OtpViewModel makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.veldaren.app.BR.viewModel == variableId) {
            setViewModel((io.OtpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
