/*
 * Abstract binding for a horizontal card item layout with a single image view, exposed as a public
 * final field set in the constructor. The three-argument inflate fills in the default component
 * and calls the deprecated four-argument version. That version inflates
 * item_remote_horizontal_card through ViewDataBinding.inflateInternal and casts the result.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class RemoteHorizontalCardItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageHorizontalCard;

  protected RemoteHorizontalCardItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageHorizontalCard) {
    super(_bindingComponent, _root, _localFieldCount);
    // The image reference is final and set once, right after the base class is built.
    this.imageHorizontalCard = imageHorizontalCard;
  }

  /**
   * Same as the four-argument overload, with the component taken from DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static RemoteHorizontalCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemoteHorizontalCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, and the cast throws ClassCastException if the
    // layout yields a different binding type.
    return (RemoteHorizontalCardItemBinding) ViewDataBinding.inflateInternal(inflater, com.veldaren.app.R.layout.item_remote_horizontal_card, root, attachToRoot, component);
  }

}
