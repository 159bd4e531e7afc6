/*
 * Binds an onboarding slide layout into ScreenTextsBinding. mapBindings finds seven views by id:
 * two title texts, skip and let's-go texts, heading and sub labels, and an illustration image. The
 * constructor passes them up. There are no variables or observed fields, so the dirty flag only
 * tracks whether a pass is pending after construction or invalidateAll.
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

public class OnboardingSlideBindingImpl extends ScreenTextsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_title_super, 1);
    sViewsWithIds.put(R.id.text_title_share, 2);
    sViewsWithIds.put(R.id.text_skip, 3);
    sViewsWithIds.put(R.id.text_label_heading, 4);
    sViewsWithIds.put(R.id.text_label_sub, 5);
    sViewsWithIds.put(R.id.image_illustration, 6);
    sViewsWithIds.put(R.id.text_lets_go, 7);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public OnboardingSlideBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
    // 8 slots: the root at 0 plus the seven indices above.
    this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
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

  private OnboardingSlideBindingImpl(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull Object[] bindings) {
    // The superclass order starts with the illustration from slot 6, then heading 4, sub 5,
    // let's-go 7, skip 3, title_share 2 and title_super 1. All six texts are QTextView, so a
    // swapped slot still compiles.
    super(component, root, 0
        , (AppCompatImageView) bindings[6]
        , (QTextView) bindings[4]
        , (QTextView) bindings[5]
        , (QTextView) bindings[7]
        , (QTextView) bindings[3]
        , (QTextView) bindings[2]
        , (QTextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding pending so the first pass is requested only after every view is assigned.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Returns true for any id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }
}
