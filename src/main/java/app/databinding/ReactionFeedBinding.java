/*
 * Declares the abstract binding for a feed screen, with its ConstraintLayouts, two images, a
 * RecyclerView and text views as public final fields. A subclass supplies the views through the
 * protected constructor. The constructor passes the component, root and field count to
 * ViewDataBinding before it assigns the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.ui.views.QTextView;

public abstract class ReactionFeedBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout emojiReactionsLayout;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageMuteReaction;

  @NonNull
  public final RecyclerView rvReactionsVideos;

  @NonNull
  public final QTextView textReactionFeed;

  @NonNull
  public final QTextView textReactionsCount;

  @NonNull
  public final QTextView textToggleVideo;

  @NonNull
  public final QTextView textUserNameDebug;

  protected ReactionFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierBack, ConstraintLayout layoutRoot, ConstraintLayout emojiReactionsLayout,
      ImageView imageBack, ImageView imageMuteReaction, RecyclerView rvReactionsVideos,
      QTextView textReactionFeed, QTextView textReactionsCount, QTextView textToggleVideo,
      QTextView textUserNameDebug) {
    super(_bindingComponent, _root, _localFieldCount);
    // In ReactionFeedBindingImpl this is slot 0, the mapped root, so layoutRoot and the binding's
    // root view are the same ConstraintLayout.
    this.layoutRoot = layoutRoot;
    this.emojiReactionsLayout = emojiReactionsLayout;
    this.imageBack = imageBack;
    this.imageMuteReaction = imageMuteReaction;
    this.rvReactionsVideos = rvReactionsVideos;
    this.textReactionFeed = textReactionFeed;
    this.textReactionsCount = textReactionsCount;
    this.textToggleVideo = textToggleVideo;
    this.textUserNameDebug = textUserNameDebug;
  }
}
