/*
 * Binds the remote horizontal card layout. Two view IDs map to slots 1 and 2, mapBindings fills a
 * three-slot array, and the constructor passes those views to the parent. There are no variables,
 * so the remaining methods only manage dirtyFlags, which invalidateAll sets, hasPendingBindings
 * tests and executeBindings clears.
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

public class RemoteHorizontalCardHtmlBindingImpl extends RemoteHorizontalCardHtmlBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 1 is the placeholder, slot 2 the WebView, and slot 0 is the root layout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.horizontal_card_placeholder, 1);
    sViewsWithIds.put(R.id.web_view_horizontal_card, 2);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // StateChangeTracker
  private long dirtyFlags = -1;
  public RemoteHorizontalCardHtmlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RemoteHorizontalCardHtmlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the table: bindings[1] becomes placeholderView and bindings[2] becomes
    // webView.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (com.veldaren.app.ui.views.RoundedCornersWebView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the marker tag the root carried for mapping.
    this.rootLayout.setTag(null);
    // Attaches this binding to the root view so DataBindingUtil.getBinding can find it.
    setRootTag(root);
    // Changes dirtyFlags from -1 to 1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // A pass has no expressions to evaluate, so it just sets the flag back to 0.
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        // Reports pending for any nonzero value, so the initial -1 counts as well.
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
    // The rebind is requested after the monitor is released.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Nothing is observed, so no change is ever reported.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Every ID is reported as set, and the value is not stored.
    boolean variableSet = true;
    return variableSet;
  }
}
