/*
 * Abstract base for the apps binding; the constructor forwards only component, root and field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AppsListBinding extends ViewDataBinding {
  protected AppsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvApps) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
