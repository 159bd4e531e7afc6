/*
 * Binds a carousel layout's views to the fields of PagerLayoutBase. The public constructor asks
 * ViewDataBinding.mapBindings to walk the root view and collect eleven slots, and the private
 * constructor casts those slots into the superclass's view fields. The binding holds no variables
 * and observes no fields, so its only state is dirtyFlags. invalidateAll() sets it to 1,
 * executeBindings() clears it to 0, and hasPendingBindings() reports whether it is non-zero, each
 * under synchronized(this).
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import android.util.SparseIntArray;
import android.view.View;

public class CollagesCarouselFragmentBindingImpl extends PagerLayoutBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 through 10 hold these
        // views, and slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_collages_list, 1);
        sViewsWithIds.put(R.id.progress_bar_loading, 2);
        sViewsWithIds.put(R.id.text_empty_state_title, 3);
        sViewsWithIds.put(R.id.view_bg_carousal, 4);
        sViewsWithIds.put(R.id.view_pager_carousal, 5);
        sViewsWithIds.put(R.id.indicator_dot_0, 6);
        sViewsWithIds.put(R.id.indicator_dot_1, 7);
        sViewsWithIds.put(R.id.indicator_dot_2, 8);
        sViewsWithIds.put(R.id.text_pick_a_video, 9);
        sViewsWithIds.put(R.id.group_carousal, 10);
    }
    private final ConstraintLayout root;
    // Non-zero while bindings are pending.
    private long dirtyFlags = -1L;
    public CollagesCarouselFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 11 covers slot 0 plus the ten ids mapped above, so every index cast in the
        // private constructor stays inside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CollagesCarouselFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, which matches onFieldChange() never reporting a change.
        // Arguments follow the superclass parameter order, not slot order; for example, slot 10
        // (group_carousal) is passed first.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (QTextView) bindings[3]
            , (QTextView) bindings[9]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) associates this binding with the root
        // view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Clears every dirty bit. Until this runs, the -1 start value (all bits set) keeps hasPendingBindings()
     * returning true.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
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
        // No observable fields are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }
}
