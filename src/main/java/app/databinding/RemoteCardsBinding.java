/*
 * Builds the remote cards binding. A three-slot array from mapBindings holds the root at 0, the
 * RecyclerView at 1 and the progress bar at 2. The private constructor passes slot 2 and then slot
 * 1, to match the base's progressBar, remoteCardsList order. With no variables, the only state is
 * a dirty flag, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;

public class RemoteCardsBinding extends RemoteCardsBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // The slot numbers are fixed here, and the private constructor reads them back by index.
        // Changing one number means changing the index there as well.
        viewsWithIds.put(R.id.rv_remote_cards_sections, 1);
        viewsWithIds.put(R.id.progress_bar, 2);
    }
    public RemoteCardsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private RemoteCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Swapping the two indices compiles but throws ClassCastException at run time, because a
        // RecyclerView is not a ProgressBar.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[1]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, so the view no longer carries the layout marker
        // that mapBindings used to find the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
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
            dirtyFlags = 0x1L;
        }

        // requestRebind queues the work: executeBindings runs on a later pass, not inside this
        // call.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because, with a local field count of 0, no observable can report a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
