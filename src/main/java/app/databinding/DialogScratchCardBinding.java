/*
 * Declares the binding for the scratch card dialog layout. It holds the views that callers reach
 * as public final fields, and its static inflate entry points return the concrete binding for
 * R.layout.dialog_scratch_card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.clock.scratch.ScratchView;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

public abstract class DialogScratchCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView scratchBottomStrip;

  @NonNull
  public final RoundedCornersView confettiView;

  @NonNull
  public final ScratchView scratchView;

  @NonNull
  public final QTextView currencyWonText;

  @NonNull
  public final QTextView expiresOnText;

  @NonNull
  public final QTextView titleExplainerText;

  /**
   * Receives views that were already located in the inflated hierarchy and keeps the ones exposed
   * as fields. The root and the observable field count go to ViewDataBinding.
   */
  protected DialogScratchCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeImage, AppCompatImageView currencyIcon,
      AppCompatImageView scratchBottomStrip, AppCompatImageView edImage,
      RoundedCornersView confettiView, ScratchView scratchView, QTextView currencyWonText,
      QTextView expiresOnText, QTextView youWonText, QTextView titleExplainerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.scratchBottomStrip = scratchBottomStrip;
    this.confettiView = confettiView;
    this.scratchView = scratchView;
    this.currencyWonText = currencyWonText;
    this.expiresOnText = expiresOnText;
    this.titleExplainerText = titleExplainerText;
  }

  @NonNull
  public static DialogScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil, so callers that need no custom
    // component can use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the scratch card layout into root, attaching it only when
    // attachToRoot is true, and returns the binding for that layout. The cast requires that
    // binding to be this type.
    return ((DialogScratchCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_scratch_card, root, attachToRoot, component));
  }
}
