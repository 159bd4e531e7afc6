/*
 * Exposes the single list view of the guide screen actions layout and inflates that layout. The
 * short inflate overload adds the default component, and the long one calls
 * ViewDataBinding.inflateInternal with R.layout.item_guide_screen_actions_list.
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

public abstract class GuideScreenActionsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView actionsList;

  /**
   * actionsList is the only view kept, so callers reach everything else in the layout through the
   * root.
   */
  protected GuideScreenActionsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView actionsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsList = actionsList;
  }

  @NonNull
  public static GuideScreenActionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideScreenActionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root means the inflated list gets no parent layout params. attachToRoot decides
    // whether the tree is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_guide_screen_actions_list, root, attachToRoot, component);
  }
}
