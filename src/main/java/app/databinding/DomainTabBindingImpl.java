/*
 * Concrete binding for the domain tab item. The constructor finds the views once by id and passes
 * them to the parent. A one-bit dirty flag is the only binding state, and executeBindings clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

public class DomainTabBindingImpl extends DomainTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id is given its slot in the array that mapBindings fills. Slot 0 is the root, so
        // text_domain in slot 6 ends up as domainText.
        sViewsWithIds.put(R.id.layer_bg, 1);
        sViewsWithIds.put(R.id.guide_margin, 2);
        sViewsWithIds.put(R.id.image_bg_favicon, 3);
        sViewsWithIds.put(R.id.image_favicon, 4);
        sViewsWithIds.put(R.id.group_favicon, 5);
        sViewsWithIds.put(R.id.text_domain, 6);
        sViewsWithIds.put(R.id.text_tld, 7);
        sViewsWithIds.put(R.id.text_frequency, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 sets every bit, so the binding counts as pending from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    public DomainTabBindingImpl(@Nullable DataBindingComponent biding, @NonNull View root) {
        // There are 9 slots: the root plus the eight mapped views. The count must exceed the
        // highest slot index.
        this(biding, root, mapBindings(biding, root, 9, sIncludes, sViewsWithIds));
    }
    private DomainTabBindingImpl(DataBindingComponent biding, View root,
            Object[] bindings) {
        // Slots are cast to their view types in the parent's parameter order, so a slot moved in
        // sViewsWithIds must move here too.
        super(biding, root, 0
            , (Group) bindings[5]
            , (Guideline) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (RoundedCornersView) bindings[4]
            , (View) bindings[1]
            , (QTextView) bindings[6]
            , (QTextView) bindings[8]
            , (QTextView) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then sets the flag and
        // requests a rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
