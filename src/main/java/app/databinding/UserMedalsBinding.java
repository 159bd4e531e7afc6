/*
 * Binds the user medals layout. Three slots are mapped from the inflated tree: the root at 0,
 * image_medal at 1 and text_medal_name at 2. Slots 1 and 2 go to the base as medalImage and
 * medalName, and the root ConstraintLayout is kept here. No variables are bound, so the only state
 * is a dirty flag, set by invalidateAll and cleared by executeBindings.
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

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class UserMedalsBinding extends UserMedalsBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Any nonzero value means pending. The -1 holds only until the constructor's invalidateAll
     * sets 0x1.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_medal, 1);
        viewsWithIds.put(R.id.text_medal_name, 2);
    }
    public UserMedalsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Three slots: the root plus the two ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private UserMedalsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be an AppCompatImageView and slot 2 a QTextView, or the casts throw at run
        // time.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (QTextView) bindings[2]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Queues the first binding pass for the new instance.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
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

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables exist, since the local field count passed up is 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts any id without storing a value; there is no variable field to store it in.
        boolean variableSet = true;
        return variableSet;
    }
}
