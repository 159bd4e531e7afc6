/*
 * Holds the views of the gallery empty-state carousel page layout and inflates that layout. The
 * three-argument inflate fills in DataBindingUtil's default component and hands off to the
 * four-argument form. That form asks ViewDataBinding.inflateInternal to inflate
 * R.layout.fragment_gallery_empty_state_carousel_page and return the matching binding subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public abstract class GalleryEmptyStateCarouselPageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final QTextView descriptionText;

  @NonNull
  public final QTextView titleText;

  /**
   * The three views arrive already cast by the subclass constructor from the array that
   * mapBindings builds. Each is stored once in a final field.
   */
  protected GalleryEmptyStateCarouselPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView emptyImage, QTextView descriptionText,
      QTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @NonNull
  public static GalleryEmptyStateCarouselPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless the app registered one, and null is accepted by the
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GalleryEmptyStateCarouselPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When root is null, the tree
    // gets no layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_empty_state_carousel_page, root, attachToRoot, component);
  }
}
