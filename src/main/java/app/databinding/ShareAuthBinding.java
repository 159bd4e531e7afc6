/*
 * Builds the binding for an auth screen layout. mapBindings fills five slots: the root, a back
 * text, an image and two FragmentContainerViews. The private constructor passes four of them up in
 * the superclass's parameter order and keeps the root ConstraintLayout. With no variables,
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.veldaren.app.R;

public class ShareAuthBinding extends FragmentContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * The ids take slots 1 to 4 in registration order. Slot 0 belongs to the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text_back, 1);
        viewsWithIds.put(R.id.image_calveno, 2);
        viewsWithIds.put(R.id.nav_auth_fragment_container, 3);
        viewsWithIds.put(R.id.country_code_screen_container, 4);
    }
    public ShareAuthBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ShareAuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices run 4, 2, 3, 1 to suit the superclass's parameter order. The two
        // FragmentContainerView slots, 4 and 3, can be swapped with no compile or cast error.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[4]
            , (ImageView) bindings[2]
            , (FragmentContainerView) bindings[3]
            , (TextView) bindings[1]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the dirty bit and queues the first rebind.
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

        // Queues a pass rather than running one. The flag stays 0x1 until executeBindings clears
        // it.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: with a local field count of 0, no observable is ever attached.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
