/*
 * Declares the binding for the remote grid card item layout, which exposes a single image view,
 * along with the static inflate entry points that return it.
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

public abstract class RemoteGridCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cardImage;

  protected RemoteGridCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cardImage) {
    // The base class receives the root and observable field count before the image is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
  }

  @NonNull
  public static RemoteGridCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteGridCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_remote_grid_card into root, attaching it only when attachToRoot is
    // true, and casts the result to this binding.
    return ((RemoteGridCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_remote_grid_card, root, attachToRoot, component));
  }
}
