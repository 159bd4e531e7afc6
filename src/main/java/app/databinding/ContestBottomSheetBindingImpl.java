/*
 * Maps the 19 id-bearing views of a contest bottom-sheet layout, plus its NestedScrollView root,
 * into the fields of YouTubeVideoBinding, and keeps a one-bit dirty flag for the data binding
 * library. The public constructor finds the views through mapBindings and hands the filled array
 * to the private constructor. That constructor passes the slots to super, tags the root and marks
 * the binding dirty. Nothing here reads or writes view content: executeBindings only clears the
 * flag, and no observable field is watched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.BottomsheetAwareRecyclerView;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersPlayerView;

public class ContestBottomSheetBindingImpl extends YouTubeVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Each id maps to its slot in the bindings array. Slots run from 1 to 19 without gaps, and
        // slot 0 is left for the root, so the array size passed to mapBindings must be 20.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.handle, 1);
        viewsWithIds.put(R.id.image_competition, 2);
        viewsWithIds.put(R.id.text_invite, 3);
        viewsWithIds.put(R.id.text_invite_desc, 4);
        viewsWithIds.put(R.id.button_share_intent, 5);
        viewsWithIds.put(R.id.icon_share, 6);
        viewsWithIds.put(R.id.text_share, 7);
        viewsWithIds.put(R.id.barrier_bottom_view, 8);
        viewsWithIds.put(R.id.contest_bs_youtube_player_view, 9);
        viewsWithIds.put(R.id.contest_bs_progress_youtube_buffer, 10);
        viewsWithIds.put(R.id.view_bg_player_view, 11);
        viewsWithIds.put(R.id.contest_bs_player_view_reaction, 12);
        viewsWithIds.put(R.id.contest_bs_progress_bar_loading, 13);
        viewsWithIds.put(R.id.text_title, 14);
        viewsWithIds.put(R.id.rv_contest_entry, 15);
        viewsWithIds.put(R.id.contest_bs_button_try_again, 16);
        viewsWithIds.put(R.id.contest_bs_text_share_reaction_url, 17);
        viewsWithIds.put(R.id.group_invite, 18);
        viewsWithIds.put(R.id.group_reaction_video, 19);
    }

    @NonNull
    private final NestedScrollView rootScrollView;
    /**
     * Bit 0 marks a pending pass. The value -1 holds only until the constructor's invalidateAll
     * sets the flag to 1.
     */
    private long dirtyFlags = -1;

    public ContestBottomSheetBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 20 must cover the highest mapped slot, 19, plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
    }

    private ContestBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because the binding observes no fields. Each cast must match the
        // view type found at that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (Barrier) bindings[8]
                , (View) bindings[5]
                , (QTextView) bindings[16]
                , (RoundedCornersPlayerView) bindings[12]
                , (ProgressBar) bindings[13]
                , (ProgressBar) bindings[10]
                , (QTextView) bindings[17]
                , (YouTubePlayerView) bindings[9]
                , (Group) bindings[18]
                , (Group) bindings[19]
                , (View) bindings[1]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[2]
                , (BottomsheetAwareRecyclerView) bindings[15]
                , (QTextView) bindings[3]
                , (QTextView) bindings[4]
                , (QTextView) bindings[7]
                , (QTextView) bindings[14]
                , (View) bindings[11]
        );
        this.rootScrollView = (NestedScrollView) bindings[0];
        // Clears the root's plain tag once mapping has placed it in slot 0. setRootTag then
        // records this binding on the root view.
        this.rootScrollView.setTag(null);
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
            // Clearing the flag is the whole pass, so hasPendingBindings turns false as soon as
            // this runs.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any id and stores nothing, since the class has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }
}
