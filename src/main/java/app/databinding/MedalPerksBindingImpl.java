/*
 * Wires a 26-slot view tree into ShareAnalyzeScreenBinding's constructor: medal stars, labels,
 * perk texts, scroll indicators and a start label. viewsWithIds fixes the slot for each id,
 * mapBindings fills the array from the inflated root, and the private constructor casts each slot
 * to its view type. The binding has no variables or observable fields. The pass in
 * executeBindings() therefore writes nothing and only clears the flags that invalidateAll() set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import androidx.databinding.DataBindingComponent;

public class MedalPerksBindingImpl extends ShareAnalyzeScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.star_one, 1);
        viewsWithIds.put(R.id.star_two, 2);
        viewsWithIds.put(R.id.star_three, 3);
        viewsWithIds.put(R.id.star_four, 4);
        viewsWithIds.put(R.id.star_five, 5);
        viewsWithIds.put(R.id.star_six, 6);
        viewsWithIds.put(R.id.star_seven, 7);
        viewsWithIds.put(R.id.star_eight, 8);
        viewsWithIds.put(R.id.image_medal, 9);
        viewsWithIds.put(R.id.text_label_top, 10);
        viewsWithIds.put(R.id.text_label_medal_name, 11);
        viewsWithIds.put(R.id.text_label_desc, 12);
        viewsWithIds.put(R.id.scroll_view, 13);
        viewsWithIds.put(R.id.image_notification, 14);
        viewsWithIds.put(R.id.text_perk_one_title, 15);
        viewsWithIds.put(R.id.text_perk_one_desc, 16);
        viewsWithIds.put(R.id.image_points, 17);
        viewsWithIds.put(R.id.text_perk_two_title, 18);
        viewsWithIds.put(R.id.text_perk_two_desc, 19);
        viewsWithIds.put(R.id.image_rewards, 20);
        viewsWithIds.put(R.id.text_perk_three_title, 21);
        viewsWithIds.put(R.id.text_perk_three_desc, 22);
        viewsWithIds.put(R.id.scroll_indicator_top, 23);
        viewsWithIds.put(R.id.scroll_indicator_bottom, 24);
        viewsWithIds.put(R.id.text_start, 25);
    }

    @NonNull
    private final ConstraintLayout root;

    /**
     * Starts with all bits set, so hasPendingBindings() is true until the first pass clears it.
     */
    private long dirtyFlags = -1L;
    public MedalPerksBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, includes, viewsWithIds));
    }
    private MedalPerksBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. The medal image in slot 9
        // comes first, then slots 14, 17 and 20, and the eight stars go in as slots 8, 5, 4, 1, 7,
        // 6, 3, 2. A slot number changed here or in viewsWithIds must be changed in both places.
        // Swapping two QTextView indexes still compiles and runs, but binds the wrong view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[23]
            , (android.widget.ScrollView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.veldaren.app.ui.views.QTextView) bindings[12]
            , (com.veldaren.app.ui.views.QTextView) bindings[11]
            , (com.veldaren.app.ui.views.QTextView) bindings[10]
            , (com.veldaren.app.ui.views.QTextView) bindings[16]
            , (com.veldaren.app.ui.views.QTextView) bindings[15]
            , (com.veldaren.app.ui.views.QTextView) bindings[22]
            , (com.veldaren.app.ui.views.QTextView) bindings[21]
            , (com.veldaren.app.ui.views.QTextView) bindings[19]
            , (com.veldaren.app.ui.views.QTextView) bindings[18]
            , (com.veldaren.app.ui.views.QTextView) bindings[25]
            );
        // Slot 0 is the root ConstraintLayout; its tag is cleared before setRootTag(root).
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Overwrites the all-set initial value with 0x1 and asks the library to schedule a pass;
        // hasPendingBindings() stays true until that pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The lock pairs with invalidateAll() and hasPendingBindings(), which also touch
            // dirtyFlags under this monitor.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no registered observables, so no change can
        // require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id without storing the value.
        return variableSet;
    }
}
