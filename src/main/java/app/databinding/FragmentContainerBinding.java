/*
 * Declares a binding whose constructor takes a layout's views and exposes its fragment container
 * and title text as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView titleText;

  protected FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentPlaceholder, ImageView imageBg,
      FragmentContainerView fragmentContainer, TextView titleText) {
    // ViewDataBinding receives the root and observable field count before the two fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.titleText = titleText;
  }
}
