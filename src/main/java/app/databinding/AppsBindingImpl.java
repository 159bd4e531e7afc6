/*
 * Binds a layout whose root ConstraintLayout holds a single RecyclerView with id rv_apps. The
 * public constructor has mapBindings gather the views into an array, and the private constructor
 * hands the RecyclerView to the superclass, clears the root's tag, registers the binding on the
 * root and schedules a first rebind. The layout has no variables or observed fields, so a rebind
 * only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;

public class AppsBindingImpl extends AppsListBinding  {

    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so rv_apps
     * takes slot 1.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rv_apps, 1);
    }
    
    /**
     * -1 sets every bit, so hasPendingBindings reports true from construction until
     * executeBindings first clears it.
     */
    private long dirtyFlags = -1;
    
    private final ConstraintLayout rootLayout;
    
    
    public AppsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The size 2 covers slot 0 for the root plus slot 1 for rv_apps.
        this(bindingComponent, view,  mapBindings(bindingComponent, view, 2,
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
    
    
    private AppsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Runs only after the fields are assigned, so the rebind it schedules finds the object
        // fully built.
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
