/*
 * Binds the same category-chooser screen, but for its layout wrapped in a ScrollView. mapBindings
 * fills a nine-slot array from eight ids. The ScrollView and its inner ConstraintLayout fill the
 * two superclass positions that the flat layout leaves null. Dirty tracking works the same way:
 * construction invalidates, and each pass only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class DescribeYourselfScrollBindingImpl extends UserCategoryChooserBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_describe_yourself, 1);
    sViewsWithIds.put(R.id.text_describe_you_best, 2);
    // The scroll view and inner layout take slots 3 and 4. This shifts the three category images
    // to 5 to 7 and the skip text to 8, compared with the flat layout.
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.constraint_layout, 4);
    sViewsWithIds.put(R.id.user_category_community_admin, 5);
    sViewsWithIds.put(R.id.user_category_creator, 6);
    sViewsWithIds.put(R.id.user_category_user, 7);
    sViewsWithIds.put(R.id.text_skip_for_now, 8);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public DescribeYourselfScrollBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
    // 9 slots: the root at 0 plus indices 1 to 8 above.
    this(component, root, ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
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

  private DescribeYourselfScrollBindingImpl(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. Slot 4 (inner
    // ConstraintLayout) comes before slot 3 (ScrollView), and the skip text in slot 8 comes before
    // the images in slots 5 to 7.
    super(component, root, 0
        , (ConstraintLayout) bindings[4]
        , (ScrollView) bindings[3]
        , (QTextView) bindings[2]
        , (QTextView) bindings[1]
        , (QTextView) bindings[8]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[7]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called last, after every view is assigned, so the first requested pass sees a complete
    // binding.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so there is never a change to
    // react to.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
