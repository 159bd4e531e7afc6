/*
 * Holds the views of a bottom sheet layout: a Lottie animation, a RecyclerView of demo apps, the
 * root ConstraintLayout and title and subtitle text views. The constructor takes nine views in a
 * fixed order that BottomSheetBindingImpl follows when casting its bindings array, and keeps five
 * of them in public final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.veldaren.app.ui.views.QTextView;

public abstract class BottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView demoApps;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final QTextView subTitleText;

  @NonNull
  public final QTextView titleText;

  /**
   * Argument order must match the casts in BottomSheetBindingImpl; swapping two same-typed text
   * views would still compile but bind the wrong view.
   */
  protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView demoThumbnail, LottieAnimationView animationView, RecyclerView demoApps,
      ConstraintLayout rootLayout, QTextView subTitleText, QTextView titleText,
      QTextView demoTitleText, QTextView demoSubTitleText, View viewBgAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.demoApps = demoApps;
    this.rootLayout = rootLayout;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }
}
