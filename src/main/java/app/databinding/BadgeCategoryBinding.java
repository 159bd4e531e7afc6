/*
 * Declares the binding type for the item_badge_category layout, exposing its RecyclerView of user
 * badges, and supplies static inflate factories. The three-argument inflate fills in the default
 * DataBindingComponent and delegates to the four-argument one. That one asks
 * ViewDataBinding.inflateInternal to inflate the layout and return the concrete binding created
 * for it.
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

public abstract class BadgeCategoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemRvUserBadges;

  protected BadgeCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemRvUserBadges, QTextView textBadgeCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRvUserBadges = itemRvUserBadges;
  }

  @NonNull
  public static BadgeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BadgeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chosen here decides which generated subclass is returned.
    return ViewDataBinding.<BadgeCategoryBinding>inflateInternal(inflater, R.layout.item_badge_category, root, attachToRoot, component);
  }
}
