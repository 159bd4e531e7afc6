/*
 * Declares the base binding for a categories layout and exposes only its RecyclerView, as
 * categoriesList. An implementing subclass passes the views in through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.ui.views.QTextView;

public abstract class YoutubeCategoriesBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoriesList;

  protected YoutubeCategoriesBaseBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final View handle, final RecyclerView categoriesList,
      final QTextView labelCategories) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesList = categoriesList;
  }
}
