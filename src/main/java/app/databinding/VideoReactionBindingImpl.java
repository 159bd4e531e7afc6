/*
 * Binds a video reaction layout into VideoPlayerBinding. The views are a handle, a YouTube player
 * with buffer progress, a rounded-corner reaction player with loading progress, a title, a submit
 * button with icon and text, a submission progress and a try-again text. mapBindings fills twelve
 * slots, and the constructor passes the eleven id'd views up and invalidates. With no variables or
 * observed fields, a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersPlayerView;

public class VideoReactionBindingImpl extends VideoPlayerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Index 11 is the highest value here, so the array below needs 12 slots including the root at
    // 0.
    sViewsWithIds.put(R.id.handle, 1);
    sViewsWithIds.put(R.id.youtube_player_view, 2);
    sViewsWithIds.put(R.id.progress_youtube_buffer, 3);
    sViewsWithIds.put(R.id.player_view_reaction, 4);
    sViewsWithIds.put(R.id.progress_reaction_loading, 5);
    sViewsWithIds.put(R.id.text_title_label, 6);
    sViewsWithIds.put(R.id.button_submit_reaction, 7);
    sViewsWithIds.put(R.id.icon_submit_entry, 8);
    sViewsWithIds.put(R.id.text_submit_entry, 9);
    sViewsWithIds.put(R.id.progress_submission, 10);
    sViewsWithIds.put(R.id.text_try_again, 11);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public VideoReactionBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
    // 12 = root slot 0 plus indices 1 to 11.
    this(component, root, ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private VideoReactionBindingImpl(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull Object[] bindings) {
    // Superclass order: submit button 7, handle 1 and submit icon 8 as plain Views; reaction
    // player 4; progress bars 5, 10 and 3; texts 9, 6 and 11; then the YouTube player 2. The three
    // ProgressBars and three QTextViews share types, so a swap among them still compiles.
    super(component, root, 0
        , (View) bindings[7]
        , (View) bindings[1]
        , (View) bindings[8]
        , (RoundedCornersPlayerView) bindings[4]
        , (ProgressBar) bindings[5]
        , (ProgressBar) bindings[10]
        , (ProgressBar) bindings[3]
        , (QTextView) bindings[9]
        , (QTextView) bindings[6]
        , (QTextView) bindings[11]
        , (YouTubePlayerView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the binding pending and requests the first pass once all views are in place.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable field is registered with this binding.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Reports any id as set without storing it, since no binding step reads a variable.
    boolean variableSet = true;
    return variableSet;
  }
}
