/*
 * Concrete binding for the link-sharing layout. mapBindings walks the root and fills 22 slots: the
 * root in slot 0 and the 21 mapped views in slots 1 to 21. The private constructor casts each slot
 * to its view type, passes them to ShareLinkFragmentBinding in that class's parameter order, and
 * keeps slot 0 as its root. There are no variables or observed fields, so the only state is
 * dirtyFlags, guarded by synchronized(this). invalidateAll() sets it to 1 and requests a rebind,
 * executeBindings() clears it, and hasPendingBindings() tests it.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;
import com.veldaren.app.ui.views.RoundedRectProgressView;
import android.util.SparseIntArray;
import android.view.View;

public class ShareLinkFragmentBindingImpl extends ShareLinkFragmentBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is a slot index; for example, edt_paste_url at 8 is why the first
        // constructor argument reads bindings[8].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_back, 1);
        sViewsWithIds.put(R.id.text_label_share, 2);
        sViewsWithIds.put(R.id.text_label_share_desc, 3);
        sViewsWithIds.put(R.id.image_og_thumbnail, 4);
        sViewsWithIds.put(R.id.text_og_title, 5);
        sViewsWithIds.put(R.id.text_og_description, 6);
        sViewsWithIds.put(R.id.group_og_details, 7);
        sViewsWithIds.put(R.id.edt_paste_url, 8);
        sViewsWithIds.put(R.id.text_error_message, 9);
        sViewsWithIds.put(R.id.layer_clipboard, 10);
        sViewsWithIds.put(R.id.text_label_link_copied, 11);
        sViewsWithIds.put(R.id.text_copied_link, 12);
        sViewsWithIds.put(R.id.group_clipboard, 13);
        sViewsWithIds.put(R.id.text_generated_link, 14);
        sViewsWithIds.put(R.id.layer_share_button, 15);
        sViewsWithIds.put(R.id.image_arrow_right, 16);
        sViewsWithIds.put(R.id.text_share, 17);
        sViewsWithIds.put(R.id.group_share_button, 18);
        sViewsWithIds.put(R.id.image_next, 19);
        sViewsWithIds.put(R.id.progress_bar, 20);
        sViewsWithIds.put(R.id.group_progress_bar, 21);
    }
    private final ConstraintLayout root;
    // Non-zero while bindings are pending.
    private long dirtyFlags = -1L;
    public ShareLinkFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 22 is one root slot plus the 21 ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ShareLinkFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. A wrong index throws
        // ClassCastException here when the types differ, or binds the wrong view when they match,
        // as among the many QTextView slots.
        super(bindingComponent, root, 0
            , (AppCompatEditText) bindings[8]
            , (Group) bindings[13]
            , (Group) bindings[7]
            , (Group) bindings[21]
            , (Group) bindings[18]
            , (AppCompatImageView) bindings[16]
            , (AppCompatImageView) bindings[19]
            , (RoundedCornersView) bindings[4]
            , (Layer) bindings[10]
            , (Layer) bindings[15]
            , (RoundedRectProgressView) bindings[20]
            , (QTextView) bindings[1]
            , (QTextView) bindings[12]
            , (QTextView) bindings[9]
            , (QTextView) bindings[14]
            , (QTextView) bindings[11]
            , (QTextView) bindings[2]
            , (QTextView) bindings[3]
            , (QTextView) bindings[6]
            , (QTextView) bindings[5]
            , (QTextView) bindings[17]
            );
        this.root = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) associates this binding with the root
        // view.
        this.root.setTag(null);
        setRootTag(root);
        // Construction ends with dirtyFlags at 1 and a rebind requested.
        invalidateAll();
    }

    /**
     * Sets dirtyFlags to 0. Apart from the -1 initializer, the only other writer is invalidateAll(), which
     * sets it to 1.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Before the constructor's invalidateAll() runs, the -1 initializer already reads as
        // pending here.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind() is called after the lock is released, once the flag is already 1.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
