/*
 * Builds the view binding for a badge row layout. The public constructor maps the inflated view
 * tree into a six-slot array, and the private one hands those slots to the superclass, keeps the
 * root ConstraintLayout and marks the binding dirty. The layout binds no variables or observable
 * fields, so executeBindings only clears the dirty flag that invalidateAll sets and
 * hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.RoundedLinearProgressBar;

public class BadgeItemBinding extends UserBadgesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is left for
     * the root, so these ids take 1 to 5.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before invalidateAll
     * runs. Every read and write holds this object's monitor.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_item_badge_icon, 1);
        viewsWithIds.put(R.id.text_item_badge_name, 2);
        viewsWithIds.put(R.id.progress_item_badge_level, 3);
        viewsWithIds.put(R.id.text_item_badge_progress, 4);
        viewsWithIds.put(R.id.text_item_badge_desc, 5);
    }
    public BadgeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The size 6 covers slot 0 for the root plus the five ids registered above. A slot number
        // of 6 or more would not fit in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private BadgeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order, so the indices run 1, 3, 4, 2,
        // 5. The three TextView slots can be swapped with no compile or cast error.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RoundedLinearProgressBar) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has read it, so the view no longer carries the layout
        // marker.
        this.rootLayout.setTag(null);

        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets the dirty bit and asks for a rebind, so the first executeBindings pass is queued as
        // soon as construction ends.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
