/*
 * Gives typed access to the child views of a ConstraintLayout-rooted layout: two card views, a
 * group, images, a progress bar, a recycler view and text views. The static bind method looks up
 * each required id below the given root. If all lookups succeed, it calls the private constructor,
 * which copies the views into final fields, and getRoot returns the root. If any lookup fails,
 * bind throws instead of returning a partly filled binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldaren.app.R;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnError;

  @NonNull
  public final CardView cvCommunity;

  @NonNull
  public final Group groupErrorState;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCommunityCards;

  @NonNull
  public final TextView tvName;

  private ErrorStateBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnError,
      @NonNull CardView cvCommunity, @NonNull Group groupErrorState, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivError, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvCommunityCards, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.cvCommunity = cvCommunity;
    this.groupErrorState = groupErrorState;
    this.ivAvatar = ivAvatar;
    this.progressBar = progressBar;
    this.rvCommunityCards = rvCommunityCards;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the same error path. id is assigned before
    // each lookup so that, after a break, it still names the view that was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if tv_error_title
      // and tv_name are both absent, the error reports tv_error_title.
      id = R.id.btn_error;
      CardView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.cv_community;
      CardView cvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (cvCommunity == null) {
        break missingId;
      }

      id = R.id.group_error_state;
      Group groupErrorState = ViewBindings.findChildViewById(rootView, id);
      if (groupErrorState == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_community_cards;
      RecyclerView rvCommunityCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCommunityCards == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast needs rootView to be a
      // ConstraintLayout; otherwise a ClassCastException is thrown instead.
      return new ErrorStateBinding((ConstraintLayout) rootView, btnError, cvCommunity,
          groupErrorState, ivAvatar, ivError, progressBar, rvCommunityCards, tvErrorMessage,
          tvErrorTitle, tvName);
    }
    // The local missingId reuses the label's name, which Java allows because labels have their own
    // namespace. getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the package-qualified name, for example "Missing required view with
    // ID: com.veldaren.app:id/tv_name".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
