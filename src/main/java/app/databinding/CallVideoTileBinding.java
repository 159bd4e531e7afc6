/*
 * Wraps a tile layout with a ConstraintLayout root and ten identified children, all handed to
 * RoundedProgressBinding: image views, a LinearLayout container, two rounded progress views and
 * two text views. Construction maps the views into an 11-slot array, casts each slot to its widget
 * type, clears the root tag, registers the binding on the root and requests a first rebind. The
 * binding holds no variables, so invalidateAll sets the dirty flag and executeBindings clears it,
 * with no other work.
 */
package app.databinding;

import android.view.View;

public class CallVideoTileBinding extends RoundedProgressBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.veldaren.app.R.id.image_toggle_self_video, 1);
        sViewsWithIds.put(com.veldaren.app.R.id.text_label_react, 2);
        sViewsWithIds.put(com.veldaren.app.R.id.image_whatsapp, 3);
        sViewsWithIds.put(com.veldaren.app.R.id.ll_video_surface_container, 4);
        sViewsWithIds.put(com.veldaren.app.R.id.image_add_participants, 5);
        sViewsWithIds.put(com.veldaren.app.R.id.rounded_rect_progress_video_on, 6);
        sViewsWithIds.put(com.veldaren.app.R.id.rounded_rect_progress_video_off, 7);
        sViewsWithIds.put(com.veldaren.app.R.id.image_reactions_gallery, 8);
        sViewsWithIds.put(com.veldaren.app.R.id.image_reactions_gallery_border, 9);
        sViewsWithIds.put(com.veldaren.app.R.id.text_view_count, 10);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CallVideoTileBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 11 is the ten ids above plus slot 0, which mapBindings fills with the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CallVideoTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the id names in alphabetical order, not slot order: slot 7,
        // rounded_rect_progress_video_off, goes before slot 6, the video_on view, and slot 10
        // comes last. Each cast must match the widget in its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.veldaren.app.ui.views.RoundedCornersView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.veldaren.app.ui.views.RoundedRectProgressView) bindings[7]
            , (com.veldaren.app.ui.views.RoundedRectProgressView) bindings[6]
            , (com.veldaren.app.ui.views.QTextView) bindings[2]
            , (com.veldaren.app.ui.views.QTextView) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this object's lock, so a flag set here
        // is seen by hasPendingBindings and executeBindings.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
