/*
 * Exposes the title text of the remote links item and inflates R.layout.item_remote_links. The
 * three-argument inflate supplies the default component, and the four-argument form passes
 * everything to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public abstract class RemoteLinksBinding extends ViewDataBinding {
  @NonNull
  public final QTextView titleText;

  /**
   * The subclass passes the title first and then a second view. Only the title is kept as a field.
   */
  protected RemoteLinksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QTextView titleText, View otherView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  @NonNull
  public static RemoteLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless one was set, and null is accepted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemoteLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root means no parent layout params are applied. With attachToRoot true, the tree
    // joins root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_remote_links, root, attachToRoot, component);
  }
}
