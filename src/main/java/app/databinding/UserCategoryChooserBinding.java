/*
 * Gives typed access to a title text and three icons of the user-category chooser layout, built by
 * binding an already inflated view. Both bind methods end in ViewDataBinding.bind(); the
 * one-argument form supplies the default component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import androidx.databinding.DataBindingUtil;

public abstract class UserCategoryChooserBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.veldaren.app.ui.views.QTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView firstIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView secondIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView thirdIcon;
    /**
     * Eight views come in by position, and titleText and the three icons are the ones stored in
     * fields. Swapping two icon arguments still compiles, so the order must match the layout.
     */
    protected UserCategoryChooserBinding(final Object _bindingComponent, final View _root,
        final int _localFieldCount, final androidx.constraintlayout.widget.ConstraintLayout container,
        final android.widget.ScrollView scrollableLayout,
        final com.veldaren.app.ui.views.QTextView evenTitle, final com.veldaren.app.ui.views.QTextView oddTitle,
        final com.veldaren.app.ui.views.QTextView titleText, final androidx.appcompat.widget.AppCompatImageView firstIcon,
        final androidx.appcompat.widget.AppCompatImageView secondIcon,
        final androidx.appcompat.widget.AppCompatImageView thirdIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }
    @NonNull
    public static UserCategoryChooserBinding bind(@NonNull final View root) {
        // Delegates with the component returned by DataBindingUtil.getDefaultComponent().
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserCategoryChooserBinding bind(@NonNull final View root, @Nullable final Object component) {
        // Binds root against R.layout.fragment_user_category_chooser. The cast expects the library
        // to return this type for that layout, so root has to come from that layout.
        return ((UserCategoryChooserBinding)ViewDataBinding.bind(component, root, R.layout.fragment_user_category_chooser));
    }
}
