/*
 * Base for the link details screen binding. It keeps references to the analyze and share tab
 * layers, the title text, the top bar scrim and the details ViewPager2. Its only subclass shown,
 * LinkDetailsBindingImpl, casts views out of the mapped array and passes them to this constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.veldaren.app.ui.views.QTextView;

public abstract class LinkDetailsBaseBinding extends ViewDataBinding {
  @NonNull
  public final Layer analyzeTab;

  @NonNull
  public final Layer shareTab;

  @NonNull
  public final QTextView titleText;

  @NonNull
  public final View topBarScrim;

  @NonNull
  public final ViewPager2 detailsPager;

  /**
   * The parameter order must match LinkDetailsBindingImpl's casts: analyze tab, its dot, share
   * tab, its dot, analyze label, title, share label, scrim, pager.
   */
  protected LinkDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Layer analyzeTab, View analyzeTabDot, Layer shareTab, View shareTabDot,
      QTextView analyzeText, QTextView titleText, QTextView shareText, View topBarScrim,
      ViewPager2 detailsPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.analyzeTab = analyzeTab;
    this.shareTab = shareTab;
    this.titleText = titleText;
    this.topBarScrim = topBarScrim;
    this.detailsPager = detailsPager;
  }
}
