/*
 * Binds the emoji buttons layout. Two slots are mapped from the inflated tree: the root and
 * image_emoji. Slot 1 becomes the base class's emojiImage, and slot 0 is kept as the root
 * ConstraintLayout. The layout binds no variables, so executeBindings, invalidateAll and
 * hasPendingBindings only move a dirty flag between set and clear.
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

public class EmojiButtonsBinding extends EmojiButtonsBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Nonzero means pending. The -1 covers the time before the constructor's invalidateAll sets it
     * to 0x1.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_emoji, 1);
    }
    public EmojiButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Two slots: the root at 0 and image_emoji at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private EmojiButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // The dirty bit and the queued rebind give the new binding one executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock is all the pass does, and it makes hasPendingBindings
        // return false afterwards.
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
        // No observable fields exist because the local field count passed up is 0, so nothing ever
        // changes here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
