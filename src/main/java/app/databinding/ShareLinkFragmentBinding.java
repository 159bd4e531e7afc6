/*
 * Abstract binding base for a link-sharing screen. Its constructor receives the screen's edit
 * text, groups, layers, progress view, image views and text views in a fixed order, and hands the
 * component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;
import com.veldaren.app.ui.views.RoundedRectProgressView;

public abstract class ShareLinkFragmentBinding extends ViewDataBinding {

  /**
   * Subclasses must match this parameter order exactly, because many parameters share the
   * QTextView type and a swap would still compile.
   */
  protected ShareLinkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText editPasteUrl, Group groupClipboard, Group groupOgDetails,
      Group groupProgressBar, Group groupShareButton, AppCompatImageView imageArrowRight,
      AppCompatImageView imageNext, RoundedCornersView imageOgThumbnail, Layer layerClipboard,
      Layer layerShareButton, RoundedRectProgressView progressBar, QTextView textBack,
      QTextView textCopiedLink, QTextView textErrorMessage, QTextView textGeneratedLink,
      QTextView textLabelLinkCopied, QTextView textLabelShare, QTextView textLabelShareDesc,
      QTextView textOgDescription, QTextView textOgTitle, QTextView textShare) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
