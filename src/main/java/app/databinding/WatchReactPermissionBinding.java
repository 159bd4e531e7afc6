/*
 * Binds the watch-react permission layout to ImageActionPairBinding's constructor. A static table
 * maps three view IDs to slots 1 to 3, and mapBindings fills a four-slot array. The views are then
 * passed on as two images followed by a text view. The class binds no variables, so its overrides
 * only set, test and clear dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;

public class WatchReactPermissionBinding extends ImageActionPairBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The heading text is slot 1, the enable-permission image slot 2, the watch-react image slot 3,
   * and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.text_label_heading, 1);
    sViewsWithIds.put(R.id.image_bg_enable_permission, 2);
    sViewsWithIds.put(R.id.image_bg_watch_react, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // StateChangeTracker
  private long dirtyFlags = -1;
  public WatchReactPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private WatchReactPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent receives bindings[2] (the enable-permission image), then bindings[3] (the
    // watch-react image), then bindings[1] (the heading). This order differs from the table's.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.veldaren.app.ui.views.QTextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root-marker tag used during mapping.
    this.rootLayout.setTag(null);
    // Tags the root view with this binding for later lookup through DataBindingUtil.getBinding.
    setRootTag(root);
    // Leaves dirtyFlags at 1 and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With nothing to bind, a pass just zeroes the flag.
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending means nonzero, so -1 before the first invalidateAll also reports true.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1;
    }
    // Scheduling happens only after the lock is released.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Returns false because the binding observes no fields.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Always returns true, and the value passed in is not kept.
    boolean variableSet = true;
    return variableSet;
  }
}
