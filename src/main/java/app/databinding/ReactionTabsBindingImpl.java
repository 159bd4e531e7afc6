/*
 * Maps the reaction tabs layout into TabsBaseBinding: a RelativeLayout root, a back text view, a
 * TabLayout with two TabItems and a fragment container. The root is not kept in a private field
 * here. It is passed to super and read back through the inherited rootLayout field. The only state
 * is the dirty flag, which is set on construction and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class ReactionTabsBindingImpl extends TabsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Five ids fill slots 1 to 5 and the root takes slot 0, which gives the array size of 6
        // below.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_back, 1);
        viewsWithIds.put(R.id.tab_layout, 2);
        viewsWithIds.put(R.id.tab_reactions, 3);
        viewsWithIds.put(R.id.tab_collages, 4);
        viewsWithIds.put(R.id.fragment_container, 5);
    }

    private long dirtyFlags = -1;

    public ReactionTabsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private ReactionTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed to super as rootLayout, so the inherited field is set before
        // the tag line below reads it.
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[5]
                , (RelativeLayout) bindings[0]
                , (TabItem) bindings[4]
                , (TabLayout) bindings[2]
                , (TabItem) bindings[3]
                , (QTextView) bindings[1]
        );
        // rootLayout is the inherited field filled by super. Clearing its plain tag and then
        // calling setRootTag leaves this binding attached to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
