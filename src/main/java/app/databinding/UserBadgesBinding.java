/*
 * Declares the binding for the user badges item layout. Its icon, rounded progress bar and text
 * views are public final fields set once in the constructor, and static inflate methods return the
 * concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.RoundedLinearProgressBar;

public abstract class UserBadgesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final RoundedLinearProgressBar progressBar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  protected UserBadgesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeIcon, RoundedLinearProgressBar progressBar, TextView countText,
      TextView descriptionText, TextView titleText) {
    // ViewDataBinding takes the root and field count before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeIcon = badgeIcon;
    this.progressBar = progressBar;
    this.countText = countText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @NonNull
  public static UserBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument overload passes DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_user_badges into root, attaching it only when attachToRoot is true.
    // The cast requires that layout's binding to be this type.
    return ((UserBadgesBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_user_badges, root, attachToRoot, component));
  }
}
