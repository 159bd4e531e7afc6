/*
 * Declares the base binding for a layout with two text inputs, an icon image and several text
 * views, plus a UserNameViewModel presenter variable. Implementing subclasses supply the views
 * through the constructor and must implement setPresenter.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.QTextView;

import io.UserNameViewModel;

public abstract class SearchBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final QTextView actionText;

  @NonNull
  public final QTextView secondaryText;

  @NonNull
  public final QTextView tertiaryText;

  /**
   * Protected so that an implementing subclass can hold the presenter given to setPresenter.
   */
  protected UserNameViewModel presenter;

  protected SearchBarBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ConstraintLayout root, final EditText firstEditText,
      final EditText secondEditText, final ImageView iconImage,
      final QTextView mutualIcon, final QTextView primaryText, final QTextView secondaryIcon,
      final QTextView actionText, final QTextView secondaryText,
      final QTextView tertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.iconImage = iconImage;
    this.actionText = actionText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  /**
   * Accepts null, as the annotation states; the implementing subclass decides what to do with the
   * presenter.
   */
  public abstract void setPresenter(@Nullable final UserNameViewModel presenter);
}
