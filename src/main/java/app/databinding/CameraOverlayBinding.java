/*
 * Creates the camera overlay binding by mapping twelve slots from the inflated tree: the root at 0
 * and eleven id-tagged views at 1 to 11. It then passes those views to the base constructor in
 * that constructor's parameter order. It keeps the root ConstraintLayout itself. With no variables
 * to bind, its only state is a dirty flag, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornerCameraView;
import com.veldaren.app.ui.views.RoundedCornersTextView;

public class CameraOverlayBinding extends CameraOverlayBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot numbers follow the order in which the ids are registered here, not the base
     * constructor's order. For example, image_overlay_mask is slot 5 and becomes the sixth
     * constructor argument, overlayMask.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Any nonzero value means a rebind is pending. The initial -1 holds only until invalidateAll
     * in the constructor replaces it with 0x1.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.camera_view, 1);
        viewsWithIds.put(R.id.image_camera_overlay, 2);
        viewsWithIds.put(R.id.guideline_top, 3);
        viewsWithIds.put(R.id.guideline_bottom, 4);
        viewsWithIds.put(R.id.image_overlay_mask, 5);
        viewsWithIds.put(R.id.image_private_reaction, 6);
        viewsWithIds.put(R.id.text_private_reaction_desc, 7);
        viewsWithIds.put(R.id.group_camera_off, 8);
        viewsWithIds.put(R.id.image_toggle_camera, 9);
        viewsWithIds.put(R.id.text_toggle_camera, 10);
        viewsWithIds.put(R.id.text_lets_go, 11);
    }
    public CameraOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Twelve slots: slot 0 for the root and the eleven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private CameraOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices run 1, 8, 4, 3, 2, 5, 6, 9, 11, 7, 10 to line up with the base's parameters.
        // An index that points at a view of an unrelated class fails its cast at run time. A
        // mix-up between two views of the same class passes silently.
        super(bindingComponent, root, 0
            , (RoundedCornerCameraView) bindings[1]
            , (Group) bindings[8]
            , (Guideline) bindings[4]
            , (Guideline) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[9]
            , (RoundedCornersTextView) bindings[11]
            , (QTextView) bindings[7]
            , (QTextView) bindings[10]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the root's tag now that mapBindings has used it to find the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and queues the first rebind.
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
        // The local field count passed up is 0, so no observable is ever registered and there is
        // no change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Reports any id as set without storing anything; the class has no variable field to hold
        // a value.
        boolean variableSet = true;
        return variableSet;
    }
}
