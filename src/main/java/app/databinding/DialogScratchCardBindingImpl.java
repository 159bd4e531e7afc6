/*
 * Concrete binding for the scratch card dialog. The constructor locates the dialog's views once by
 * id and hands them to the abstract parent. After that, a single dirty flag is the only binding
 * state, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.clock.scratch.ScratchView;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

public class DialogScratchCardBindingImpl extends DialogScratchCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so image_close in slot 1 ends up as closeImage.
        sViewsWithIds.put(R.id.image_close, 1);
        sViewsWithIds.put(R.id.image_scratch_card_reward, 2);
        sViewsWithIds.put(R.id.text_label_you_won, 3);
        sViewsWithIds.put(R.id.image_icon_currency, 4);
        sViewsWithIds.put(R.id.text_currency_won, 5);
        sViewsWithIds.put(R.id.lottie_confetti, 6);
        sViewsWithIds.put(R.id.scratch_view, 7);
        sViewsWithIds.put(R.id.image_scratch_bottom_strip, 8);
        sViewsWithIds.put(R.id.text_title_explainer, 9);
        sViewsWithIds.put(R.id.text_expires_on, 10);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so a new binding reports pending bindings until
     * executeBindings clears the flag.
     */
    private long dirtyFlags = -1;

    public DialogScratchCardBindingImpl(@Nullable DataBindingComponent biding, @NonNull View root) {
        // The size 11 covers the root plus the ten mapped slots, so it must stay one above the
        // highest index put in sViewsWithIds.
        this(biding, root, mapBindings(biding, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogScratchCardBindingImpl(DataBindingComponent biding, View root,
            Object[] bindings) {
        // Array slots are cast and passed in the parent constructor's parameter order, so any
        // change to the id-to-slot map must be mirrored here. The 0 means no observed fields.
        super(biding, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[2]
            , (RoundedCornersView) bindings[6]
            , (ScratchView) bindings[7]
            , (QTextView) bindings[5]
            , (QTextView) bindings[10]
            , (QTextView) bindings[3]
            , (QTextView) bindings[9]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view.
        // invalidateAll then marks the binding dirty and asks for a rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts any variable id and reports it as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }
}
