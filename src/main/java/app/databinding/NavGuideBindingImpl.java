/*
 * Binds a ConstraintLayout root that hosts a single FragmentContainerView, and passes that
 * container on to FragmentHostBinding. The public constructor has mapBindings collect the root and
 * the nav_guide_fragment_container view into a two-slot array. The private constructor hands the
 * container to the superclass, then clears the root tag, links the binding to the view and
 * requests a first rebind. No expressions are bound, so executeBindings only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.veldaren.app.R;

public class NavGuideBindingImpl extends FragmentHostBinding  {

    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * nav_guide_fragment_container takes slot 1; slot 0 holds the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.nav_guide_fragment_container, 1);
    }
    
    /**
     * Every bit set at start, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1;
    
    private final ConstraintLayout rootLayout;
    
    
    public NavGuideBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Size 2 is the root slot plus the container slot.
        this(bindingComponent, view,  mapBindings(bindingComponent, view, 2,
                includes, viewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        // The only work of a rebind is to mark the binding clean; the lock matches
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
            dirtyFlags = 1;
        }
        requestRebind();
    }
    
    
    private NavGuideBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (FragmentContainerView) bindings[1]
            );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // After the fields are set, this requests the first rebind of the finished object.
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
