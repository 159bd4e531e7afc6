/*
 * Creates a ReactionFeedBinding from an inflated tree: it maps the root and nine identified views
 * into a 10-slot array and passes the casts to the superclass constructor. It keeps no separate
 * root field; the root is slot 0, which the superclass stores as layoutRoot. After construction it
 * clears that view's tag, registers the binding on the root and requests a rebind, and the rebind
 * only clears mDirtyFlags.
 */
package app.databinding;

import android.view.View;

public class ReactionFeedBindingImpl extends ReactionFeedBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.veldaren.app.R.id.image_back, 1);
        sViewsWithIds.put(com.veldaren.app.R.id.barrier_back, 2);
        sViewsWithIds.put(com.veldaren.app.R.id.text_reaction_feed, 3);
        sViewsWithIds.put(com.veldaren.app.R.id.text_reactions_count, 4);
        sViewsWithIds.put(com.veldaren.app.R.id.image_mute_reaction, 5);
        sViewsWithIds.put(com.veldaren.app.R.id.text_toggle_video, 6);
        sViewsWithIds.put(com.veldaren.app.R.id.rv_reactions_videos, 7);
        sViewsWithIds.put(com.veldaren.app.R.id.emoji_reactions_layout, 8);
        sViewsWithIds.put(com.veldaren.app.R.id.text_user_name_debug, 9);
    }

    public ReactionFeedBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 10 counts the nine ids in sViewsWithIds plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ReactionFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The barrier at slot 2 is passed first and slot 0 second, matching the superclass
        // parameters rather than slot order. Each cast must match the widget in its slot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.veldaren.app.ui.views.QTextView) bindings[3]
            , (com.veldaren.app.ui.views.QTextView) bindings[4]
            , (com.veldaren.app.ui.views.QTextView) bindings[6]
            , (com.veldaren.app.ui.views.QTextView) bindings[9]
            );
        // The superclass constructor above has already assigned layoutRoot, so this clears the
        // root's tag.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Clearing to 0 makes hasPendingBindings false until invalidateAll sets the flag again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
