/*
 * Concrete binding for the reactions screen layout. mapBindings walks the root and fills a 33-slot
 * array: slot 0 holds the root, and slots 1 to 32 hold the views listed in sViewsWithIds. The
 * private constructor casts each slot and passes them to ReactionsFragmentBinding in that class's
 * parameter order. It keeps no root field of its own and uses the inherited public one. Pending
 * state is a single dirtyFlags value guarded by synchronized(this), with no variables or observed
 * fields to track.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.EmojiReactionWebView;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ReactionsFragmentBindingImpl extends ReactionsFragmentBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // A null sIncludes means no included layouts are mapped, only the ids in the table below.
        sIncludes = null;
        // The number stored for each id is its slot in the bindings array, and the constructor's
        // casts use the same numbers. For example, web_view_reactions at 25 becomes the last
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_youtube_feed, 1);
        sViewsWithIds.put(R.id.lav_swipe_up_nudge, 2);
        sViewsWithIds.put(R.id.text_video_title, 3);
        sViewsWithIds.put(R.id.text_category, 4);
        sViewsWithIds.put(R.id.layer_category, 5);
        sViewsWithIds.put(R.id.view_divider, 6);
        sViewsWithIds.put(R.id.text_title_share_cta, 7);
        sViewsWithIds.put(R.id.text_sub_title_share_cta, 8);
        sViewsWithIds.put(R.id.share_cta_icon, 9);
        sViewsWithIds.put(R.id.layer_collage, 10);
        sViewsWithIds.put(R.id.fragment_reaction_recording, 11);
        sViewsWithIds.put(R.id.view_competition_toast_bg, 12);
        sViewsWithIds.put(R.id.image_trophy, 13);
        sViewsWithIds.put(R.id.text_competition_toast_heading, 14);
        sViewsWithIds.put(R.id.text_competition_toast_sub_heading, 15);
        sViewsWithIds.put(R.id.group_competition_toast, 16);
        sViewsWithIds.put(R.id.fragment_reaction_videos, 17);
        sViewsWithIds.put(R.id.image_exit_contest, 18);
        sViewsWithIds.put(R.id.text_exit_contest, 19);
        sViewsWithIds.put(R.id.image_timer, 20);
        sViewsWithIds.put(R.id.text_timer, 21);
        sViewsWithIds.put(R.id.group_exit_contest, 22);
        sViewsWithIds.put(R.id.share_cta_prompt_text, 23);
        sViewsWithIds.put(R.id.share_cta_bottom_triangle, 24);
        sViewsWithIds.put(R.id.web_view_reactions, 25);
        sViewsWithIds.put(R.id.rv_emoji_buttons, 26);
        sViewsWithIds.put(R.id.progress_emoji_loading, 27);
        sViewsWithIds.put(R.id.view_progress_bg, 28);
        sViewsWithIds.put(R.id.progress_youtube, 29);
        sViewsWithIds.put(R.id.share_cta_prompt_group, 30);
        sViewsWithIds.put(R.id.fcv_reactions_gallery, 31);
        sViewsWithIds.put(R.id.group_progress, 32);
    }
    // Non-zero while bindings are pending.
    private long dirtyFlags = -1L;
    public ReactionsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 33 is slot 0 plus the 32 ids mapped above; a cast at any higher index would fall outside
        // the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ReactionsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Check by trace: the second argument reads slot 31, which the table maps to
        // fcv_reactions_gallery, matching the fcvReactionsGallery parameter.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (FragmentContainerView) bindings[31]
            , (FragmentContainerView) bindings[11]
            , (FragmentContainerView) bindings[17]
            , (Group) bindings[16]
            , (Group) bindings[22]
            , (Group) bindings[32]
            , (ImageView) bindings[18]
            , (ImageView) bindings[20]
            , (ImageView) bindings[13]
            , (LottieAnimationView) bindings[2]
            , (Layer) bindings[5]
            , (Layer) bindings[10]
            , (ProgressBar) bindings[27]
            , (ProgressBar) bindings[29]
            , (RecyclerView) bindings[26]
            , (RecyclerView) bindings[1]
            , (ImageView) bindings[24]
            , (AppCompatImageView) bindings[9]
            , (Group) bindings[30]
            , (RoundedCornersTextView) bindings[23]
            , (QTextView) bindings[4]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[19]
            , (TextView) bindings[8]
            , (TextView) bindings[21]
            , (TextView) bindings[7]
            , (QTextView) bindings[3]
            , (View) bindings[12]
            , (View) bindings[6]
            , (View) bindings[28]
            , (EmojiReactionWebView) bindings[25]
            );
        // this.root is the inherited field that the super call filled from slot 0, so it is
        // already set here. The root on the next line is the constructor's View parameter.
        this.root.setTag(null);
        setRootTag(root);
        // A new binding leaves construction with dirtyFlags at 1 and a rebind requested.
        invalidateAll();
    }
    /**
     * Resets dirtyFlags to zero under the lock. After that, hasPendingBindings() returns false until invalidateAll() runs
     * again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // The read takes the same lock as the writes in executeBindings() and invalidateAll().
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0 before calling requestRebind(), so hasPendingBindings() already reports pending work while requestRebind() runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
