/*
 * Concrete binding for the horizontal carousel section, with a ConstraintLayout root and five
 * child views found by id. It observes no fields and holds no variables, so its rebind cycle only
 * sets and clears one dirty bit. Content is set by callers through the inherited view fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class SectionCarouselBinding extends RemoteSectionHorizontalCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These are slot numbers in the six-slot array. The super constructor takes them in the
        // order barrier 3, icon 1, carousel 5, title 2, margin 4.
        sViewsWithIds.put(R.id.image_section_icon, 1);
        sViewsWithIds.put(R.id.text_section_title, 2);
        sViewsWithIds.put(R.id.barrier_header_bottom, 3);
        sViewsWithIds.put(R.id.view_margin, 4);
        sViewsWithIds.put(R.id.rv_multiple_card_carousel, 5);
    }

    public SectionCarouselBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 and the views found by id at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SectionCarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (Barrier) bindings[3], (AppCompatImageView) bindings[1],
                (RecyclerView) bindings[5], (QTextView) bindings[2], (View) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 stands for a full rebind; executeBindings clears it without touching any view.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
