/*
 * Binds the Sharefy links layout. A static table assigns ten view IDs to slots 1 to 10, and
 * mapBindings fills an eleven-slot array from the inflated tree. The constructor reorders those
 * slots into the parent's parameter list. The class binds no variables, so dirtyFlags only records
 * whether a pass is owed until executeBindings clears it.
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

public class SharefyLinksFragmentBindingImpl extends SharefyLinksFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers here do not follow the constructor order. For example, the carousel group is slot
   * 10 but the first view passed.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rv_sharefy_links, 1);
    sViewsWithIds.put(R.id.rv_domain_tabs, 2);
    sViewsWithIds.put(R.id.progress_bar_loading, 3);
    sViewsWithIds.put(R.id.text_empty_state_title, 4);
    sViewsWithIds.put(R.id.view_bg_carousal, 5);
    sViewsWithIds.put(R.id.view_pager_carousal, 6);
    sViewsWithIds.put(R.id.indicator_dot_0, 7);
    sViewsWithIds.put(R.id.indicator_dot_1, 8);
    sViewsWithIds.put(R.id.indicator_dot_2, 9);
    sViewsWithIds.put(R.id.group_carousal, 10);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // StateChangeTracker
  private long dirtyFlags = -1;
  public SharefyLinksFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: index 0 for the root and 1 to 10 for the mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private SharefyLinksFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Traces the mapping: carouselGroup is bindings[10], the dots are 7, 8 and 9, loadingProgress
    // is 3, domainTabsList is 2 (rv_domain_tabs) and sharefyLinksList is 1 (rv_sharefy_links).
    // Swapping slots 1 and 2 would cross the two RecyclerViews without any cast error.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[10]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[9]
        , (android.widget.ProgressBar) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (com.veldaren.app.ui.views.QTextView) bindings[4]
        , (androidx.constraintlayout.helper.widget.Layer) bindings[5]
        , (androidx.viewpager2.widget.ViewPager2) bindings[6]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the tag that marked the root for mapBindings.
    this.rootLayout.setTag(null);
    // Puts this binding on the root view so it can be looked up from there.
    setRootTag(root);
    // Sets dirtyFlags from -1 to 1 and asks for the first pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // A pass only resets the flag, since there is nothing to evaluate.
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true for any nonzero value, including the starting -1.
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
    // The rebind is requested outside the synchronized block.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Returns false because there are no observed fields at a local field count of 0.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Ignores the ID and value and reports success for every call.
    boolean variableSet = true;
    return variableSet;
  }
}
