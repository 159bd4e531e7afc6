/*
 * Concrete binding for the main screen layout, with no variables or expressions. The public
 * constructor maps the inflated view tree into a 28-slot array using viewIdMap. The private
 * constructor casts each slot to its view type, passes them to MainScreenBinding in that class's
 * parameter order, and keeps slot 0 as the root ConstraintLayout. A single dirty flag is the whole
 * binding state: invalidateAll sets it at construction and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersTextView;

public class MainScreenBindingImpl extends MainScreenBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  // View ids mapped to their slot in the bindings array
  static {
    // Slots run from 1 to 27 and leave 0 for the root, so the array size passed to mapBindings is
    // 28. A newly mapped view needs the next slot and a larger size. For example,
    // progress_bar_badge_details_loading takes slot 27, which the constructor casts to ProgressBar
    // and the base class stores as progressBarBadge.
    viewIdMap.put(R.id.layer_points, 1);
    // This slot reaches the base constructor as the imageCalveNoCoin argument.
    viewIdMap.put(R.id.image_super_share_coin, 2);
    viewIdMap.put(R.id.text_coins, 3);
    viewIdMap.put(R.id.layer_loyalty_score, 4);
    viewIdMap.put(R.id.image_loyalty, 5);
    viewIdMap.put(R.id.text_loyalty_score, 6);
    viewIdMap.put(R.id.image_apply_for_pro, 7);
    viewIdMap.put(R.id.group_top_bar, 8);
    viewIdMap.put(R.id.bottom_bar, 9);
    viewIdMap.put(R.id.tab_home, 10);
    viewIdMap.put(R.id.tab_home_image, 11);
    viewIdMap.put(R.id.tab_home_text, 12);
    viewIdMap.put(R.id.tab_arcade, 13);
    viewIdMap.put(R.id.tab_arcade_image, 14);
    viewIdMap.put(R.id.tab_arcade_text, 15);
    viewIdMap.put(R.id.tab_link_converter, 16);
    viewIdMap.put(R.id.tab_stats, 17);
    viewIdMap.put(R.id.tab_stats_image, 18);
    viewIdMap.put(R.id.tab_stats_text, 19);
    viewIdMap.put(R.id.tab_profile, 20);
    viewIdMap.put(R.id.tab_profile_image, 21);
    viewIdMap.put(R.id.tab_profile_text, 22);
    viewIdMap.put(R.id.text_link_share_cta, 23);
    viewIdMap.put(R.id.link_share_cta_bottom_triangle, 24);
    viewIdMap.put(R.id.group_link_share_cta, 25);
    viewIdMap.put(R.id.fcv_user_name, 26);
    viewIdMap.put(R.id.progress_bar_badge_details_loading, 27);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so the binding counts as pending until its first executeBindings.
   */
  private long dirtyFlags = -1;

  public MainScreenBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, includes, viewIdMap));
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

  private MainScreenBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: slot 13, the arcade
    // tab, is passed before slot 10, the home tab. Each cast must match the view's class in the
    // layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0, (FragmentContainerView) bindings[9],
              (FragmentContainerView) bindings[26], (Group) bindings[25], (Group) bindings[8],
              (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[5],
              (AppCompatImageView) bindings[2], (Layer) bindings[4], (Layer) bindings[1],
              (AppCompatImageView) bindings[24], (ProgressBar) bindings[27],
              (Layer) bindings[13], (AppCompatImageView) bindings[14],
              (QTextView) bindings[15], (Layer) bindings[10], (AppCompatImageView) bindings[11],
              (QTextView) bindings[12], (AppCompatImageView) bindings[16],
              (Layer) bindings[20], (AppCompatImageView) bindings[21],
              (QTextView) bindings[22], (Layer) bindings[17], (AppCompatImageView) bindings[18],
              (QTextView) bindings[19], (QTextView) bindings[3],
              (RoundedCornersTextView) bindings[23], (QTextView) bindings[6]);
    rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag, and setRootTag then records this binding on the root view.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
