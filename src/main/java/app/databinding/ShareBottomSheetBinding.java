/*
 * Concrete data binding for a share bottom sheet with no variables or observed fields. The
 * constructor maps ten view slots, slot 0 the root ConstraintLayout and slots 1 to 9 the views
 * listed by id, hands all ten to ShareSheetBaseBinding and requests a first pass, which only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ShareBottomSheetBinding extends ShareSheetBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id's number is its slot in the mapBindings array, which the constructor reads back
        // by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.veldaren.app.R.id.text_bs_title, 1);
        sViewsWithIds.put(com.veldaren.app.R.id.text_bs_desc, 2);
        sViewsWithIds.put(com.veldaren.app.R.id.view_bg_bs, 3);
        sViewsWithIds.put(com.veldaren.app.R.id.text_label_share, 4);
        sViewsWithIds.put(com.veldaren.app.R.id.text_demo_title, 5);
        sViewsWithIds.put(com.veldaren.app.R.id.text_demo_desc, 6);
        sViewsWithIds.put(com.veldaren.app.R.id.image_copy_icon, 7);
        sViewsWithIds.put(com.veldaren.app.R.id.text_label_copy_link, 8);
        sViewsWithIds.put(com.veldaren.app.R.id.rv_demo_apps, 9);
    }

    // dirty flag
    private long mDirtyFlags = -1;
    @Override
    protected boolean onFieldChange(int localFieldId, Object _internalGetLocalFieldObjectRef, int _mDirtyFlags) {
        return false;
    }
    public ShareBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 slots: index 0 plus the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ShareBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match ShareSheetBaseBinding's parameter list; bindings[0] lands
        // in its rootLayout field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.veldaren.app.ui.views.QTextView) bindings[2]
            , (com.veldaren.app.ui.views.QTextView) bindings[1]
            , (com.veldaren.app.ui.views.QTextView) bindings[6]
            , (com.veldaren.app.ui.views.QTextView) bindings[5]
            , (com.veldaren.app.ui.views.QTextView) bindings[8]
            , (com.veldaren.app.ui.views.QTextView) bindings[4]
            , (android.view.View) bindings[3]
            );
        // rootLayout is assigned by the superclass constructor, so it can be used only after super
        // returns.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll(); // initiate a first data update
    }
    @Override
    protected void executeBindings() {
        // Nothing depends on data, so clearing the flag is the whole pass and hasPendingBindings
        // turns false.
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
            // Any nonzero value marks the binding pending; the flag starts at -1 before this.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
