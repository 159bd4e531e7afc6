/*
 * Declares the binding type for the item_reaction_gallery layout and its static inflate factories.
 * It exposes a stack container, a FrameLayout for interactions, three image views, a RecyclerView
 * of interactions and header and count text views. The constructor keeps all eight views it
 * receives in public final fields, in parameter order. The three-argument inflate fills in the
 * default DataBindingComponent and forwards to the four-argument one. That one asks
 * ViewDataBinding.inflateInternal to inflate the layout and return the concrete binding generated
 * for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public abstract class ReactionGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerStack;

  @NonNull
  public final FrameLayout flInteractionContainer;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final AppCompatImageView iv3;

  @NonNull
  public final RecyclerView rvInteractions;

  @NonNull
  public final QTextView textHeader;

  @NonNull
  public final QTextView textViewCount;

  /**
   * Each argument goes straight into the field of the same name, so a subclass must pass iv1, iv2
   * and iv3 in that order to keep them distinct.
   */
  protected ReactionGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerStack, FrameLayout flInteractionContainer, AppCompatImageView iv1,
      AppCompatImageView iv2, AppCompatImageView iv3, RecyclerView rvInteractions,
      QTextView textHeader, QTextView textViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerStack = containerStack;
    this.flInteractionContainer = flInteractionContainer;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.rvInteractions = rvInteractions;
    this.textHeader = textHeader;
    this.textViewCount = textViewCount;
  }

  @NonNull
  public static ReactionGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with false root may be null and
    // only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReactionGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete binding that comes back is chosen by this layout id.
    return ViewDataBinding.<ReactionGalleryBinding>inflateInternal(inflater, R.layout.item_reaction_gallery, root, attachToRoot, component);
  }
}
