/*
 * Abstract data-binding type for one carousel indicator item, inflated from the
 * item_carousel_indicator layout. Both inflate overloads end in ViewDataBinding.inflateInternal,
 * and the three-argument form fills in the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CarouselIndicatorBinding extends ViewDataBinding {
  /**
   * Set from the indicatorView constructor argument, not from _root.
   */
  public final View rootView;

  protected CarouselIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View indicatorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = indicatorView;
  }

  public static CarouselIndicatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarouselIndicatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if the binding created for item_carousel_indicator extends this class.
    return (CarouselIndicatorBinding)ViewDataBinding.inflateInternal(inflater, com.veldaren.app.R.layout.item_carousel_indicator, root, attachToRoot, component);
  }
}
