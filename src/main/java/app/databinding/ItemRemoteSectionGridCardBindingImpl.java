/*
 * Concrete binding for the remote section grid card layout, with no variables or expressions. The
 * public constructor maps the view tree into six slots. The private constructor casts each slot to
 * the view type the base constructor expects. Binding state is one dirty flag that construction
 * sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class ItemRemoteSectionGridCardBindingImpl extends ItemRemoteSectionGridCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  // View ids mapped to their slot in the bindings array
  static {
    // Slot 0 is not mapped here; the private constructor reads it as the root ConstraintLayout.
    // For example, barrier_header_bottom fills slot 3, which is passed as the first view argument.
    viewIdMap.put(R.id.image_section_icon, 1);
    viewIdMap.put(R.id.text_section_title, 2);
    viewIdMap.put(R.id.barrier_header_bottom, 3);
    viewIdMap.put(R.id.view_margin, 4);
    viewIdMap.put(R.id.rv_grid_cards, 5);
  }

  private long dirtyFlags = -1;

  public ItemRemoteSectionGridCardBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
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

  private ItemRemoteSectionGridCardBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root, 0, (Barrier) bindings[3], (ConstraintLayout) bindings[0],
              (AppCompatImageView) bindings[1], (RecyclerView) bindings[5],
              (QTextView) bindings[2], (View) bindings[4]);
    // this.root is the inherited ConstraintLayout field taken from slot 0, while the plain root on
    // the next line is the constructor's View parameter. Without the this prefix, the line would
    // clear the parameter's tag instead.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
