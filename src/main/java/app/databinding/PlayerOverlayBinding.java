/*
 * Base binding for a player overlay. Its constructor receives button images, a group, a title text
 * and a background view, and exposes the root ConstraintLayout, the content group and the title
 * text as public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.QTextView;

public abstract class PlayerOverlayBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Group, so a visibility change on it applies to all the views it references
   * at once.
   */
  public final Group contentGroup;

  public final QTextView titleText;

  protected PlayerOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnMale, ImageView btnFemale, ConstraintLayout rootLayout, Group contentGroup,
      ImageView btnOther, QTextView titleText, ImageView btnForward, View bg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentGroup = contentGroup;
    this.titleText = titleText;
  }
}
