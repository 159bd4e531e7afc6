package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;

/**
 * Binding for the layout of ActivityJsonBinding, with five id-only views and no bound expressions.
 */
public class ActivityJsonBindingImpl extends ActivityJsonBinding  {

    @Nullable
    private static final i_2 includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 5; slot 0 is the root.
        viewsWithIds.put(R.id.activity_json, 1);
        viewsWithIds.put(R.id.edit_text, 2);
        viewsWithIds.put(R.id.submit_json_btn, 3);
        viewsWithIds.put(R.id.submit_link_btn, 4);
        viewsWithIds.put(R.id.fragmentHolder, 5);
    }

    @NonNull
    private final ConstraintLayout root;

    private long dirtyFlags = -1L;
    public ActivityJsonBindingImpl(@NonNull final androidx.databinding.f_2 bindingComponent, @NonNull final View root) {
        // 6 is the highest slot (5) plus the root slot.
        this(bindingComponent, root, ViewDataBinding.C(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ActivityJsonBindingImpl(final androidx.databinding.f_2 bindingComponent, final View root, final Object[] bindings) {
        // rootLayout is slot 1, a ConstraintLayout separate from the root in slot 0. The order
        // follows the superclass parameters, so fragmentHolder (slot 5) comes before the buttons.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        K(root);
        // Called last, after the root is set.
        z();
    }

    @Override
    protected void p() {
        // There is nothing to apply, so the pass only clears the flags.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean x() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void z() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        H();
    }

    @Override
    protected boolean D(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change is declined.
        return false;
    }
}
