/*
 * Implements BottomSheetBinding for a layout with eight id'd views below its root. The public
 * constructor fills a nine-slot array through mapBindings, and the private constructor casts every
 * slot in the order the superclass constructor declares. Unlike the other implementations here,
 * the root lives in the inherited rootLayout field rather than a private one. There are no
 * variables or observed fields, so a rebind only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;

public class BottomSheetBindingImpl extends BottomSheetBinding  {

    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 8 in declaration order, with slot 0 kept for the root; for example text_bs_title
     * is slot 1 and lottie_swipe_left is slot 8.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text_bs_title, 1);
        viewsWithIds.put(R.id.text_bs_desc, 2);
        viewsWithIds.put(R.id.view_bg_bs, 3);
        viewsWithIds.put(R.id.image_demo_thumbnail, 4);
        viewsWithIds.put(R.id.text_demo_title, 5);
        viewsWithIds.put(R.id.text_demo_desc, 6);
        viewsWithIds.put(R.id.rv_demo_apps, 7);
        viewsWithIds.put(R.id.lottie_swipe_left, 8);
    }
    
    /**
     * -1 leaves every bit set, so the binding reports pending work until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;
    
    
    public BottomSheetBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The size 9 covers the root slot plus the eight ids above.
        this(bindingComponent, view,  mapBindings(bindingComponent, view, 9,
                includes, viewsWithIds));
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
            dirtyFlags = 1;
        }
        requestRebind();
    }
    
    
    private BottomSheetBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots reach the superclass in its parameter order: slot 4 is the thumbnail image, slot 1
        // (text_bs_title) becomes titleText and slot 2 (text_bs_desc) becomes subTitleText.
        super(bindingComponent, view, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.veldaren.app.ui.views.QTextView) bindings[2]
            , (com.veldaren.app.ui.views.QTextView) bindings[1]
            , (com.veldaren.app.ui.views.QTextView) bindings[6]
            , (com.veldaren.app.ui.views.QTextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        // Uses the inherited field, which is only set once the superclass constructor has run, so
        // this step must follow the super call.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets dirtyFlags to 1 and requests the first rebind after construction.
        invalidateAll();
    }
    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int idx, Object variable, int bindingField) {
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
