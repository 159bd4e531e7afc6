/*
 * Declares the abstract binding type for a reacted-video item and exposes its views as public
 * final fields, which a subclass fills by calling the protected constructor. The constructor
 * forwards the binding component, root view and local field count to ViewDataBinding, then assigns
 * each field from the argument of the same name. No inflate helpers are declared here, so
 * instances come from a subclass such as ReactedVideoBindingImpl.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

public abstract class ReactedVideoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageLocked;

  @NonNull
  public final RoundedCornersView imageReactedUser1;

  @NonNull
  public final RoundedCornersView imageReactedUser2;

  @NonNull
  public final RoundedCornersView imageReactedUser3;

  @NonNull
  public final AppCompatImageView imageReactedVideoThumbnail;

  @NonNull
  public final QTextView textNewReactions;

  @NonNull
  public final QTextView textReactedTime;

  @NonNull
  public final QTextView textReactedUsers;

  @NonNull
  public final QTextView textReactedVideoTitle;

  /**
   * Parameters run in alphabetical order of the view names, and ReactedVideoBindingImpl passes its
   * mapped slots in exactly that order.
   */
  protected ReactedVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierAvatarsEnd, AppCompatImageView imageLocked, RoundedCornersView imageReactedUser1,
      RoundedCornersView imageReactedUser2, RoundedCornersView imageReactedUser3,
      AppCompatImageView imageReactedVideoThumbnail, QTextView textNewReactions,
      QTextView textReactedTime, QTextView textReactedUsers, QTextView textReactedVideoTitle,
      QTextView textVideoViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLocked = imageLocked;
    this.imageReactedUser1 = imageReactedUser1;
    this.imageReactedUser2 = imageReactedUser2;
    this.imageReactedUser3 = imageReactedUser3;
    this.imageReactedVideoThumbnail = imageReactedVideoThumbnail;
    this.textNewReactions = textNewReactions;
    this.textReactedTime = textReactedTime;
    this.textReactedUsers = textReactedUsers;
    this.textReactedVideoTitle = textReactedVideoTitle;
  }
}
