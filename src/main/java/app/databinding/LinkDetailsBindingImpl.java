/*
 * Binds the link details layout. A static table gives each of nine view IDs a slot, and
 * mapBindings fills a ten-slot array. The constructor reorders the slots into the parent's
 * parameter list. The class binds no variables, so dirtyFlags only records whether a pass is owed,
 * and executeBindings clears it.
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

public class LinkDetailsBindingImpl extends LinkDetailsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot order follows this table, not the parent's parameters. For example, the title is slot 1
   * but sits sixth in the constructor call.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.text_link_title, 1);
    sViewsWithIds.put(R.id.tab_share, 2);
    sViewsWithIds.put(R.id.text_share, 3);
    sViewsWithIds.put(R.id.tab_share_dot, 4);
    sViewsWithIds.put(R.id.tab_analyze, 5);
    sViewsWithIds.put(R.id.text_analyze, 6);
    sViewsWithIds.put(R.id.tab_analyze_dot, 7);
    sViewsWithIds.put(R.id.top_bar_scrim, 8);
    sViewsWithIds.put(R.id.view_pager_link_details, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // StateChangeTracker
  private long dirtyFlags = -1;
  public LinkDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: index 0 for the root ConstraintLayout and 1 to 9 for the mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private LinkDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Traces the mapping: analyzeTab gets slot 5 (tab_analyze), shareTab slot 2, titleText slot 1,
    // topBarScrim slot 8 and detailsPager slot 9. Reordering the table without updating these
    // casts would hand views to the wrong fields or fail the cast.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.helper.widget.Layer) bindings[5]
        , (android.view.View) bindings[7]
        , (androidx.constraintlayout.helper.widget.Layer) bindings[2]
        , (android.view.View) bindings[4]
        , (com.veldaren.app.ui.views.QTextView) bindings[6]
        , (com.veldaren.app.ui.views.QTextView) bindings[1]
        , (com.veldaren.app.ui.views.QTextView) bindings[3]
        , (android.view.View) bindings[8]
        , (androidx.viewpager2.widget.ViewPager2) bindings[9]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Drops the tag that identified this view as the layout root during mapping.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view for later lookup through DataBindingUtil.getBinding.
    setRootTag(root);
    // Leaves dirtyFlags at 1 and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No expressions exist, so a pass just resets dirtyFlags to 0.
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value is pending, including -1 before invalidateAll first runs.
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
    // The rebind is requested outside the lock.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Returns false because the local field count is 0, so there are no observed fields to report
    // on.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Returns true for any ID without keeping the value.
    boolean variableSet = true;
    return variableSet;
  }
}
