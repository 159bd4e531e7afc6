/*
 * Concrete binding for the action item layout. mapBindings collects four slots from the root, and
 * the private constructor casts slots 1 to 3 into the superclass's image and text fields while
 * keeping slot 0 as its ConstraintLayout root. There are no variables or observed fields, so
 * pending state is just dirtyFlags, guarded by synchronized(this). invalidateAll() sets it to 1,
 * executeBindings() clears it, and hasPendingBindings() reads it.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import android.util.SparseIntArray;
import android.view.View;

public class GuideScreenActionItemBindingImpl extends GuideScreenActionItemBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The number stored for each id is the slot the constructor reads; text_action_name is in
        // slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_action, 1);
        sViewsWithIds.put(R.id.text_top, 2);
        sViewsWithIds.put(R.id.text_action_name, 3);
    }
    private final ConstraintLayout root;
    // Non-zero while bindings are pending.
    private long dirtyFlags = -1L;
    public GuideScreenActionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 4 is slot 0 for the root plus the three ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuideScreenActionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: text_action_name is in slot 3 but is passed
        // second, ahead of text_top in slot 2.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (QTextView) bindings[3]
            , (QTextView) bindings[2]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // The constructor ends with invalidateAll(), so a new binding starts with dirtyFlags at 1 rather than
        // the initial -1.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }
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
        // The flag is written under the lock, and the rebind request is made afterwards, outside
        // it.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts any variable id by returning true, and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }
}
