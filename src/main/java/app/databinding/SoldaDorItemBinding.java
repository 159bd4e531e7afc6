/*
 * Declares the abstract binding for a gallery item layout with groups, images, a rounded cover and
 * text views, and gives static inflate methods that build it from item_shared_links_gallery. A
 * subclass passes every view to the protected constructor. The constructor hands the component,
 * root and field count to ViewDataBinding and assigns the public fields from the matching
 * arguments. The three-argument inflate supplies the default binding component and delegates to
 * the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

public abstract class SoldaDorItemBinding extends ViewDataBinding {
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final Group groupLinks;

  @NonNull
  public final AppCompatImageView imageThumbnail;

  @NonNull
  public final RoundedCornersView roundedCover;

  @NonNull
  public final QTextView textTitle;

  @NonNull
  public final QTextView textSubtitle;

  @NonNull
  public final QTextView textUrl;

  @NonNull
  public final QTextView textDate;

  @NonNull
  public final QTextView textDomain;

  /**
   * The parameter list fixes the order in which a subclass must pass its views. Each public field
   * is copied from the argument with its own name, so swapping two views of the same type would
   * compile but bind the wrong view.
   */
  protected SoldaDorItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupEmpty, Group groupImages, Group groupVideos,
      Group groupLinks, Group groupContacts, AppCompatImageView imageDriveCard,
      AppCompatImageView imageThumbnail, AppCompatImageView imageType,
      RoundedCornersView roundedCover, AppCompatImageView imageContactAvatar,
      AppCompatImageView imageContactAdd, AppCompatImageView imageContactMessage,
      QTextView textTitle, QTextView textSize, QTextView textSubtitle, QTextView textContactName,
      QTextView textUrl, QTextView textDate, QTextView textContactPhone, QTextView textDomain,
      View viewContactDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupEmpty = groupEmpty;
    this.groupLinks = groupLinks;
    this.imageThumbnail = imageThumbnail;
    this.roundedCover = roundedCover;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textUrl = textUrl;
    this.textDate = textDate;
    this.textDomain = textDomain;
  }

  @NonNull
  public static SoldaDorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent supplies the component here, so callers without their
    // own DataBindingComponent can use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SoldaDorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // item_shared_links_gallery must produce a SoldaDorItemBinding, or the typed result
    // will not match.
    return ViewDataBinding.<SoldaDorItemBinding>inflateInternal(inflater, R.layout.item_shared_links_gallery, root, attachToRoot, component);
  }
}
