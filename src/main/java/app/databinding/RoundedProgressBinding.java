/*
 * Abstract data-binding base for a rounded progress card with a background, two images, a close
 * button, a group of two progress bars and two text views; its constructor stores the views it
 * receives in public final fields for callers to read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;
import com.veldaren.app.ui.views.RoundedRectProgressView;

public abstract class RoundedProgressBinding extends ViewDataBinding {
  public final RoundedCornersView backgroundView;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final AppCompatImageView closeButton;

  public final LinearLayout progressGroup;

  public final RoundedRectProgressView firstProgress;

  public final RoundedRectProgressView secondProgress;

  public final QTextView titleText;

  public final QTextView subtitleText;

  protected RoundedProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView greenIcon, RoundedCornersView backgroundView, ImageView leftImage,
      ImageView rightImage, AppCompatImageView close, LinearLayout progressGroup,
      RoundedRectProgressView streakProgressBar, RoundedRectProgressView todayProgressBar,
      QTextView tvStreakTitle, QTextView tvTodayMessage) {
    // Fields are named apart from their arguments: closeButton takes close, firstProgress takes
    // streakProgressBar, secondProgress takes todayProgressBar, titleText takes tvStreakTitle and
    // subtitleText takes tvTodayMessage.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.closeButton = close;
    this.progressGroup = progressGroup;
    this.firstProgress = streakProgressBar;
    this.secondProgress = todayProgressBar;
    this.titleText = tvStreakTitle;
    this.subtitleText = tvTodayMessage;
  }
}
