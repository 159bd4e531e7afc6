/*
 * Concrete binding for the horizontal card item. mapBindings fills two slots, the root
 * ConstraintLayout in slot 0 and the image in slot 1. The private constructor hands the image to
 * the superclass and keeps the root. dirtyFlags, guarded by synchronized(this), is the only
 * pending state: invalidateAll() sets it to 1 and asks for a rebind, and executeBindings() clears
 * it.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.veldaren.app.R;
import android.util.SparseIntArray;
import android.view.View;

public class RemoteHorizontalCardItemBindingImpl extends RemoteHorizontalCardItemBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The single mapped id goes to slot 1, which the constructor casts to AppCompatImageView.
        sViewsWithIds.put(R.id.image_horizontal_card, 1);
    }
    private final ConstraintLayout root;
    // Non-zero while bindings are pending.
    private long dirtyFlags = -1L;
    public RemoteHorizontalCardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 2 is the root slot plus the one id mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RemoteHorizontalCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) associates this binding with the root
        // view.
        this.root.setTag(null);
        setRootTag(root);
        // invalidateAll() replaces the -1 initial value with 1 once the root tag has been cleared.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No variables are bound, so executing bindings only clears the flag.
                dirtyFlags = 0x0L;
        }
    }
    /**
     * Returns true until executeBindings() clears dirtyFlags. The read takes the same lock as both writes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // The flag is set under the lock first, then the rebind is requested outside it.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any variable id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }
}
