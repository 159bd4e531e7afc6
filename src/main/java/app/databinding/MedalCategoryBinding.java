/*
 * Declares the binding type for the item_medal_category layout, exposing its RecyclerView of user
 * medals, and supplies static inflate factories. The three-argument inflate supplies the default
 * DataBindingComponent and calls the four-argument one. That one asks
 * ViewDataBinding.inflateInternal to inflate the layout and return the concrete binding generated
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

public abstract class MedalCategoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemRvUserMedals;

  protected MedalCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemRvUserMedals, QTextView textMedalCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRvUserMedals = itemRvUserMedals;
  }

  @NonNull
  public static MedalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and may be null; with true the
    // views are added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Which concrete binding is returned follows from this layout id.
    return ViewDataBinding.<MedalCategoryBinding>inflateInternal(inflater, R.layout.item_medal_category, root, attachToRoot, component);
  }
}
