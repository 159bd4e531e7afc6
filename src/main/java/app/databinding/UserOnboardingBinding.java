/*
 * Binds the activity_user_onboarding layout by looking up its views by id, without data binding
 * expressions. Both inflate methods inflate the layout unattached and pass its root to bind, which
 * finds each required view in turn. bind returns a binding only when all six views are present;
 * otherwise it throws. The binding keeps the ConstraintLayout root, returned by getRoot, plus five
 * of the views in public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.TopCropImageView;

public final class UserOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnContinue;

  @NonNull
  public final Group groupContinue;

  @NonNull
  public final TopCropImageView imgOnboardingPlaceholder;

  @NonNull
  public final ProgressBar progressApi;

  @NonNull
  public final QTextView textDisclaimer;

  private UserOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnContinue, @NonNull Group groupContinue,
      @NonNull TopCropImageView imgOnboardingPlaceholder,
      @NonNull FragmentContainerView onboardingFragmentContainer, @NonNull ProgressBar progressApi,
      @NonNull QTextView textDisclaimer) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.groupContinue = groupContinue;
    this.imgOnboardingPlaceholder = imgOnboardingPlaceholder;
    this.progressApi = progressApi;
    this.textDisclaimer = textDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so bind works on the layout's own
    // root and not on the parent; with attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a ClassCastException if rootView is not a ConstraintLayout, because the constructor
   * call casts it.
   */
  @NonNull
  public static UserOnboardingBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that could not be found
    int id;
    // Each lookup first stores its id, and a missing view breaks out of the block, so id holds the
    // first absent view; for example if btn_continue is found but group_continue is not, id ends
    // as R.id.group_continue.
    missingId: {
      id = R.id.btn_continue;
      AppCompatImageView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.group_continue;
      Group groupContinue = ViewBindings.findChildViewById(rootView, id);
      if (groupContinue == null) {
        break missingId;
      }

      id = R.id.img_onboarding_placeholder;
      TopCropImageView imgOnboardingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgOnboardingPlaceholder == null) {
        break missingId;
      }

      // This view must be present for bind to succeed, although no field keeps it.
      id = R.id.onboarding_fragment_container;
      FragmentContainerView onboardingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress_api;
      ProgressBar progressApi = ViewBindings.findChildViewById(rootView, id);
      if (progressApi == null) {
        break missingId;
      }

      id = R.id.text_disclaimer;
      QTextView textDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textDisclaimer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new UserOnboardingBinding((ConstraintLayout) rootView, btnContinue, groupContinue,
          imgOnboardingPlaceholder, onboardingFragmentContainer, progressApi, textDisclaimer);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
