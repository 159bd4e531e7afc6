/*
 * Declares the binding type for the item_remote_section_grid_card layout. It exposes the section
 * icon, the section title, the card RecyclerView, a margin view and the root ConstraintLayout as
 * fields. inflate builds the layout and returns its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public abstract class ItemRemoteSectionGridCardBinding extends ViewDataBinding {
  /**
   * This field is named root, so a subclass constructor that also has a View parameter called root
   * must write this.root to reach it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView sectionIcon;

  @NonNull
  public final RecyclerView gridCards;

  @NonNull
  public final QTextView sectionTitle;

  @NonNull
  public final View marginView;

  protected ItemRemoteSectionGridCardBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final Barrier headerBottomBarrier,
      final ConstraintLayout root, final AppCompatImageView sectionIcon,
      final RecyclerView gridCards, final QTextView sectionTitle, final View marginView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.sectionIcon = sectionIcon;
    this.gridCards = gridCards;
    this.sectionTitle = sectionTitle;
    this.marginView = marginView;
  }

  @NonNull
  public static ItemRemoteSectionGridCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Passes the component set as default through DataBindingUtil, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRemoteSectionGridCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // Throws ClassCastException if the layout is registered to a different binding type.
    return (ItemRemoteSectionGridCardBinding)inflateInternal(inflater, R.layout.item_remote_section_grid_card, root, attachToRoot, component);
  }
}
