/*
 * Binds the category-chooser screen in its layout without a scroll container. mapBindings finds
 * six views by id and puts them into a slot array, and the constructor passes them to
 * UserCategoryChooserBinding with null in the two scroll-related positions. There are no variables
 * or observed fields, so a binding pass only clears the dirty flag. The constructor ends by
 * invalidating, which schedules the first pass.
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
import com.veldaren.app.ui.views.QTextView;

public class DescribeYourselfBindingImpl extends UserCategoryChooserBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot position in the array from mapBindings, and slot 0 is the root; the
    // highest index here, 6, gives the slot count of 7 below.
    sViewsWithIds.put(R.id.text_describe_yourself, 1);
    sViewsWithIds.put(R.id.text_describe_you_best, 2);
    sViewsWithIds.put(R.id.user_category_community_admin, 3);
    sViewsWithIds.put(R.id.user_category_creator, 4);
    sViewsWithIds.put(R.id.user_category_user, 5);
    sViewsWithIds.put(R.id.text_skip_for_now, 6);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set so the binding reads as pending before any pass; invalidateAll sets
   * it to 1 and executeBindings clears it to 0.
   */
  private long mDirtyFlags = -1L;

  public DescribeYourselfBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so the pass only marks the binding clean under the same lock the
        // writers take.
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

  private DescribeYourselfBindingImpl(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull Object[] bindings) {
    // This layout has no ScrollView or inner ConstraintLayout, so null fills the first two
    // positions. Slots 2 and 1 go in subtitle-then-title order, matching the superclass parameters
    // rather than slot order.
    super(component, root, 0
        , null
        , null
        , (QTextView) bindings[2]
        , (QTextView) bindings[1]
        , (QTextView) bindings[6]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag mapBindings used to locate the root; setRootTag then stores this binding on
    // the root view so it can be looked up from that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Returns true for any id without storing anything, since no binding step reads a variable.
    boolean variableSet = true;
    return variableSet;
  }
}
