/*
 * Concrete binding for a video reactions and share screen. It maps 23 id-addressed views plus the
 * root into a 24-slot array and passes the 23 views, cast to their types, to
 * OnboardingFlowBinding's constructor. The layout has no variables or observable fields, so
 * binding passes write nothing. The class only keeps the dirty flag state that tells the library
 * whether a pass is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import androidx.databinding.DataBindingComponent;

public class VideoReactionsShareBinding extends OnboardingFlowBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        viewsWithIds.put(R.id.text_video_title, 1);
        viewsWithIds.put(R.id.view_bg, 2);
        viewsWithIds.put(R.id.text_label_title, 3);
        viewsWithIds.put(R.id.text_label_no_reactions, 4);
        viewsWithIds.put(R.id.view_bg_feature_desc, 5);
        viewsWithIds.put(R.id.image_button_no_reactions, 6);
        viewsWithIds.put(R.id.text_label_feature_desc, 7);
        viewsWithIds.put(R.id.image_graphic, 8);
        viewsWithIds.put(R.id.view_space, 9);
        viewsWithIds.put(R.id.group_no_reactions, 10);
        viewsWithIds.put(R.id.text_user_reactions, 11);
        viewsWithIds.put(R.id.button_watch_now, 12);
        viewsWithIds.put(R.id.rv_reactions_thumbnails, 13);
        viewsWithIds.put(R.id.group_reactions, 14);
        viewsWithIds.put(R.id.barrier_bottom, 15);
        viewsWithIds.put(R.id.text_label_share, 16);
        viewsWithIds.put(R.id.layer_share_copy_link, 17);
        viewsWithIds.put(R.id.text_share_url, 18);
        viewsWithIds.put(R.id.image_copy_icon, 19);
        viewsWithIds.put(R.id.group_share_link, 20);
        viewsWithIds.put(R.id.text_label_creating_link, 21);
        viewsWithIds.put(R.id.progress_creating_link, 22);
        viewsWithIds.put(R.id.group_creating_link, 23);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * All bits are set, so hasPendingBindings() reports pending work until executeBindings() or invalidateAll() resets the flags.
     */
    private long dirtyFlags = -1L;
    public VideoReactionsShareBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }
    private VideoReactionsShareBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the parent's parameters, not slot order: the barrier in slot 15 comes
        // first, and the four groups are slots 23, 10, 14 and 20. A wrong index throws
        // ClassCastException here when the types differ. Two QTextView slots swapped would bind
        // the wrong view with no error.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (com.veldaren.app.ui.views.QTextView) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[17]
            , (android.widget.ProgressBar) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.veldaren.app.ui.views.QTextView) bindings[21]
            , (com.veldaren.app.ui.views.QTextView) bindings[7]
            , (com.veldaren.app.ui.views.QTextView) bindings[4]
            , (com.veldaren.app.ui.views.QTextView) bindings[16]
            , (com.veldaren.app.ui.views.QTextView) bindings[3]
            , (com.veldaren.app.ui.views.QTextView) bindings[18]
            , (com.veldaren.app.ui.views.QTextView) bindings[11]
            , (com.veldaren.app.ui.views.QTextView) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[5]
            , (android.view.View) bindings[9]
            );
        // Slot 0 is the root; its layout tag is cleared before setRootTag() stores this binding on
        // it.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Resets the flags to 0x1, so the pass requested here runs once and then clears them.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; zeroing the flags is all the pass does.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no observables are registered, so there is never a change
        // to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Accepts every variable id without storing it.
        return variableSet;
    }
}
