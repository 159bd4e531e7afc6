/*
 * Binds the guide actions layout by mapping its one list ID to slot 1. mapBindings fills a
 * two-slot array, and the constructor hands the RecyclerView to the parent. With no variables to
 * bind, the other methods only set, test and clear the dirtyFlags value that marks a pending pass.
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

public class GuideScreenActionsListBindingImpl extends GuideScreenActionsListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 1 holds the RecyclerView, and slot 0 is reserved for the root ConstraintLayout.
    sViewsWithIds.put(R.id.rv_actions_list, 1);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // StateChangeTracker
  private long dirtyFlags = -1;
  public GuideScreenActionsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 2 is the root plus the one mapped ID.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private GuideScreenActionsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the root-marker tag so the root view's tag is free for the binding itself.
    this.rootLayout.setTag(null);
    // Tags the root with this binding so DataBindingUtil.getBinding can return it.
    setRootTag(root);
    // Sets dirtyFlags from -1 to 1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // A pass has nothing to apply, so it only resets the flag to 0.
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending means nonzero, so the initial -1 also reports true.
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
    // Scheduling is requested after the synchronized block has ended.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Returns false because no observable fields are tracked, since the local field count is 0.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Accepts any ID and ignores the value, always returning true.
    boolean variableSet = true;
    return variableSet;
  }
}
