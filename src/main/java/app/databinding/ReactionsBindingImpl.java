/*
 * Concrete binding for the reactions layout, whose root is a RelativeLayout. The views are found
 * once by id and passed to the parent, and a single dirty flag tracks pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class ReactionsBindingImpl extends ReactionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array from mapBindings. Slot 0 is the root, so rv_reactions in
        // slot 2 becomes reactionsList.
        sViewsWithIds.put(R.id.tv_swipe_message, 1);
        sViewsWithIds.put(R.id.rv_reactions, 2);
        sViewsWithIds.put(R.id.text_short_reaction_url, 3);
        sViewsWithIds.put(R.id.image_copy_reaction_url, 4);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * -1 marks the binding as pending until executeBindings sets the flag to 0.
     */
    private long dirtyFlags = -1;

    public ReactionsBindingImpl(@Nullable DataBindingComponent biding, @NonNull View root) {
        // There are 5 slots: the root plus the four mapped views.
        this(biding, root, mapBindings(biding, root, 5, sIncludes, sViewsWithIds));
    }
    private ReactionsBindingImpl(DataBindingComponent biding, View root,
            Object[] bindings) {
        // Slots are passed in the parent's parameter order, not in slot order: 4, 2, 3, then 1.
        super(biding, root, 0
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[2]
            , (QTextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the flag is set and a rebind is requested only once the views and the root
        // tag are in place.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id is reported as set, and nothing is stored.
        return variableSet;
    }
}
