/*
 * Base for the Sharefy links screen binding. It keeps references to the carousel group, three
 * indicator dots, the loading progress bar, the domain tabs list, the links list and the carousel
 * ViewPager2. SharefyLinksFragmentBindingImpl maps the layout's views into an array and passes
 * them to this constructor in its parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.veldaren.app.ui.views.QTextView;

public abstract class SharefyLinksFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Group carouselGroup;

  /**
   * There are exactly three indicator dots, each a plain View field numbered 0 to 2.
   */
  @NonNull
  public final View indicatorDot0;

  @NonNull
  public final View indicatorDot1;

  @NonNull
  public final View indicatorDot2;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView domainTabsList;

  @NonNull
  public final RecyclerView sharefyLinksList;

  @NonNull
  public final ViewPager2 carouselPager;

  /**
   * After the dots and the progress bar, the domain tabs list comes before the links list. The
   * empty-state title and carousel background are accepted but not stored.
   */
  protected SharefyLinksFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group carouselGroup, View indicatorDot0, View indicatorDot1, View indicatorDot2,
      ProgressBar loadingProgress, RecyclerView domainTabsList, RecyclerView sharefyLinksList,
      QTextView emptyStateTitle, Layer carouselBackground, ViewPager2 carouselPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselGroup = carouselGroup;
    this.indicatorDot0 = indicatorDot0;
    this.indicatorDot1 = indicatorDot1;
    this.indicatorDot2 = indicatorDot2;
    this.loadingProgress = loadingProgress;
    this.domainTabsList = domainTabsList;
    this.sharefyLinksList = sharefyLinksList;
    this.carouselPager = carouselPager;
  }
}
