/*
 * Declares the abstract binding type for a PIN entry screen: a PinView, a countdown timer text,
 * title, subtitle and tired text views and a verify button. It also carries an OtpViewModel
 * variable whose setter subclasses must implement. The constructor receives the views in a fixed
 * order and keeps six of them in public final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.chaos.view.PinView;
import com.veldaren.app.ui.views.CountDownTimerTextView;
import com.veldaren.app.ui.views.LottieButton;
import com.veldaren.app.ui.views.QTextView;

import io.OtpViewModel;

public abstract class PinCodeBinding extends ViewDataBinding {

  @NonNull
  public final PinView pinView;

  @NonNull
  public final CountDownTimerTextView timerText;

  @NonNull
  public final QTextView titleText;

  @NonNull
  public final QTextView subTitleText;

  @NonNull
  public final QTextView tiredText;

  @NonNull
  public final LottieButton verify;

  /**
   * Protected so a subclass can store the model given to setViewModel and read it while binding.
   */
  protected OtpViewModel mViewModel;

  /**
   * Subclasses must pass the views in exactly this parameter order; several share the type
   * QTextView, so a mix-up would still compile.
   */
  protected PinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PinView pinView, QTextView boldTitleText, CountDownTimerTextView timerText,
      QTextView titleText, QTextView subTitleText, QTextView tiredText, LottieButton verify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pinView = pinView;
    this.timerText = timerText;
    this.titleText = titleText;
    this.subTitleText = subTitleText;
    this.tiredText = tiredText;
    this.verify = verify;
  }

  /**
   * Accepts null, as marked.
   */
  public abstract void setViewModel(@Nullable io.OtpViewModel viewModel);
}
