/*
 * Abstract data-binding type for one reaction gallery item holding a single
 * RoundedCornersPlayerView; inflate builds it from the item_reaction_gallery_reactions layout
 * through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.RoundedCornersPlayerView;

public abstract class ReactionGalleryReactionsBinding extends ViewDataBinding {
  public final RoundedCornersPlayerView playerView;

  protected ReactionGalleryReactionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedCornersPlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  /**
   * Uses DataBindingUtil's default component; the four-argument overload lets a caller pass its
   * own, and its cast holds only if that layout's binding extends this class.
   */
  public static ReactionGalleryReactionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReactionGalleryReactionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ReactionGalleryReactionsBinding)ViewDataBinding.inflateInternal(inflater, com.veldaren.app.R.layout.item_reaction_gallery_reactions, root, attachToRoot, component);
  }
}
