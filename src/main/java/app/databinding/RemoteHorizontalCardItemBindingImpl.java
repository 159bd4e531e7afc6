package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.veldaren.app.R;

/**
 * Binding with one mapped child, image_horizontal_card at slot 1.
 */
public class RemoteHorizontalCardItemBindingImpl extends RemoteHorizontalCardItemBinding  {
    private static final i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_horizontal_card, 1);
    }
    private final ConstraintLayout root;
    // Non-zero while bindings are pending.
    private long dirtyFlags = -1L;
    public RemoteHorizontalCardItemBindingImpl(f_2 bindingComponent, View root) {
        // Two slots: the root at 0 and the image at 1, so 2 is passed.
        this(bindingComponent, root, ViewDataBinding.C(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RemoteHorizontalCardItemBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        K(root);
        // z() replaces the -1 initial value with 1 once the root tag has been cleared.
        z();
    }
    @Override
    protected void p() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }
    /**
     * Returns true until p() clears dirtyFlags. The read takes the same lock as both writes.
     */
    @Override
    public boolean x() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        return false;
    }
}
