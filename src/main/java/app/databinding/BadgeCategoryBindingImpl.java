package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;

/**
 * Implements BadgeCategoryBinding for a ConstraintLayout root holding a category title text view
 * and a RecyclerView. The public constructor collects the views by slot through mapBindings, and
 * the private constructor casts each slot to the type the superclass constructor expects. The
 * layout binds no variables or observable fields, so executeBindings only marks the binding clean.
 */
public class BadgeCategoryBindingImpl extends BadgeCategoryBinding  {

    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root, then text_badge_category is slot 1 and item_rv_user_badges is slot 2.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text_badge_category, 1);
        viewsWithIds.put(R.id.item_rv_user_badges, 2);
    }
    
    /**
     * All bits set at start, so a binding counts as pending until executeBindings runs once.
     */
    private long dirtyFlags = -1;
    
    private final ConstraintLayout rootLayout;
    
    
    public BadgeCategoryBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The size 3 must exceed the highest slot in viewsWithIds, here 2.
        this(bindingComponent, view,  mapBindings(bindingComponent, view, 3,
                includes, viewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        // The lock pairs with the ones in hasPendingBindings and invalidateAll, so the flag is
        // read and written consistently across threads.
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
    
    
    private BadgeCategoryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The superclass takes the RecyclerView first, so slot 2 is passed before slot 1.
        super(bindingComponent, view, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.veldaren.app.ui.views.QTextView) bindings[1]
            );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Last step, after the fields are set, so the requested rebind sees a finished object.
        invalidateAll();
    }
    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int idx, Object variable, int bindingField) {
        // The local field count is 0, so no observed field ever reports a change that needs a
        // rebind.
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
