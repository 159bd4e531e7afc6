/*
 * Concrete binding for the carousel section. mapBindings fills seven slots from the root and six
 * ids. The constructor passes the barrier, icon, both RecyclerViews, title and margin view to
 * RemoteSectionCarouselBinding, then tags the root and invalidates. There are no variables, so
 * executeBindings only resets the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class RemoteSectionCarouselBindingImpl extends RemoteSectionCarouselBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_section_icon, 1);
    sViewsWithIds.put(R.id.text_section_title, 2);
    // The Barrier gets a slot too, because the superclass constructor takes it as an argument.
    sViewsWithIds.put(R.id.barrier_header_bottom, 3);
    sViewsWithIds.put(R.id.view_margin, 4);
    sViewsWithIds.put(R.id.rv_single_page_carousel, 5);
    sViewsWithIds.put(R.id.rv_page_indicators, 6);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public RemoteSectionCarouselBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
    // 7 = root slot 0 plus the six indices above; an index at or beyond this count would not fit
    // in the array.
    this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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

  private RemoteSectionCarouselBindingImpl(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull Object[] bindings) {
    // The order follows the superclass: barrier 3 first, then icon 1, indicators 6, carousel 5,
    // title 2 and margin 4. Both RecyclerViews share a type, so swapping slots 5 and 6 would still
    // compile.
    super(component, root, 0
        , (Barrier) bindings[3]
        , (AppCompatImageView) bindings[1]
        , (RecyclerView) bindings[6]
        , (RecyclerView) bindings[5]
        , (QTextView) bindings[2]
        , (View) bindings[4]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding pending right after construction, so a rebind is requested before first
    // use.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Accepts any id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }
}
