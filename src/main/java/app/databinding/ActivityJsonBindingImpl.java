/*
 * Concrete binding for a layout with five id-addressed views and no variables or observables. The
 * public constructor maps the view tree into a six-slot array, and the private one hands the slots
 * to the parent's fields. A binding pass has nothing to write, so it only clears the dirty flags.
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

public class ActivityJsonBindingImpl extends ActivityJsonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
     * ids take slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.activity_json, 1);
        viewsWithIds.put(R.id.edit_text, 2);
        viewsWithIds.put(R.id.submit_json_btn, 3);
        viewsWithIds.put(R.id.submit_link_btn, 4);
        viewsWithIds.put(R.id.fragmentHolder, 5);
    }

    @NonNull
    private final ConstraintLayout root;

    private long dirtyFlags = -1L;
    public ActivityJsonBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 6 sizes the array: one slot for the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ActivityJsonBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are picked by number from viewsWithIds, not by argument position: fragmentHolder
        // is slot 5 yet is the third view passed, before the two buttons in slots 3 and 4.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the all-set initial flags with 0x1 and asks the library, through
        // requestRebind(), to schedule the first pass.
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
        // With a local field count of 0, no observable is ever registered, so no field change can
        // require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Every variable id is reported as accepted, although nothing is stored.
        return variableSet;
    }
}
