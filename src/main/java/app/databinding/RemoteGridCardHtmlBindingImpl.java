/*
 * Builds the binding for the HTML grid card layout. mapBindings fills three slots: the root, the
 * placeholder and the web view. The placeholder and web view go to the base in that order, and the
 * root ConstraintLayout is kept here. No variables are bound, so the binding cycle reduces to a
 * dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.RoundedCornersWebView;

public class RemoteGridCardHtmlBindingImpl extends RemoteGridCardBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.grid_card_placeholder, 1);
        viewsWithIds.put(R.id.web_view_grid_card, 2);
    }
    public RemoteGridCardHtmlBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Three slots: the root at 0, grid_card_placeholder at 1 and web_view_grid_card at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private RemoteGridCardHtmlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast of slot 1 to View succeeds for any view. Slot 2 must be a
        // RoundedCornersWebView, or its cast throws.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RoundedCornersWebView) bindings[2]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the dirty flag and queues a rebind, so hasPendingBindings reports true until that
        // pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no values to push into views. Clearing the flag under the lock is what makes
        // hasPendingBindings report false afterwards.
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
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, since the local field count passed up is 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
