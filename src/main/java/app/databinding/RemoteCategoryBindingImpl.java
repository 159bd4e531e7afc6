/*
 * Binds a three-slot view tree onto RemoteLinksBinding: the root, a centre divider and a category
 * label. There are no variables or observables, so each binding pass only clears the flag set by
 * invalidateAll().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import androidx.databinding.DataBindingComponent;

public class RemoteCategoryBindingImpl extends RemoteLinksBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the divider and slot 2 the label.
        viewsWithIds.put(R.id.view_divider_center, 1);
        viewsWithIds.put(R.id.text_label_remote_category, 2);
    }

    @NonNull
    private final ConstraintLayout root;

    private long dirtyFlags = -1L;
    public RemoteCategoryBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private RemoteCategoryBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The parent takes the label first, so slot 2 precedes slot 1 here; keep these indexes in
        // step with the table above.
        super(bindingComponent, root, 0
            , (com.veldaren.app.ui.views.QTextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first pass through requestRebind().
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // The read is locked so that a flag change made on another thread is seen.
        synchronized(this) {
            return dirtyFlags != 0;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Reports any id as accepted; no value is kept.
        return variableSet;
    }
}
