/*
 * Base binding for a section shown as a carousel. It has a header with icon and title, a
 * single-page RecyclerView carousel, a second RecyclerView for page indicators, and a margin view.
 * The static inflate methods create it from item_remote_section_carousel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public abstract class RemoteSectionCarouselBinding extends ViewDataBinding {
  public final AppCompatImageView sectionIcon;

  /**
   * Indicators and pages are two separate RecyclerViews, so any link between an indicator and the
   * current page has to be made outside this binding.
   */
  public final RecyclerView pageIndicators;

  public final RecyclerView singlePageCarousel;

  public final QTextView sectionTitle;

  public final View marginView;

  protected RemoteSectionCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierHeaderBottom, AppCompatImageView sectionIcon, RecyclerView pageIndicators,
      RecyclerView singlePageCarousel, QTextView sectionTitle, View marginView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionIcon = sectionIcon;
    this.pageIndicators = pageIndicators;
    this.singlePageCarousel = singlePageCarousel;
    this.sectionTitle = sectionTitle;
    this.marginView = marginView;
  }

  @NonNull
  public static RemoteSectionCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component overload. attachToRoot decides whether the inflated view is added to root
    // or root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteSectionCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns whichever concrete binding inflateInternal maps to this layout id, cast to this base
    // type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_remote_section_carousel, root, attachToRoot, component);
  }
}
