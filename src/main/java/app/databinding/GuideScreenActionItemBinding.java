/*
 * Abstract binding for an action item layout that holds an image and two text views. Subclasses
 * pass the views they found up through the protected constructor, which stores them in public
 * final fields. The three-argument inflate fills in DataBindingUtil's default component and
 * delegates to the deprecated four-argument overload. That overload returns whatever
 * ViewDataBinding.inflateInternal produces for item_guide_screen_action, cast to this type.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.veldaren.app.ui.views.QTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class GuideScreenActionItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageAction;

  @NonNull
  public final QTextView textActionName;

  @NonNull
  public final QTextView textTop;

  protected GuideScreenActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageAction, QTextView textActionName, QTextView textTop) {
    // super() must run first, so the base class is set up before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAction = imageAction;
    this.textActionName = textActionName;
    this.textTop = textTop;
  }

  /**
   * Convenience overload that takes the component from DataBindingUtil.getDefaultComponent() instead of asking the caller for
   * one.
   */
  @NonNull
  public static GuideScreenActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideScreenActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the layout resource produces a binding of a different
    // type.
    return (GuideScreenActionItemBinding) ViewDataBinding.inflateInternal(inflater, com.veldaren.app.R.layout.item_guide_screen_action, root, attachToRoot, component);
  }

}
