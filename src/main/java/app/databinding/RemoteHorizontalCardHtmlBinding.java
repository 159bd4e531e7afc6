/*
 * Holds the placeholder view and rounded-corner WebView of the remote horizontal card item, and
 * inflates R.layout.item_remote_horizontal_card_html. The short inflate overload adds
 * DataBindingUtil's default component, and the long one calls ViewDataBinding.inflateInternal to
 * build the tree and return the matching binding.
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
import com.veldaren.app.ui.views.RoundedCornersWebView;

public abstract class RemoteHorizontalCardHtmlBinding extends ViewDataBinding {
  @NonNull
  public final View placeholderView;

  @NonNull
  public final RoundedCornersWebView webView;

  /**
   * The placeholder comes before the WebView, and a subclass must pass them in that order.
   */
  protected RemoteHorizontalCardHtmlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View placeholderView, RoundedCornersWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderView = placeholderView;
    this.webView = webView;
  }

  @NonNull
  public static RemoteHorizontalCardHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, and the overload below accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemoteHorizontalCardHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the tree is added to root. A null root gives it no parent
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_remote_horizontal_card_html, root, attachToRoot, component);
  }
}
