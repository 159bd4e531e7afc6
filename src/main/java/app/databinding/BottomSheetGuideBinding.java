/*
 * Binds a bottom-sheet guide layout that holds no variables of its own and embeds two included
 * layouts, bottom_sheet_guide_first and bottom_sheet_guide_second. It keeps those included
 * bindings in step with itself. The constructor makes this binding their container, invalidateAll
 * and hasPendingBindings cover them as well, and executeBindings runs their pending work. The
 * views found by id are handed to the superclass, and no data is bound to them here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.DashedBorderBottomTextView;
import com.veldaren.app.ui.views.QTextView;

public class BottomSheetGuideBinding extends GuideScreenTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final CoordinatorLayout coordinatorRoot;

    static {
        // There are 17 slots, for indices 0 to 16. The two includes sit inside the view at index 1
        // and fill slots 2 and 3, which the superclass receives as included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, new String[]{"bottom_sheet_guide_first", "bottom_sheet_guide_second"}, new int[]{2, 3},
                new int[]{R.layout.bottom_sheet_guide_first, R.layout.bottom_sheet_guide_second});
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 4 to 16. The super constructor takes them in its own order, not slot
        // order, so a new view needs both a slot here and a matching cast below.
        sViewsWithIds.put(R.id.image_top_illustration, 4);
        sViewsWithIds.put(R.id.image_like, 5);
        sViewsWithIds.put(R.id.image_dislike, 6);
        sViewsWithIds.put(R.id.image_share, 7);
        sViewsWithIds.put(R.id.layer_share, 8);
        sViewsWithIds.put(R.id.text_share, 9);
        sViewsWithIds.put(R.id.image_download, 10);
        sViewsWithIds.put(R.id.image_playlist, 11);
        sViewsWithIds.put(R.id.image_bottom_illustration, 12);
        sViewsWithIds.put(R.id.text_guide_title, 13);
        sViewsWithIds.put(R.id.text_guide_desc, 14);
        sViewsWithIds.put(R.id.lottie_swipe_up, 16);
        sViewsWithIds.put(R.id.view_bottom_sheet_bg, 15);
    }

    private long mDirtyFlags = -1L;

    public BottomSheetGuideBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private BottomSheetGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 2, matching the two ids handled in onFieldChange.
        super(bindingComponent, root, 2, (BottomSheetBinding) bindings[2], (ShareSheetBaseBinding) bindings[3],
                (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[4], (Layer) bindings[8], (LottieAnimationView) bindings[16],
                (QTextView) bindings[14], (QTextView) bindings[13], (DashedBorderBottomTextView) bindings[9],
                (View) bindings[15]);
        // Making this binding their container sends the included bindings' rebind requests through
        // this one, so their work runs inside its executeBindings.
        setContainedBinding(this.headerView);
        setContainedBinding(this.footerView);
        // Slots 0 and 1 hold the ConstraintLayout and the CoordinatorLayout that contains the
        // includes; their tags are cleared once they are mapped.
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.coordinatorRoot = (CoordinatorLayout) bindings[1];
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in either included binding also counts. The lock is released before
            // they are asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        if (footerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-rebind bit; bits 0x1 and 0x2 record changes to local fields 0
            // and 1.
            mDirtyFlags = 4L;
        }
        // The includes are invalidated too, so a full rebind also refreshes their views.
        headerView.invalidateAll();
        footerView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedGuideFirst((ShareSheetBaseBinding) object, fieldId);
            case 1:
                return onChangeIncludedGuideSecond((BottomSheetBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludedGuideFirst(ShareSheetBaseBinding sectionInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedGuideSecond(BottomSheetBinding sectionInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read. No views of its own are set here, so every
            // pending bit leads to the same work of flushing both includes.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each included binding's pending work now, within this pass.
        ViewDataBinding.executeBindingsOn(headerView);
        ViewDataBinding.executeBindingsOn(footerView);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
