/*
 * Base for the onboarding flow binding. Its constructor takes the layout's twenty-three views but
 * declares no fields, so instances hold only what ViewDataBinding keeps: the component, root and
 * local field count. Code that needs a specific view must find it through the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.veldaren.app.ui.views.QTextView;

public abstract class OnboardingFlowBinding extends ViewDataBinding {
  /**
   * The long view list fixes the order a subclass must use when casting its mapped array into this
   * constructor.
   */
  protected OnboardingFlowBinding(Object _bindingComponent, View _root, int _localFieldcount,
      Barrier brandingBarrier, QTextView brandingTag, Group deviceGroup, Group inputGroup,
      Group overlayTextGroup, Group phoneGroup, AppCompatImageView infoImage,
      AppCompatImageView backgroundImage, LottieAnimationView animation,
      Layer animationOverlayLayer, ProgressBar overlayProgressBar, RecyclerView billingList,
      QTextView brandingText, QTextView deviceCodeLabel, QTextView deviceCodeText,
      QTextView infoText, QTextView instructionLink, QTextView instructionText,
      QTextView overlayText, QTextView totalPayment, View detailsDivider,
      Layer actionsOverlayLayer, View actionsBackground) {
    // _localFieldcount is passed on unchanged, and ViewDataBinding uses it to size its table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldcount);
  }
}
