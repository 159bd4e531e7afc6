/*
 * Base for the Sharefy input screen binding. It keeps references to the title, subtitle, input
 * field, labels, dividers, error, counter and support texts, the card, the content layer and the
 * submit button. It also carries a SignUpViewModel that subclasses set through setViewModel. The
 * constructor takes twenty-two views in a fixed order, and a subclass must cast its mapped array
 * to match.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.LottieButton;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

import io.SignUpViewModel;

public abstract class SharefyInputBinding extends ViewDataBinding {
  @NonNull
  public final QTextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The input is a plain EditText, while most labels here are QTextView.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final QTextView labelText;

  @NonNull
  public final QTextView hintText;

  @NonNull
  public final Group actionGroup;

  @NonNull
  public final RoundedCornersView cardView;

  @NonNull
  public final Layer contentLayer;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final QTextView errorText;

  @NonNull
  public final QTextView counterText;

  @NonNull
  public final QTextView supportText;

  @NonNull
  public final LottieButton submitButton;

  @NonNull
  public final QTextView bottomText;

  /**
   * Stays null until a subclass assigns it in setViewModel, since the constructor never sets it.
   */
  protected SignUpViewModel viewModel;

  /**
   * The order a subclass must follow: title, top guideline, subtitle, input, label, hint, action
   * group, card, pencil icon, content layer, bottom layer, two dividers, error, support, counter,
   * bottom text, support text, submit button and loading overlay.
   */
  protected SharefyInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QTextView titleText, Guideline topMarker, TextView subtitleText, EditText inputField,
      QTextView labelText, QTextView hintText, Group actionGroup, RoundedCornersView cardView,
      AppCompatImageView icPencil, Layer contentLayer, Layer bottomLayer, View dividerTop,
      View dividerBottom, QTextView errorText, QTextView support, QTextView counterText,
      QTextView bottomText, QTextView supportText, LottieButton submitButton,
      View loadingOverlay) {
    // Fifteen of the twenty-two views are kept as fields below.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.inputField = inputField;
    this.labelText = labelText;
    this.hintText = hintText;
    this.actionGroup = actionGroup;
    this.cardView = cardView;
    this.contentLayer = contentLayer;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.errorText = errorText;
    this.counterText = counterText;
    this.supportText = supportText;
    this.submitButton = submitButton;
    this.bottomText = bottomText;
  }

  /**
   * Accepts null, so the binding can be cleared of its model.
   */
  public abstract void setViewModel(@Nullable SignUpViewModel viewModel);
}
