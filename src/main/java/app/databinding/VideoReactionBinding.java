/*
 * Concrete data binding for a video reaction layout with no variables or observed fields. The
 * constructor maps eight view slots, slot 0 the root ConstraintLayout and slots 1 to 7 the views
 * listed by id, passes them to ReactionGalleryBinding in the order that class takes, and requests
 * a first pass that only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class VideoReactionBinding extends ReactionGalleryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The numbers are slot indices read back in the constructor; the three reaction images
        // reach the superclass in the order 4, 3, 2, so image_reaction_1 comes first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.veldaren.app.R.id.fl_video_player, 1);
        sViewsWithIds.put(com.veldaren.app.R.id.image_reaction_3, 2);
        sViewsWithIds.put(com.veldaren.app.R.id.image_reaction_2, 3);
        sViewsWithIds.put(com.veldaren.app.R.id.image_reaction_1, 4);
        sViewsWithIds.put(com.veldaren.app.R.id.text_remaining_reaction, 5);
        sViewsWithIds.put(com.veldaren.app.R.id.rv_reactions, 6);
        sViewsWithIds.put(com.veldaren.app.R.id.text_video_title, 7);
    }

    // dirty flag
    private long mDirtyFlags = -1;
    @Override
    protected boolean onFieldChange(int localFieldId, Object _internalGetLocalFieldObjectRef, int _mDirtyFlags) {
        return false;
    }
    public VideoReactionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 slots: index 0 plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VideoReactionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.veldaren.app.ui.views.QTextView) bindings[5]
            , (com.veldaren.app.ui.views.QTextView) bindings[7]
            );
        // containerStack is set by the superclass constructor, so it is usable only after super
        // returns.
        this.containerStack.setTag(null);
        // setRootTag ties this binding to the root view, then invalidateAll replaces the initial
        // -1 with 0x1.
        setRootTag(root);
        invalidateAll(); // initiate a first data update
    }
    @Override
    protected void executeBindings() {
        // No view depends on data, so only the flag is reset.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
