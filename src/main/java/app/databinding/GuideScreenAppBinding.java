/*
 * Holds the icon and the dashed-underline text view of the guide screen app item, and inflates
 * R.layout.item_guide_screen_app. The three-argument inflate supplies DataBindingUtil's default
 * component, and the four-argument form passes everything to ViewDataBinding.inflateInternal,
 * which returns the binding for that layout.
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

import com.veldaren.app.R;
import com.veldaren.app.ui.views.DashedBorderBottomTextView;

public abstract class GuideScreenAppBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final DashedBorderBottomTextView dashedText;

  /**
   * A subclass must pass the icon before the dashed text, since the parameters are stored in that
   * order into iconImage and dashedText.
   */
  protected GuideScreenAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, DashedBorderBottomTextView dashedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.dashedText = dashedText;
  }

  @NonNull
  public static GuideScreenAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered, and the overload below accepts
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideScreenAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. A null root leaves it without parent
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_guide_screen_app, root, attachToRoot, component);
  }
}
