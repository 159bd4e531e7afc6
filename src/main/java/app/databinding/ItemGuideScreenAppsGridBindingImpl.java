/*
 * Concrete binding for the apps grid item layout, with no variables or expressions. The public
 * constructor maps the view tree into three slots. The private constructor casts the RecyclerView
 * and the title view for the base class and keeps slot 0 as the root ConstraintLayout. One dirty
 * flag is its whole binding state: construction sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class ItemGuideScreenAppsGridBindingImpl extends ItemGuideScreenAppsGridBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  // View ids mapped to their slot in the bindings array
  static {
    // Slot 0 is reserved for the root. For example, rv_apps_grid goes to slot 2, and the base
    // class stores it as appsGrid.
    viewIdMap.put(R.id.text_label_title, 1);
    viewIdMap.put(R.id.rv_apps_grid, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public ItemGuideScreenAppsGridBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0)
          return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags=1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
    }

  private ItemGuideScreenAppsGridBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[2], (QTextView) bindings[1]);
    rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag after mapping. setRootTag then stores this binding on the root
    // view so it can be looked up from that view.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
