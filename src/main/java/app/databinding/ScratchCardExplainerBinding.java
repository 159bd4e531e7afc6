/*
 * Builds the scratch card explainer binding. It maps eleven slots from the inflated dialog tree
 * and passes ten of them to the base constructor in that constructor's parameter order. It keeps
 * slot 0 as the root ConstraintLayout. No variables are bound, so invalidateAll, executeBindings
 * and hasPendingBindings only set, clear and test one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class ScratchCardExplainerBinding extends ScratchCardExplainerBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot numbers follow the order of registration: view_bg is 1 and text_close is 10. With the
     * root at 0, that makes the eleven slots requested below.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Nonzero means pending. The -1 is replaced by 0x1 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view_bg, 1);
        viewsWithIds.put(R.id.image_icon, 2);
        viewsWithIds.put(R.id.text_title, 3);
        viewsWithIds.put(R.id.text_step_one, 4);
        viewsWithIds.put(R.id.text_step_two, 5);
        viewsWithIds.put(R.id.text_step_three, 6);
        viewsWithIds.put(R.id.text_step_four, 7);
        viewsWithIds.put(R.id.layer_close, 8);
        viewsWithIds.put(R.id.image_close, 9);
        viewsWithIds.put(R.id.text_close, 10);
    }
    public ScratchCardExplainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private ScratchCardExplainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter order, so the indices run 9, 2, 8, 10, 7, 4, 6, 5,
        // 3, 1. The step texts, for instance, go four, one, three, two, as slots 7, 4, 6, 5.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[2]
            , (Layer) bindings[8]
            , (QTextView) bindings[10]
            , (QTextView) bindings[7]
            , (QTextView) bindings[4]
            , (QTextView) bindings[6]
            , (QTextView) bindings[5]
            , (QTextView) bindings[3]
            , (Layer) bindings[1]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the root's tag now that mapping has used it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and queues the first rebind.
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

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so there is no field to watch.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
