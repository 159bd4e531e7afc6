/*
 * Base binding for one guide-screen app grid item, exposing its icon and its name text with a
 * dashed bottom border. The static inflate methods inflate item_guide_screen_app_grid through data
 * binding and return its binding.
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

public abstract class GuideAppGridBinding extends ViewDataBinding {
  public final AppCompatImageView appIcon;

  public final DashedBorderBottomTextView appName;

  protected GuideAppGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appIcon, DashedBorderBottomTextView appName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appName = appName;
  }

  @NonNull
  public static GuideAppGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. When attachToRoot is true the inflated view
    // is added to root; when false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideAppGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal chooses the binding class registered for this layout id and returns it cast
    // to this base type. The component is passed through unchanged.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_guide_screen_app_grid, root, attachToRoot, component);
  }
}
