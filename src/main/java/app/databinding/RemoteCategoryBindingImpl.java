package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;

/**
 * Binding for a two-view layout with no bound expressions.
 */
public class RemoteCategoryBindingImpl extends RemoteLinksBinding  {

    @Nullable
    private static final i_2 includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2; slot 0 is the root.
        viewsWithIds.put(R.id.view_divider_center, 1);
        viewsWithIds.put(R.id.text_label_remote_category, 2);
    }

    @NonNull
    private final ConstraintLayout root;

    private long dirtyFlags = -1L;
    public RemoteCategoryBindingImpl(@NonNull final androidx.databinding.f_2 bindingComponent, @NonNull final View root) {
        // 3 is the highest slot (2) plus the root slot.
        this(bindingComponent, root, ViewDataBinding.C(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private RemoteCategoryBindingImpl(final androidx.databinding.f_2 bindingComponent, final View root, final Object[] bindings) {
        // The superclass takes the text first, so slot 2 is passed ahead of slot 1.
        super(bindingComponent, root, 0
            , (com.veldaren.app.ui.views.QTextView) bindings[2]
            , (android.view.View) bindings[1]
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
