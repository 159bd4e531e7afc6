/*
 * Holds the views of a video player layout in public final fields: an overlay, a rounded player
 * view, three progress bars, title and description texts, and a YouTube player view. The
 * constructor hands the binding component, root and observable-field count to ViewDataBinding and
 * stores eight of its eleven views. Creating the binding is left to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class VideoPlayerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.view.View overlay;
  @NonNull
  public final com.veldaren.app.ui.views.RoundedCornersPlayerView playerView;
  @NonNull
  public final android.widget.ProgressBar progressBar;
  @NonNull
  public final android.widget.ProgressBar progressBarSecondary;
  @NonNull
  public final android.widget.ProgressBar progressBarTertiary;
  @NonNull
  public final com.veldaren.app.ui.views.QTextView titleText;
  @NonNull
  public final com.veldaren.app.ui.views.QTextView descriptionText;
  @NonNull
  public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayer;
  /**
   * Subclasses must pass views in exactly this order, because each is matched by position, not
   * type. The three ProgressBar arguments follow one another and could be swapped without a
   * compile error.
   */
  protected VideoPlayerBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final android.view.View overlay,
      final android.view.View secondaryView,
      final android.view.View tertiaryView,
      final com.veldaren.app.ui.views.RoundedCornersPlayerView playerView,
      final android.widget.ProgressBar progressBar,
      final android.widget.ProgressBar progressBarSecondary,
      final android.widget.ProgressBar progressBarTertiary,
      final com.veldaren.app.ui.views.QTextView titleText,
      final com.veldaren.app.ui.views.QTextView unsupportedText,
      final com.veldaren.app.ui.views.QTextView descriptionText,
      final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.progressBarSecondary = progressBarSecondary;
    this.progressBarTertiary = progressBarTertiary;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.youtubePlayer = youtubePlayer;
  }
}
