/*
 * Builds ItemRemoteCarouselHtmlBinding from the carousel item layout. mapBindings finds the
 * placeholder, the web view and the ConstraintLayout root. The private constructor hands the two
 * views up, tags the root and marks a pass as pending. That pass only clears the mark, so no data
 * reaches the views through this class.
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

public class ItemRemoteCarouselHtmlBindingImpl extends ItemRemoteCarouselHtmlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // These slot numbers must match the indices read in the private constructor: slot 1 is the
        // placeholder and slot 2 is the web view.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.carousel_card_placeholder, 1);
        viewsWithIds.put(R.id.web_view_carousel_card, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public ItemRemoteCarouselHtmlBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ItemRemoteCarouselHtmlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, which matches the onFieldChange below that ignores every
        // change.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (RoundedCornersWebView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The binding is marked dirty before the pass is scheduled, so hasPendingBindings is
        // already true while the pass waits.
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
