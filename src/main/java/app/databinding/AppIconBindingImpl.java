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
public class AppIconBindingImpl extends GuideScreenAppBinding  {

    @Nullable
    private static final i_2 includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2; slot 0 is the root.
        viewsWithIds.put(R.id.image_app_icon, 1);
        viewsWithIds.put(R.id.text_app_name, 2);
    }

    @NonNull
    private final ConstraintLayout root;

    private long dirtyFlags = -1L;
    public AppIconBindingImpl(@NonNull final androidx.databinding.f_2 bindingComponent, @NonNull final View root) {
        // 3 is the highest slot (2) plus the root slot.
        this(bindingComponent, root, ViewDataBinding.C(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private AppIconBindingImpl(final androidx.databinding.f_2 bindingComponent, final View root, final Object[] bindings) {
        // Casts must match the layout's view classes, or the constructor throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.veldaren.app.ui.views.DashedBorderBottomTextView) bindings[2]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        K(root);
        // Called last, after the root is set.
        z();
    }

    @Override
    protected void p() {
        synchronized(this) {
            // There is nothing to apply, so the pass only clears the flags.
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
