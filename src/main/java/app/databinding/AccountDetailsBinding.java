/*
 * Keeps a username form in step with a UserNameViewModel held as presenter. The form has two edit
 * texts, a verification icon, an action text and two more text views. Observable values of the
 * presenter are registered under local field ids 0 to 9. A change to one sets its bit in
 * mDirtyFlags and schedules a rebind, after which executeBindings takes and clears the flags,
 * re-reads only the values whose bits are set and pushes them to the views. User input flows the
 * other way: the text watchers and click listener built in the constructor call the presenter's
 * onNameTextChange, onUserNameTextChange and onFinishClick.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

import app.ui.state.BindingAdaptersKt;
import io.UserNameViewModel;
import io.UsernameTextState;
import io.VerifyButtonState;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import callback.ClickListener;
import callback.TextChangedListener;

public class AccountDetailsBinding extends SearchBarBinding implements ClickListener.Listener, TextChangedListener.Listener {

    @Nullable
    private final View.OnClickListener mClickListener;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mNameChangeListener;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mAtChangeListener;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are included from other layouts; the three views put below are found by their ids,
     * and the rest by the tags mapBindings reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Values are slots in the bindings array; the super constructor receives slots 7 to 9
        // ahead of slots 6, 5 and 4.
        sViewsWithIds.put(R.id.text_account_details, 7);
        sViewsWithIds.put(R.id.text_add_name, 8);
        sViewsWithIds.put(R.id.text_at, 9);
    }

    /**
     * Bits: 0x1 hint visibility, 0x2 name text, 0x4 validity flag, 0x8 button background, 0x10
     * state visibility, 0x20 drawable tint, 0x40 label text, 0x80 username text, 0x100 button text
     * colour, 0x200 label text colour, 0x400 a new presenter, 0x800 a full rebind. Every mask in
     * executeBindings includes 0xc00, so a new presenter or invalidateAll refreshes every view.
     * The field is read and written under synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public AccountDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 10-slot array (indices 0 to 9) with the root, the tagged views and
        // the views found by id, before the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AccountDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 10 is the count of local observable fields, matching the ids 0 to 9 handled in
        // onFieldChange. The order of the casts must match the superclass constructor's
        // parameters.
        super(bindingComponent, root, 10, (ConstraintLayout) bindings[0], (EditText) bindings[1], (EditText) bindings[2],
                (ImageView) bindings[3], (QTextView) bindings[7], (QTextView) bindings[8], (QTextView) bindings[9],
                (QTextView) bindings[6], (QTextView) bindings[5], (QTextView) bindings[4]);
        // Clears the tags mapBindings used to locate these views once they have been mapped.
        this.root.setTag(null);
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        this.iconImage.setTag(null);
        this.actionText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // The int is the source id reported back to onTextChanged and onClick: 1 for the name field, 2 for the
        // username field, 3 for the action click.
        this.mClickListener = new ClickListener(this, 3);
        this.mNameChangeListener = new TextChangedListener(this, 1);
        this.mAtChangeListener = new TextChangedListener(this, 2);
        // Schedules the first pass; without it the listeners would never be attached, since only
        // the 0x800 bit attaches them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change, a new presenter or a full rebind is waiting for
            // executeBindings to clear the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // 0x800 marks a full rebind, which also attaches the listeners
        synchronized (this) {
            // This is an assignment, not an OR, so pending bits are dropped. That loses nothing
            // because 0x800 is in every mask of executeBindings.
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, and each cast
        // relies on that id being registered with the type named here. Returning true makes the
        // library schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUsernameHintVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelTick((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelAvatarState((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelStatus((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelDescription((ObservableInt) object, fieldId);
            case 6:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelEnabled((ObservableInt) object, fieldId);
            case 9:
                return onChangeViewModelLabelColor((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 is the whole-value change that ObservableInt and ObservableField send from set.
     * Any other id returns false, so no rebind is scheduled. The handlers below follow the same
     * pattern, each with its own bit.
     */
    private boolean onChangeViewModelUsernameHintVisibility(ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 decides between the tick and the error icon.
     */
    private boolean onChangeViewModelTick(ObservableBoolean observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 drives the background of actionText.
     */
    private boolean onChangeViewModelAvatarState(ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescription(ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHint(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLabelColor(ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable UserNameViewModel userNameViewModel) {
        // Setting bit 0x400 makes the next pass re-read every observable of the new model and
        // re-register listeners on them. Property id 1 is notified before the rebind is scheduled.
        this.presenter = userNameViewModel;
        synchronized (this) {
            mDirtyFlags |= 1024L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onTextChanged(int sourceId, CharSequence charSequence, int start, int count, int after) {
        // sourceId 1 is the name field, 2 the username field
        switch (sourceId) {
            case 1: {
                // The presenter is read once, so the null check and the call use the same object.
                // With no presenter the typing is not forwarded.
                UserNameViewModel vm = this.presenter;
                if (vm != null) vm.onNameTextChange(charSequence);
                return;
            }
            case 2: {
                UserNameViewModel vm = this.presenter;
                if (vm != null) vm.onUserNameTextChange(charSequence);
                return;
            }
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId is not checked, since the only click listener built in this class uses id 3.
        // With no presenter the click is ignored.
        UserNameViewModel presenterRef = this.presenter;
        if (presenterRef != null) presenterRef.onFinishClick();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step. Changes arriving during this pass
        // then set fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserNameViewModel vm = this.presenter;

        // These defaults are used when the presenter or a nested observable is null. Each one is
        // applied only under the same mask that computed it, so a default never overwrites a view
        // whose value did not change.
        int usernameHintVisibility = 0;
        Drawable verificationIcon = null;
        int iconVisibility = 0;
        String titleText = null;
        String subtitleText = null;
        int bgResId = 0;
        int drawableTint = 0;
        int actionTextColor = 0;
        int textAppearanceId = 0;
        String labelText = null;

        // 0xfff covers bits 0 to 11, so the read phase is skipped when none of them is set.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each mask is 0xc00 plus one observable's bit; for example, 0xc01 means a new
            // presenter, a full rebind or a change to field 0.
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableInt usernameHintVisibilityField = (vm != null) ? vm.getUsernameHintVisibility() : null;
                // Points local field 0 at the current observable and drops the listener on any
                // earlier one. With a null presenter nothing is registered, and the visibility
                // stays 0, which is View.VISIBLE.
                updateRegistration(0, usernameHintVisibilityField);
                usernameHintVisibility = (usernameHintVisibilityField != null) ? usernameHintVisibilityField.get() : 0;
            }
            // 0xe54 = 0xc00 | 0x200 | 0x40 | 0x10 | 0x04, the four observables reached through the
            // username text state, so the state is fetched only when one of them is needed.
            if ((dirtyFlags & 0xe54L) != 0) {
                UsernameTextState usernameTextState = (vm != null) ? vm.getUsernameTextState() : null;
                if ((dirtyFlags & 0xc04L) != 0) {
                    ObservableBoolean isValidField = (usernameTextState != null) ? usernameTextState.isValid() : null;
                    updateRegistration(2, isValidField);
                    // A null state or null field counts as invalid, which shows the error icon.
                    boolean isValid = (isValidField != null) && isValidField.get();
                    if ((dirtyFlags & 0xc04L) != 0) {
                        dirtyFlags |= isValid ? 8192L : 4096L;
                    }
                    // Trace: validity turns true, so flags = 0x4. Only the 0xe54 and 0xc04 read
                    // blocks run, and below only setImageDrawable is applied, with the tick.
                    verificationIcon = isValid
                            ? AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.ic_green_tick)
                            : AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.ic_red_error);
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                    ObservableInt stateVisibilityField = (usernameTextState != null) ? usernameTextState.getStateVisibility() : null;
                    updateRegistration(4, stateVisibilityField);
                    iconVisibility = (stateVisibilityField != null) ? stateVisibilityField.get() : 0;
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                    ObservableField<String> labelField = (usernameTextState != null) ? usernameTextState.getText() : null;
                    updateRegistration(6, labelField);
                    labelText = (labelField != null) ? labelField.get() : null;
                }
                if ((dirtyFlags & 0xe00L) != 0) {
                    ObservableInt textColorField = (usernameTextState != null) ? usernameTextState.getTextColor() : null;
                    updateRegistration(9, textColorField);
                    textAppearanceId = (textColorField != null) ? textColorField.get() : 0;
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<String> titleField = (vm != null) ? vm.getNameText() : null;
                updateRegistration(1, titleField);
                titleText = (titleField != null) ? titleField.get() : null;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> subtitleField = (vm != null) ? vm.getUsernameText() : null;
                updateRegistration(7, subtitleField);
                subtitleText = (subtitleField != null) ? subtitleField.get() : null;
            }
            // 0xd28 = 0xc00 | 0x100 | 0x20 | 0x08, the three observables of the verify button
            // state.
            if ((dirtyFlags & 0xd28L) != 0) {
                VerifyButtonState verifyButtonState = (vm != null) ? vm.getVerifyButtonState() : null;
                if ((dirtyFlags & 0xc08L) != 0) {
                    ObservableInt bgField = (verifyButtonState != null) ? verifyButtonState.getBackgroundResource() : null;
                    updateRegistration(3, bgField);
                    bgResId = (bgField != null) ? bgField.get() : 0;
                }
                if ((dirtyFlags & 0xc20L) != 0) {
                    ObservableInt tintField = (verifyButtonState != null) ? verifyButtonState.getDrawableTintColor() : null;
                    updateRegistration(5, tintField);
                    drawableTint = (tintField != null) ? tintField.get() : 0;
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    ObservableInt tintField = (verifyButtonState != null) ? verifyButtonState.getTextColor() : null;
                    updateRegistration(8, tintField);
                    actionTextColor = (tintField != null) ? tintField.get() : 0;
                }
            }
        }

        // In the apply phase each view is touched only when its own mask is set.
        // TextViewBindingAdapter.setText returns early when the text already matches, so echoing
        // the user's typing back into the field does not move the cursor.
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(firstEditText, titleText);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Listeners are attached once, on the full rebind
            TextViewBindingAdapter.setTextWatcher(firstEditText, null, mNameChangeListener, null, null);
            TextViewBindingAdapter.setTextWatcher(secondEditText, null, mAtChangeListener, null, null);
            actionText.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(secondEditText, subtitleText);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(iconImage, verificationIcon);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // One visibility value drives both the icon and tertiaryText.
            iconImage.setVisibility(iconVisibility);
            tertiaryText.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            actionText.setTextColor(actionTextColor);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            BindingAdaptersKt.setBackground(actionText, bgResId);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            BindingAdaptersKt.setCompoundDrawableTint(actionText, drawableTint);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            secondaryText.setVisibility(usernameHintVisibility);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            tertiaryText.setTextColor(textAppearanceId);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            tertiaryText.setText(labelText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the presenter variable is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (com.veldaren.app.BR.presenter == variableId) {
            setPresenter((io.UserNameViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
