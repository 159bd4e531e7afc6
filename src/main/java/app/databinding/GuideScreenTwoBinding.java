/*
 * Declares the binding type for the fragment_guide_screen_two layout and exposes six of its views
 * as final fields. The constructor receives each mapped view from an implementing subclass and
 * stores the ones it keeps as fields. Callers create an instance through inflate, which inflates
 * the layout and returns the binding attached to it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.DashedBorderBottomTextView;
import com.veldaren.app.ui.views.QTextView;

public abstract class GuideScreenTwoBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, not a plain view.
   */
  @NonNull
  public final BottomSheetBinding headerView;

  @NonNull
  public final ShareSheetBaseBinding footerView;

  @NonNull
  public final Layer layerPanel;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final DashedBorderBottomTextView dashedBorderText;

  @NonNull
  public final View divider;

  protected GuideScreenTwoBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final BottomSheetBinding headerView,
      final ShareSheetBaseBinding footerView, final AppCompatImageView imageArrowUp1,
      final AppCompatImageView imageArrowUp2, final AppCompatImageView imageArrowUp3,
      final AppCompatImageView imageArrowUp4, final AppCompatImageView imageClose,
      final AppCompatImageView imageDone, final AppCompatImageView imageShare,
      final Layer layerPanel, final LottieAnimationView animationView,
      final QTextView textDone, final QTextView textPackageName,
      final DashedBorderBottomTextView dashedBorderText, final View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.footerView = footerView;
    this.layerPanel = layerPanel;
    this.animationView = animationView;
    this.dashedBorderText = dashedBorderText;
    this.divider = divider;
  }

  @NonNull
  public static GuideScreenTwoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses the data binding default component, which is null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideScreenTwoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // inflateInternal picks the binding class registered for the layout, so this cast throws
    // ClassCastException if the layout is bound to another type. When attachToRoot is false, root
    // only supplies layout parameters and the new view stays detached.
    return (GuideScreenTwoBinding)inflateInternal(inflater, R.layout.fragment_guide_screen_two, root, attachToRoot, component);
  }
}
