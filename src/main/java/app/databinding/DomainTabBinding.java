/*
 * Declares the binding for the domain tab item layout. It holds the views that callers reach as
 * public final fields, and its static inflate entry points return the concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

public abstract class DomainTabBinding extends ViewDataBinding {
  @NonNull
  public final Group faviconGroup;

  @NonNull
  public final RoundedCornersView faviconImage;

  @NonNull
  public final View layerBgView;

  @NonNull
  public final QTextView domainText;

  @NonNull
  public final QTextView frequencyText;

  @NonNull
  public final QTextView tldText;

  /**
   * Views arrive already located by the concrete binding, and only those exposed as fields are
   * kept. The root and the field count go to ViewDataBinding.
   */
  protected DomainTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group faviconGroup, Guideline guideMargin, AppCompatImageView imageBgFavicon,
      RoundedCornersView faviconImage, View layerBgView, QTextView domainText,
      QTextView frequencyText, QTextView tldText) {
    super(_bindingComponent, _root, _localFieldCount);
    // faviconGroup is a ConstraintLayout Group, so visibility set on it applies to every view it
    // references.
    this.faviconGroup = faviconGroup;
    this.faviconImage = faviconImage;
    this.layerBgView = layerBgView;
    this.domainText = domainText;
    this.frequencyText = frequencyText;
    this.tldText = tldText;
  }

  @NonNull
  public static DomainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DomainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_domain_tab into root, attaching it only when attachToRoot is true.
    // The result is cast, so the layout's binding must be this type.
    return ((DomainTabBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_domain_tab, root, attachToRoot, component));
  }
}
