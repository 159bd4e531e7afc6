/*
 * Concrete data binding for a scratch card layout with no variables and no observed fields. The
 * constructor maps eleven view slots, slot 0 the root ConstraintLayout and slots 1 to 10 the views
 * listed by id, passes them to ScratchCardBinding and requests a first pass. executeBindings only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class ScratchCardBindingImpl extends ScratchCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id's number is its slot in the mapBindings array; the constructor reads the views
        // back by those same indices, so a change here must be mirrored there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.veldaren.app.R.id.image_scratch_card_bg, 1);
        sViewsWithIds.put(com.veldaren.app.R.id.image_scratch_card, 2);
        sViewsWithIds.put(com.veldaren.app.R.id.text_card_explainer, 3);
        sViewsWithIds.put(com.veldaren.app.R.id.image_lock, 4);
        sViewsWithIds.put(com.veldaren.app.R.id.progress_unlock, 5);
        sViewsWithIds.put(com.veldaren.app.R.id.group_unlock_progress, 6);
        sViewsWithIds.put(com.veldaren.app.R.id.image_icon_currency, 7);
        sViewsWithIds.put(com.veldaren.app.R.id.text_currency_won, 8);
        sViewsWithIds.put(com.veldaren.app.R.id.group_currency_won, 9);
        sViewsWithIds.put(com.veldaren.app.R.id.text_expires, 10);
    }

    // views
    private final ConstraintLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = -1;
    /**
     * Zero local fields go to the superclass, so no observable is registered and nothing reports a
     * change here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object _internalGetLocalFieldObjectRef, int _mDirtyFlags) {
        return false;
    }
    public ScratchCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count, one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ScratchCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.veldaren.app.ui.views.StepProgressBar) bindings[5]
            , (com.veldaren.app.ui.views.QTextView) bindings[3]
            , (com.veldaren.app.ui.views.QTextView) bindings[8]
            , (com.veldaren.app.ui.views.QTextView) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll(); // initiate a first data update
    }
    @Override
    protected void executeBindings() {
        // Only clears the flag, so after the first pass hasPendingBindings reports false until
        // invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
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
            // The flag starts at -1 and becomes 0x1 here; any nonzero value marks a pass as
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any id; the value is not stored.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
