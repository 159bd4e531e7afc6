/*
 * Abstract binding base for an image-and-text action layout; its constructor passes the component,
 * root and local field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.QTextView;

public abstract class ImageActionPairBinding extends ViewDataBinding {

  protected ImageActionPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageAction, AppCompatImageView imageItem, QTextView textAction) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
