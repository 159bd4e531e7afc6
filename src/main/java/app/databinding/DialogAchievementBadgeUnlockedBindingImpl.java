/*
 * Fills DialogAchievementBadgeUnlockedBinding from the dialog layout. mapBindings locates the four
 * id-bearing views and the ConstraintLayout root, and the private constructor passes them up and
 * tags the root. A one-bit dirty flag tracks whether a pass is pending. No view values are set,
 * because executeBindings does nothing but clear that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

public class DialogAchievementBadgeUnlockedBindingImpl extends DialogAchievementBadgeUnlockedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 1 to 4 hold the mapped ids and slot 0 holds the root, which is why the array size
        // below is 5.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lottie_dialog_bck, 1);
        viewsWithIds.put(R.id.text_badge_name, 2);
        viewsWithIds.put(R.id.image_badge_icon, 3);
        viewsWithIds.put(R.id.text_badge_desc, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The constructor's invalidateAll sets this to 1 and executeBindings sets it to 0.
     * hasPendingBindings reports any non-zero value as pending.
     */
    private long dirtyFlags = -1;

    public DialogAchievementBadgeUnlockedBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private DialogAchievementBadgeUnlockedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base order of icon, background, description and name, not slot
        // order. This is why slot 4 precedes slot 2.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[3]
                , (RoundedCornersView) bindings[1]
                , (QTextView) bindings[4]
                , (QTextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag once mapping is done. setRootTag then attaches this binding
        // to the root view.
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
        // Returns false because no observable fields are registered; the constructor passes a
        // local field count of 0.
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
