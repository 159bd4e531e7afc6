/*
 * Abstract data-binding base for a card header layout; its constructor passes only the component,
 * root and local field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.QTextView;

public abstract class CardHeaderBinding extends ViewDataBinding {
  protected CardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageIcon, QTextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
