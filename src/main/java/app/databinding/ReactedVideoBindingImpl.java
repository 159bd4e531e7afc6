/*
 * Builds a ReactedVideoBinding from an inflated view tree. The public constructor has mapBindings
 * place the root and eleven identified views into a 12-slot array, and the private constructor
 * casts the slots into the superclass's parameter order. It then clears the root's tag, registers
 * itself on the root and requests a first rebind. No variables or observable fields are bound, so
 * executeBindings only clears mDirtyFlags, and hasPendingBindings reports only whether that clear
 * has happened since the last invalidateAll.
 */
package app.databinding;

import android.view.View;

public class ReactedVideoBindingImpl extends ReactedVideoBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.veldaren.app.R.id.image_reacted_video_thumbnail, 1);
        sViewsWithIds.put(com.veldaren.app.R.id.text_new_reactions, 2);
        sViewsWithIds.put(com.veldaren.app.R.id.text_reacted_video_title, 3);
        sViewsWithIds.put(com.veldaren.app.R.id.text_video_view_count, 4);
        sViewsWithIds.put(com.veldaren.app.R.id.image_locked, 5);
        sViewsWithIds.put(com.veldaren.app.R.id.image_reacted_user_1, 6);
        sViewsWithIds.put(com.veldaren.app.R.id.image_reacted_user_2, 7);
        sViewsWithIds.put(com.veldaren.app.R.id.image_reacted_user_3, 8);
        sViewsWithIds.put(com.veldaren.app.R.id.barrier_avatars_end, 9);
        sViewsWithIds.put(com.veldaren.app.R.id.text_reacted_users, 10);
        sViewsWithIds.put(com.veldaren.app.R.id.text_reacted_time, 11);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ReactedVideoBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 12 is the eleven ids above plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ReactedVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from sViewsWithIds, not from argument position. The thumbnail at slot
        // 1 is passed sixth, and reacted_time at slot 11 comes before reacted_users at slot 10.
        // Renumbering an id means changing its cast here too.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.veldaren.app.ui.views.RoundedCornersView) bindings[6]
            , (com.veldaren.app.ui.views.RoundedCornersView) bindings[7]
            , (com.veldaren.app.ui.views.RoundedCornersView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.veldaren.app.ui.views.QTextView) bindings[2]
            , (com.veldaren.app.ui.views.QTextView) bindings[11]
            , (com.veldaren.app.ui.views.QTextView) bindings[10]
            , (com.veldaren.app.ui.views.QTextView) bindings[3]
            , (com.veldaren.app.ui.views.QTextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 instead of leaving it at the initial -1 still counts as
                // pending. requestRebind then schedules executeBindings, which clears the flag to
                // 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
