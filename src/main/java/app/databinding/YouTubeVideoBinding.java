/*
 * Declares the abstract binding for a layout that combines a YouTubePlayerView from the
 * android-youtube-player library with a rounded player view, progress bars, title texts, view
 * groups and a bottom-sheet recycler view. A subclass passes all views to the protected
 * constructor. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then assigns each public field from the argument of the same name. No inflate
 * methods are declared here, so instances come only through a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.veldaren.app.ui.views.BottomsheetAwareRecyclerView;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersPlayerView;

public abstract class YouTubeVideoBinding extends ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final QTextView titleText;

  @NonNull
  public final RoundedCornersPlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSecondary;

  @NonNull
  public final QTextView subtitleText;

  @NonNull
  public final YouTubePlayerView youtubePlayer;

  @NonNull
  public final Group groupPlayer;

  @NonNull
  public final Group groupControls;

  @NonNull
  public final BottomsheetAwareRecyclerView recyclerBottomsheet;

  /**
   * Arguments are positional. progressBar comes before progressBarSecondary and both have the same
   * type, so a subclass that swaps them still compiles but gets them the wrong way round.
   */
  protected YouTubeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View emptyView, QTextView titleText,
      RoundedCornersPlayerView playerView, ProgressBar progressBar, ProgressBar progressBarSecondary,
      QTextView subtitleText, YouTubePlayerView youtubePlayer, Group groupPlayer, Group groupControls,
      View bottomSheetDragHandle, AppCompatImageView imageCallAudio2, AppCompatImageView
      imageCallVideo, BottomsheetAwareRecyclerView recyclerBottomsheet, QTextView
      textChatPanelTitle, QTextView textUs, QTextView textUnderline, QTextView textUser, View
      viewUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.titleText = titleText;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.progressBarSecondary = progressBarSecondary;
    this.subtitleText = subtitleText;
    this.youtubePlayer = youtubePlayer;
    this.groupPlayer = groupPlayer;
    this.groupControls = groupControls;
    this.recyclerBottomsheet = recyclerBottomsheet;
  }
}
