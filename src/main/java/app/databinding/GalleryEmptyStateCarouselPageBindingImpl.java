/*
 * Binds the carousel page layout. A static table maps three view IDs to array slots, and
 * mapBindings fills a four-slot array from the inflated tree. The private constructor passes slots
 * 1 to 3 to the parent's fields. The class binds no variables or expressions, so the remaining
 * methods only track whether a binding pass is owed through dirtyFlags, which executeBindings
 * clears.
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

public class GalleryEmptyStateCarouselPageBindingImpl extends GalleryEmptyStateCarouselPageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The slot numbers fix the casts below: 1 is the image, 2 the title, 3 the description, and slot
   * 0 is left for the root layout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.image_page_info, 1);
    sViewsWithIds.put(R.id.text_page_title, 2);
    sViewsWithIds.put(R.id.text_page_desc, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // StateChangeTracker
  private long dirtyFlags = -1;
  public GalleryEmptyStateCarouselPageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 4 is one root slot plus the three ID slots, so adding an ID to the table means
    // raising this number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private GalleryEmptyStateCarouselPageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent takes image, description, then title, so slot 3 is passed before slot 2. Swapping
    // them would put the title view into descriptionText.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (com.veldaren.app.ui.views.QTextView) bindings[3]
        , (com.veldaren.app.ui.views.QTextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that marked this view as the layout root for mapBindings, so it no longer
    // reads as a binding marker.
    this.rootLayout.setTag(null);
    // Stores this binding as the root view's tag, which is how DataBindingUtil.getBinding later
    // finds it from the view.
    setRootTag(root);
    // Moves dirtyFlags from its starting -1 to 1 and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, a pass only resets the flag to 0, after which hasPendingBindings
    // reports false.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts as pending, including the initial -1.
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
    // requestRebind runs after the lock is released, so scheduling never happens while this
    // object's monitor is held.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // The ID and value are ignored, and true is returned for every ID.
    boolean variableSet = true;
    return variableSet;
  }
}
