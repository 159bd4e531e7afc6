/*
 * Declares the binding for a reactions layout. Its constructor takes the located views and exposes
 * the reactions list, the short URL text and the copy image as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.ui.views.QTextView;

public abstract class ReactionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView copyUrlImage;

  @NonNull
  public final RecyclerView reactionsList;

  @NonNull
  public final QTextView shortUrlText;

  protected ReactionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView copyUrlImage, RecyclerView reactionsList, QTextView shortUrlText,
      TextView swipeMessage) {
    // ViewDataBinding receives the root and field count first, and the views are stored after
    // that.
    super(_bindingComponent, _root, _localFieldCount);
    this.copyUrlImage = copyUrlImage;
    this.reactionsList = reactionsList;
    this.shortUrlText = shortUrlText;
  }
}
