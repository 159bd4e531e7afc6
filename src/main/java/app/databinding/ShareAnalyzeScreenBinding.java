/*
 * Base for the share and analyze screen binding. It keeps references to the header and footer
 * scrims, the scroll container, the share and copy icons, six numbered analyze icons and the
 * summary text. Its constructor takes twenty-five views in a fixed order, and a subclass casts its
 * mapped array into that order.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.QTextView;

public abstract class ShareAnalyzeScreenBinding extends ViewDataBinding {
  @NonNull
  public final View headerScrim;

  @NonNull
  public final View footerScrim;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final AppCompatImageView copyIcon;

  /**
   * The analyze icons are six separate fields numbered 0 to 5 rather than an array, so code that
   * handles all of them must name each one.
   */
  @NonNull
  public final AppCompatImageView analyzeIcon0;

  @NonNull
  public final AppCompatImageView analyzeIcon1;

  @NonNull
  public final AppCompatImageView analyzeIcon2;

  @NonNull
  public final AppCompatImageView analyzeIcon3;

  @NonNull
  public final AppCompatImageView analyzeIcon4;

  @NonNull
  public final AppCompatImageView analyzeIcon5;

  @NonNull
  public final QTextView summaryText;

  /**
   * The order is four plain icons, two scrims, the scroll container, share, copy, analyze icons 0
   * to 5, nine text lines, then the summary. A subclass must match this exactly.
   */
  protected ShareAnalyzeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon0, AppCompatImageView icon1, AppCompatImageView icon2,
      AppCompatImageView icon3, View headerScrim, View footerScrim, ScrollView scrollContainer,
      AppCompatImageView shareIcon, AppCompatImageView copyIcon, AppCompatImageView analyzeIcon0,
      AppCompatImageView analyzeIcon1, AppCompatImageView analyzeIcon2,
      AppCompatImageView analyzeIcon3, AppCompatImageView analyzeIcon4,
      AppCompatImageView analyzeIcon5, QTextView textLine, QTextView text, QTextView text2,
      QTextView text3, QTextView text4, QTextView text5, QTextView text6, QTextView text7,
      QTextView text8, QTextView summaryText) {
    // Only twelve of the twenty-five views are assigned below. The rest are reachable only through
    // the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerScrim = headerScrim;
    this.footerScrim = footerScrim;
    this.scrollContainer = scrollContainer;
    this.shareIcon = shareIcon;
    this.copyIcon = copyIcon;
    this.analyzeIcon0 = analyzeIcon0;
    this.analyzeIcon1 = analyzeIcon1;
    this.analyzeIcon2 = analyzeIcon2;
    this.analyzeIcon3 = analyzeIcon3;
    this.analyzeIcon4 = analyzeIcon4;
    this.analyzeIcon5 = analyzeIcon5;
    this.summaryText = summaryText;
  }
}
