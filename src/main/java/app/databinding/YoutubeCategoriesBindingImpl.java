/*
 * Concrete binding for the categories layout, with no variables or expressions. The public
 * constructor maps the view tree into four slots. The private constructor casts them for the base
 * class and keeps slot 0 as the root LinearLayout. Its only state is a dirty flag that
 * construction sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public class YoutubeCategoriesBindingImpl extends YoutubeCategoriesBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  // View ids mapped to their slot in the bindings array
  static {
    // Slot 0 is left for the root. The RecyclerView fills slot 3, and the constructor passes
    // bindings[3] in the categoriesList position, between the handle and the label.
    viewIdMap.put(R.id.handle, 1);
    viewIdMap.put(R.id.text_label_categories, 2);
    viewIdMap.put(R.id.rv_youtube_video_categories, 3);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * All bits are set at the start, so hasPendingBindings returns true until executeBindings resets
   * the flag to zero.
   */
  private long dirtyFlags = -1;

  public YoutubeCategoriesBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0)
          return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags=1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
    }

  private YoutubeCategoriesBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[1], (RecyclerView) bindings[3],
              (QTextView) bindings[2]);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Returns true for every variable id without storing anything.
    boolean variableSet = true;
    return variableSet;
  }
}
