/*
 * Declares the binding type for the item_scratch_card layout and its static inflate factories. It
 * exposes two ConstraintLayout Groups, an icon and a background image, a StepProgressBar and three
 * text views. The constructor receives ten views in a fixed order and keeps eight of them in
 * public final fields. The three-argument inflate fills in the default DataBindingComponent and
 * forwards to the four-argument one, which has ViewDataBinding.inflateInternal inflate the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.StepProgressBar;

public abstract class ScratchCardBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so toggling this
   * Group shows or hides its whole set of views together.
   */
  @NonNull
  public final Group cardDefaultContainer;

  @NonNull
  public final Group cardGetContainer;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView imageBackground;

  @NonNull
  public final StepProgressBar stepProgress;

  @NonNull
  public final QTextView textGetItTitle;

  @NonNull
  public final QTextView textPlaythrough;

  @NonNull
  public final QTextView textPlaythroughTitle;

  /**
   * A subclass must keep this parameter order, as four parameters share AppCompatImageView and
   * three share QTextView.
   */
  protected ScratchCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group cardDefaultContainer, Group cardGetContainer, AppCompatImageView imageHand,
      AppCompatImageView textImage, AppCompatImageView iconImage,
      AppCompatImageView imageBackground, StepProgressBar stepProgress, QTextView textGetItTitle,
      QTextView textPlaythrough, QTextView textPlaythroughTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardDefaultContainer = cardDefaultContainer;
    this.cardGetContainer = cardGetContainer;
    this.iconImage = iconImage;
    this.imageBackground = imageBackground;
    this.stepProgress = stepProgress;
    this.textGetItTitle = textGetItTitle;
    this.textPlaythrough = textPlaythrough;
    this.textPlaythroughTitle = textPlaythroughTitle;
  }

  @NonNull
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing null root with attachToRoot false is allowed; root then only affects nothing beyond
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id selects the concrete binding returned.
    return ViewDataBinding.<ScratchCardBinding>inflateInternal(inflater, R.layout.item_scratch_card, root, attachToRoot, component);
  }
}
