/*
 * View binding for a video page. bind(View) looks up nine required children by id under the given
 * root and stops at the first one missing. Otherwise it builds an instance whose public fields
 * hold the found views. Unlike the data-binding classes here, it has no dirty flag or rebind; it
 * is only a holder created from an existing view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.exoplayer2.ui.PlayerView;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedRectProgressView;
import com.veldaren.app.ui.views.TopCropImageView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoPlayerPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView continueButton;

  @NonNull
  public final Group groupContinue;

  @NonNull
  public final Group groupVideoPlayed;

  @NonNull
  public final TopCropImageView placeholderImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar apiProgress;

  @NonNull
  public final RoundedRectProgressView videoProgress;

  @NonNull
  public final QTextView disclaimerText;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private VideoPlayerPageBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView continueButton, @NonNull Group groupContinue,
      @NonNull Group groupVideoPlayed, @NonNull AppCompatImageView imageNext,
      @NonNull TopCropImageView placeholderImage, @NonNull PlayerView playerView,
      @NonNull ProgressBar apiProgress, @NonNull RoundedRectProgressView videoProgress,
      @NonNull QTextView disclaimerText) {
    this.root = root;
    this.continueButton = continueButton;
    this.groupContinue = groupContinue;
    this.groupVideoPlayed = groupVideoPlayed;
    this.placeholderImage = placeholderImage;
    this.playerView = playerView;
    this.apiProgress = apiProgress;
    this.videoProgress = videoProgress;
    this.disclaimerText = disclaimerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root passed to bind, cast to ConstraintLayout.
    return root;
  }

  @NonNull
  public static VideoPlayerPageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // was not found, and the error below names that view.
    int id;
    // The labeled block lets every null check jump to the one error path after it; reaching the
    // return means all nine lookups succeeded.
    missingId: {
      id = R.id.btn_continue;
      // findChildViewById searches the views under rootView; if rootView is not a ViewGroup,
      // nothing can be found and bind throws for this first id.
      AppCompatImageView continueButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.group_continue;
      Group groupContinue = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupContinue == null) {
        break missingId;
      }

      id = R.id.group_video_played;
      Group groupVideoPlayed = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupVideoPlayed == null) {
        break missingId;
      }

      id = R.id.image_next;
      // Required like the others: if this view is absent, bind throws with this id.
      AppCompatImageView imageNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.img_onboarding_placeholder;
      TopCropImageView placeholderImage = (TopCropImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.player_view_bg;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_api;
      ProgressBar apiProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (apiProgress == null) {
        break missingId;
      }

      id = R.id.progress_video;
      RoundedRectProgressView videoProgress = (RoundedRectProgressView) ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.text_disclaimer;
      QTextView disclaimerText = (QTextView) ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new VideoPlayerPageBinding((ConstraintLayout) rootView, continueButton, groupContinue,
          groupVideoPlayed, imageNext, placeholderImage, playerView, apiProgress, videoProgress,
          disclaimerText);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
