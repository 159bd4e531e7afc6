/*
 * Binds the user profile layout, whose root is a FocusNestedScrollView, and hands twenty-one of
 * its views to RemoteSectionCardBinding. The public constructor has mapBindings fill a twenty-two
 * slot array, with the root at slot 0 and each id in viewsWithIds at its own slot. The private
 * constructor casts the slots in the order the superclass constructor declares, keeps the root in
 * a private field, clears its tag, registers the binding on the view and requests a first rebind.
 * There are no variables or observed fields, so a rebind only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.FocusNestedScrollView;

public class UserProfileBindingImpl extends RemoteSectionCardBinding  {

    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots run from 1 (image_user_avatar) to 21 (rv_badge_category) in declaration order; slot 0
     * is kept for the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_user_avatar, 1);
        viewsWithIds.put(R.id.text_edit_profile, 2);
        viewsWithIds.put(R.id.text_Name, 3);
        viewsWithIds.put(R.id.text_user_name, 4);
        viewsWithIds.put(R.id.image_pro_badge, 5);
        viewsWithIds.put(R.id.image_points, 6);
        viewsWithIds.put(R.id.text_points_count, 7);
        viewsWithIds.put(R.id.view_divider_line, 8);
        viewsWithIds.put(R.id.image_links_shared, 9);
        viewsWithIds.put(R.id.text_links_shared_count, 10);
        viewsWithIds.put(R.id.text_links_shared, 11);
        viewsWithIds.put(R.id.guideline_center, 12);
        viewsWithIds.put(R.id.image_total_views, 13);
        viewsWithIds.put(R.id.text_total_views_count, 14);
        viewsWithIds.put(R.id.text_total_views, 15);
        viewsWithIds.put(R.id.image_total_viewers, 16);
        viewsWithIds.put(R.id.text_total_viewers_count, 17);
        viewsWithIds.put(R.id.text_total_viewers, 18);
        viewsWithIds.put(R.id.rv_remote_categories, 19);
        viewsWithIds.put(R.id.view_divider_bottom, 20);
        viewsWithIds.put(R.id.rv_badge_category, 21);
    }
    
    /**
     * -1 sets every bit, so the binding reports pending work until executeBindings first runs.
     */
    private long dirtyFlags = -1;
    
    private final FocusNestedScrollView scrollView;
    
    
    public UserProfileBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Size 22 is the root slot plus the twenty-one ids, and must exceed the highest slot, 21.
        this(bindingComponent, view,  mapBindings(bindingComponent, view, 22,
                includes, viewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        // Nothing is bound to an expression, so a rebind only resets the flags; the lock matches
        // hasPendingBindings and invalidateAll.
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
            // Any non-zero value makes hasPendingBindings true until the next executeBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }
    
    
    private UserProfileBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order: the first argument
        // is guideline_center from slot 12, then image_links_shared from slot 9, and each slot
        // from 1 to 21 is used exactly once; changing viewsWithIds means re-checking every index
        // here.
        super(bindingComponent, view, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.veldaren.app.ui.views.RoundedCornersView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.veldaren.app.ui.views.QTextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.veldaren.app.ui.views.QTextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.veldaren.app.ui.views.QTextView) bindings[4]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[8]
            );
        // Slot 0 is the root view itself, which mapBindings places there.
        this.scrollView = (FocusNestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(view);
        // Runs after all fields are assigned, so the first rebind sees a complete object.
        invalidateAll();
    }
    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int idx, Object variable, int bindingField) {
        // With a local field count of 0 no field is observed, so no change ever asks for a rebind.
        switch (idx) {
            case 0 :
                return false;
        }
        return false;
    }

    

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
