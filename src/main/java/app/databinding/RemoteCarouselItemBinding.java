/*
 * Declares the abstract binding for a carousel item that holds one image view, and gives static
 * inflate methods that create it from the item_remote_carousel layout. The three-argument inflate
 * fills in the default binding component and calls the four-argument one. That one has
 * ViewDataBinding.inflateInternal inflate the layout and return its binding typed as this class.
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

public abstract class RemoteCarouselItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageCarouselCard;

  protected RemoteCarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageCarouselCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCarouselCard = imageCarouselCard;
  }

  @NonNull
  public static RemoteCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RemoteCarouselItemBinding>inflateInternal(inflater, R.layout.item_remote_carousel, root, attachToRoot, component);
  }
}
