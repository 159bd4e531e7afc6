/*
 * Declares the binding type for the fragment_link_level_analytics layout, exposing its
 * RecyclerView of link analytics, and supplies static inflate factories. The three-argument
 * inflate supplies the default DataBindingComponent and forwards to the four-argument one. That
 * one asks ViewDataBinding.inflateInternal to inflate the layout and return the concrete binding
 * generated for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;

public abstract class LinkLevelAnalyticsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvLinkAnalytics;

  protected LinkLevelAnalyticsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvLinkAnalytics) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLinkAnalytics = rvLinkAnalytics;
  }

  @NonNull
  public static LinkLevelAnalyticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and may be null; with true the
    // inflated views are added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkLevelAnalyticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here decides which concrete binding class comes back.
    return ViewDataBinding.<LinkLevelAnalyticsFragmentBinding>inflateInternal(inflater, R.layout.fragment_link_level_analytics, root, attachToRoot, component);
  }
}
