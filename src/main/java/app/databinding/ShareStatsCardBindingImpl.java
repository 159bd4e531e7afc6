/*
 * Turns the stats card layout into a SoldaDorItemBinding. The public constructor runs mapBindings
 * over the ConstraintLayout root with a 22-slot array. The private constructor casts each slot and
 * passes it up in the order the base constructor declares, then tags the root and flags a pass.
 * The card's five count rows each have an image id, a text id and a Group id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

/**
 * Binds a card layout with 21 id-bearing views plus the root and exposes them through
 * SoldaDorItemBinding. The layout declares no variables, so the binding never writes to
 * any view.
 */
public class ShareStatsCardBindingImpl extends SoldaDorItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 1 to 21 are used without gaps and slot 0 is the root, so 22 is the array size
        // mapBindings needs.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text_date, 1);
        viewsWithIds.put(R.id.text_title, 2);
        viewsWithIds.put(R.id.text_sharefy_url, 3);
        viewsWithIds.put(R.id.image_share, 4);
        viewsWithIds.put(R.id.image_thumbnail, 5);
        viewsWithIds.put(R.id.image_view_count, 6);
        viewsWithIds.put(R.id.text_view_count, 7);
        viewsWithIds.put(R.id.group_view_count, 8);
        viewsWithIds.put(R.id.image_unique_view_count, 9);
        viewsWithIds.put(R.id.text_unique_view_count, 10);
        viewsWithIds.put(R.id.group_unique_view_count, 11);
        viewsWithIds.put(R.id.image_video_count, 12);
        viewsWithIds.put(R.id.text_video_count, 13);
        viewsWithIds.put(R.id.group_video_count, 14);
        viewsWithIds.put(R.id.image_emoji_count, 15);
        viewsWithIds.put(R.id.text_emoji_count, 16);
        viewsWithIds.put(R.id.group_emoji_count, 17);
        viewsWithIds.put(R.id.image_text_count, 18);
        viewsWithIds.put(R.id.text_text_count, 19);
        viewsWithIds.put(R.id.group_text_count, 20);
        viewsWithIds.put(R.id.view_divider_line, 21);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Only bit 0 is ever set, and any non-zero value makes hasPendingBindings return true.
     */
    private long dirtyFlags = -1;

    public ShareStatsCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includes, viewsWithIds));
    }

    private ShareStatsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are not in slot order. The five Groups come first (17, 20, 11, 14, 8), then
        // the images and texts, ending with the divider at 21. Each cast must match the view type
        // at that slot: slot 5 is a RoundedCornersView, unlike the other image slots.
        super(bindingComponent, root, 0
                , (Group) bindings[17]
                , (Group) bindings[20]
                , (Group) bindings[11]
                , (Group) bindings[14]
                , (Group) bindings[8]
                , (AppCompatImageView) bindings[15]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[18]
                , (RoundedCornersView) bindings[5]
                , (AppCompatImageView) bindings[9]
                , (AppCompatImageView) bindings[12]
                , (AppCompatImageView) bindings[6]
                , (QTextView) bindings[1]
                , (QTextView) bindings[16]
                , (QTextView) bindings[3]
                , (QTextView) bindings[19]
                , (QTextView) bindings[2]
                , (QTextView) bindings[10]
                , (QTextView) bindings[13]
                , (QTextView) bindings[7]
                , (View) bindings[21]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapping, before setRootTag attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the pass it schedules sees the full binding.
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
        // The constructor passes a local field count of 0, so there are no observed fields whose
        // changes could arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole pass, so a later invalidateAll is needed to make the
            // binding pending again.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
