/*
 * Binds the reward card layout. mapBindings fills two slots: the root at 0 and image_reward_card
 * at 1. The image in slot 1 is passed as the single view argument to the superclass constructor.
 * The root ConstraintLayout is kept here. A dirty flag is the only binding state: it is set on
 * construction and cleared by executeBindings.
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

public class RewardCardBinding extends RemoteGridCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Nonzero means a rebind is pending. Every access to the flag holds this object's monitor.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_reward_card, 1);
    }
    public RewardCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Two slots: one for the root and one for image_reward_card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private RewardCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must hold an AppCompatImageView, or this cast throws at run time.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Queues the first binding pass right after the fields are set.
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

        // Only queues the pass; the flag stays set until executeBindings runs.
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
