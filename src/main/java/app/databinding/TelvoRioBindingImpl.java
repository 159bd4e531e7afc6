/*
 * Concrete binding for the points screen, rooted at a CoordinatorLayout rather than a
 * ConstraintLayout. mapBindings fills a sixteen-slot array from the root and fifteen ids. The
 * constructor forwards those views to TelvoRioBinding in its parameter order, then tags the root
 * with this binding and schedules the first pass. There are no variables or observed fields, so a
 * pass only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class TelvoRioBindingImpl extends TelvoRioBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots run from the app bar through the toolbar contents, the expanded area, the list and the
    // progress views. The highest index is 15, so the array needs 16 slots.
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
    sViewsWithIds.put(R.id.image_bg, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.text_back, 5);
    sViewsWithIds.put(R.id.text_label_points_collapsed, 6);
    sViewsWithIds.put(R.id.text_points_count_collapsed, 7);
    sViewsWithIds.put(R.id.image_coin_collapsed, 8);
    sViewsWithIds.put(R.id.image_explainer, 9);
    sViewsWithIds.put(R.id.layout_expanded, 10);
    sViewsWithIds.put(R.id.text_points_count_expanded, 11);
    sViewsWithIds.put(R.id.text_label_points_expanded, 12);
    sViewsWithIds.put(R.id.rv_scratch_cards, 13);
    sViewsWithIds.put(R.id.view_bg_progress, 14);
    sViewsWithIds.put(R.id.progress_scratch_card, 15);
  }

  /**
   * Typed to match the cast of slot 0 below; if the layout's root were another type, that cast
   * would fail at construction.
   */
  private final CoordinatorLayout rootLayout;

  private long mDirtyFlags = -1L;

  public TelvoRioBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
    // 16 = root in slot 0 plus indices 1 to 15.
    this(component, root, ViewDataBinding.mapBindings(component, root, 16, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound to views, so the pass only marks the binding clean.
        mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * Receives the slot array filled by mapBindings; only the public constructor calls it.
   */
  private TelvoRioBindingImpl(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull Object[] bindings) {
    // Arguments follow TelvoRioBinding's parameter order, not slot order. The four QTextViews
    // are easiest to get wrong: collapsed label 6, expanded label 12, collapsed count 7, expanded
    // count 11. A swap among them compiles.
    super(component, root, 0
        , (AppBarLayout) bindings[1]
        , (CollapsingToolbarLayout) bindings[2]
        , (ImageView) bindings[3]
        , (AppCompatImageView) bindings[8]
        , (AppCompatImageView) bindings[9]
        , (ConstraintLayout) bindings[10]
        , (ProgressBar) bindings[15]
        , (RecyclerView) bindings[13]
        , (AppCompatTextView) bindings[5]
        , (QTextView) bindings[6]
        , (QTextView) bindings[12]
        , (QTextView) bindings[7]
        , (QTextView) bindings[11]
        , (Toolbar) bindings[4]
        , (View) bindings[14]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    // Clears the tag that identified the root during mapping, then setRootTag records this binding
    // on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests the first binding pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Returns true for every id without keeping the value.
    boolean variableSet = true;
    return variableSet;
  }
}
