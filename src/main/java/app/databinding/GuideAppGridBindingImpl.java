/*
 * Concrete binding for the app grid item. mapBindings fills a three-slot array (root, icon, name),
 * and the constructor hands slots 1 and 2 to GuideAppGridBinding. With no variables or observed
 * fields, a binding pass only clears the dirty flag, and invalidateAll in the constructor
 * schedules the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.DashedBorderBottomTextView;

public class GuideAppGridBindingImpl extends GuideAppGridBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_app_icon, 1);
    sViewsWithIds.put(R.id.text_app_name, 2);
  }

  private final ConstraintLayout rootLayout;

  /**
   * -1 marks the binding dirty until the first pass; it is 1 after invalidateAll and 0 after
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public GuideAppGridBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
    // 3 slots: the root at 0, then the two ids mapped above.
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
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
        // Read under the same lock that invalidateAll and executeBindings use to write it.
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

  private GuideAppGridBindingImpl(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull Object[] bindings) {
    super(component, root, 0
        , (AppCompatImageView) bindings[1]
        , (DashedBorderBottomTextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Removes the root's lookup tag once mapping is done, then records this binding on the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable field is registered with this binding.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
