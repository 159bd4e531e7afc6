/*
 * Drives a phone sign-up form from a SignUpViewModel. Three observables on the model are
 * registered under local ids 0 to 2, and their changes and setViewModel() set bits in dirtyFlags.
 * executeBindings() turns those bits into enabled states, a selection value, a text watcher and a
 * group's visibility. Text typed into the input field comes back through onTextChanged(), which
 * forwards it to the model. Bit 0x1 tracks the enabled flag, 0x2 the observable at id 1, 0x4
 * progress visibility, 0x8 the view model itself and 0x10 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.state.BindingAdaptersKt;
import callback.TextChangedListener;
import com.veldaren.app.R;
import io.SignUpViewModel;
import androidx.databinding.DataBindingComponent;

public class MobileLoginBindingImpl extends SharefyInputBinding implements TextChangedListener.Listener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Ids begin at 4 because slots 1 to 3 hold the views the binding pass writes to, and those
        // are not located through this table.
        viewsWithIds.put(R.id.text_create_an_account, 4);
        viewsWithIds.put(R.id.text_never_loose, 5);
        viewsWithIds.put(R.id.layer_edt_mobile_txts, 6);
        viewsWithIds.put(R.id.layer_country_code, 7);
        viewsWithIds.put(R.id.image_country_flag, 8);
        viewsWithIds.put(R.id.text_country_code, 9);
        viewsWithIds.put(R.id.image_down_arrow, 10);
        viewsWithIds.put(R.id.view_divider_line, 11);
        viewsWithIds.put(R.id.text_invalid, 12);
        viewsWithIds.put(R.id.text_verify_animation, 13);
        viewsWithIds.put(R.id.left_divider, 14);
        viewsWithIds.put(R.id.divider_text, 15);
        viewsWithIds.put(R.id.right_divider, 16);
        viewsWithIds.put(R.id.google_login, 17);
        viewsWithIds.put(R.id.facebook_login, 18);
        viewsWithIds.put(R.id.apple_login, 19);
        viewsWithIds.put(R.id.bottom_guideline, 20);
    }

    @NonNull
    private final ConstraintLayout root;
    /**
     * This must be set before invalidateAll(), because invalidateAll()'s 0x10 bit makes executeBindings() hand it to setTextListeners.
     */
    private final TextViewBindingAdapter.OnTextChanged mCallback11;

    private long dirtyFlags = -1L;
    public MobileLoginBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 21 slots: the root, the three written views, and ids 4 to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }
    private MobileLoginBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 3 matches the three ids handled in onFieldChange().
        super(bindingComponent, root, 3
            , (com.veldaren.app.ui.views.QTextView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[1]
            , (com.veldaren.app.ui.views.QTextView) bindings[18]
            , (com.veldaren.app.ui.views.QTextView) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (com.veldaren.app.ui.views.RoundedCornersView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[7]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[6]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            , (com.veldaren.app.ui.views.QTextView) bindings[9]
            , (com.veldaren.app.ui.views.QTextView) bindings[4]
            , (com.veldaren.app.ui.views.QTextView) bindings[12]
            , (com.veldaren.app.ui.views.QTextView) bindings[5]
            , (com.veldaren.app.ui.views.QTextView) bindings[2]
            , (com.veldaren.app.ui.views.LottieButton) bindings[13]
            , (android.view.View) bindings[11]
            );
        // Clears the tags the layout placed on the root and on the three views the pass writes to.
        this.inputField.setTag(null);
        this.actionGroup.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.supportText.setTag(null);
        setRootTag(root);
        // Passing this binding as the listener routes every text change from the watcher to
        // onTextChanged() below.
        mCallback11 = new TextChangedListener(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. A change arriving during this pass then
        // sets fresh bits and triggers a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults apply when the view model or an observable is null. With no view model,
        // the pass disables both views, passes 0 to bindSelection and sets actionGroup to
        // visibility 0, which is View.VISIBLE.
        int androidxDatabindingViewDataBindingSafeUnboxEnableInputField = 0;
        int androidxDatabindingViewDataBindingSafeUnboxProgressVisibility = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnabled = false;
        SignUpViewModel.ViewsEnabled state = null;
        androidx.databinding.ObservableBoolean enabled = null;
        androidx.databinding.ObservableInt enableInputField = null;
        androidx.databinding.ObservableInt progressVisibility = null;
        // Read once, so every branch uses the same model even if setViewModel() runs during the
        // pass.
        SignUpViewModel viewModel = this.viewModel;

        // 0x1f covers every bit this class sets; with none set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Reads the observable at id 1 when it changed (0x2), when the model was replaced
            // (0x8) or when everything was invalidated (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getVisibility()
                        enableInputField = viewModel.getVisibility();
                    }
                    // The id 1 here must stay in step with case 1 in onFieldChange(). The call is
                    // made even when the value is null.
                    updateRegistration(1, enableInputField);


                    // get() runs only when the observable exists; otherwise the selection value
                    // stays 0.
                    if (enableInputField != null) {
                        // read viewModel.getVisibility().get()
                        androidxDatabindingViewDataBindingSafeUnboxEnableInputField = enableInputField.get();
                    }
            }
            // Example: a progress change sets only 0x4. 0x4 & 0x1c is non-zero while 0x4 & 0x1a
            // and 0x4 & 0x19 are zero, so only this branch runs and only actionGroup's visibility
            // is rewritten below.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getProgressVisibility()
                        progressVisibility = viewModel.getProgressVisibility();
                    }
                    // Re-registering under id 2 replaces any listener on an earlier observable;
                    // passing null just clears that slot.
                    updateRegistration(2, progressVisibility);


                    if (progressVisibility != null) {
                        // read viewModel.getProgressVisibility().get()
                        androidxDatabindingViewDataBindingSafeUnboxProgressVisibility = progressVisibility.get();
                    }
            }
            // enabled sits one level deeper, behind getViewsEnabled(), so either a null model or a
            // null state leaves it null and false is used.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getViewsEnabled()
                        state = viewModel.getViewsEnabled();
                    }
                    if (state != null) {
                        // read viewModel.getViewsEnabled().getEnabled()
                        enabled = state.getEnabled();
                    }
                    // Id 0 routes later changes of this ObservableBoolean to onChangeEnabled().
                    updateRegistration(0, enabled);


                    if (enabled != null) {
                        // read viewModel.getViewsEnabled().getEnabled().get()
                        androidxDatabindingViewDataBindingSafeUnboxEnabled = enabled.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Same mask as the read above, so the views are touched only when the value may have
            // changed.
            this.inputField.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnabled);
            this.supportText.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnabled);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Receives the int read from getVisibility(), or 0 when that observable was absent.
            BindingAdaptersKt.bindSelection(this.inputField, androidxDatabindingViewDataBindingSafeUnboxEnableInputField);
        }
        // The watcher is attached only on a full invalidation. A new view model does not reattach
        // it, because onTextChanged() reads the current viewModel field each time.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.inputField, null, mCallback11, null, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.actionGroup.setVisibility(androidxDatabindingViewDataBindingSafeUnboxProgressVisibility);
        }
    }
    /**
     * True while any bit remains, including the 0x10 set at construction, until the first pass
     * clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets only 0x10, which every mask in executeBindings() includes, so the next pass reads and
     * writes everything and reattaches the watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * fieldId 0 is the whole-value change an observable field reports. Only that change sets the
     * bit and returns true to ask for a rebind; any other id returns false.
     */
    private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles the observable registered at id 1, the one read from viewModel.getVisibility(), by
     * setting 0x2.
     */
    private boolean onChangeCountryCode(androidx.databinding.ObservableInt CountryCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressVisibility(androidx.databinding.ObservableInt ProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the local field id given to updateRegistration(). The casts assume
        // each id keeps the type registered in executeBindings().
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCountryCode((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeProgressVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final SignUpViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onTextChanged(int callbackId, CharSequence mediatorText, int before, int start, int count) {
        // localize variables for thread safety
        SignUpViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model, the text change is dropped.
        if (viewModelJavaLangObjectNull) {



            // Forwards the text and the before and start values to the model.
            viewModel.onPhoneTextChanged(mediatorText, before, start);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller can tell this
        // binding does not take it.
        if (com.veldaren.app.BR.viewModel == variableId) {
            setViewModel((io.SignUpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
