/*
 * Declares the binding type for the item_guide_screen_apps_grid layout and exposes its
 * RecyclerView as appsGrid. inflate builds the view tree and returns its binding.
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
import com.veldaren.app.ui.views.QTextView;

public abstract class ItemGuideScreenAppsGridBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appsGrid;

  protected ItemGuideScreenAppsGridBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final RecyclerView appsGrid, final QTextView textLabelTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appsGrid = appsGrid;
  }

  @NonNull
  public static ItemGuideScreenAppsGridBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Passes the default component set through DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGuideScreenAppsGridBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // The cast relies on the layout being registered to this binding type. attachToRoot follows
    // the usual LayoutInflater rules.
    return (ItemGuideScreenAppsGridBinding)inflateInternal(inflater, R.layout.item_guide_screen_apps_grid, root, attachToRoot, component);
  }
}
