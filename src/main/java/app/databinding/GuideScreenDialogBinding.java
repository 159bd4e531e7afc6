/*
 * Binds the views of a guide dialog overlay layout that has no bound variables or expressions. The
 * public constructor maps the inflated view tree into an eight-slot array using viewIdMap. The
 * private constructor casts each slot and passes the views up to PlayerOverlayBinding. Binding
 * state is a single dirty flag: construction sets it through invalidateAll, and the next
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class GuideScreenDialogBinding extends PlayerOverlayBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  // View ids mapped to their slot in the bindings array
  static {
    // Slot 0 is left out of the map, and the private constructor reads it as a ConstraintLayout.
    // For example, text_finish lands in slot 6 and is cast to QTextView before going to the base
    // class.
    viewIdMap.put(R.id.top_content, 1);
    viewIdMap.put(R.id.center_content, 2);
    viewIdMap.put(R.id.bottom_content, 3);
    viewIdMap.put(R.id.view_overlay_bg, 4);
    viewIdMap.put(R.id.image_dialog_image, 5);
    viewIdMap.put(R.id.text_finish, 6);
    viewIdMap.put(R.id.group_dialog, 7);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true from construction until the
   * first executeBindings clears it.
   */
  private long dirtyFlags = -1;

  public GuideScreenDialogBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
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

  private GuideScreenDialogBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[3],
              (ImageView) bindings[2], (ConstraintLayout) bindings[0], (Group) bindings[7],
              (ImageView) bindings[5], (QTextView) bindings[6], (ImageView) bindings[1],
              (View) bindings[4]);
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Reports every variable id as set, though nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
}
