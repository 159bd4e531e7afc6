/*
 * Exposes the medal image and medal name views of the item_user_medals layout, and inflates that
 * layout into a binding. inflate supplies the default binding component to inflateWithComponent.
 * That method passes the component and layout resource to the library's internal inflater and
 * casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public abstract class UserMedalsBase extends ViewDataBinding {

    public final AppCompatImageView medalImage;

    public final QTextView medalName;

    /**
     * medalImage comes before medalName. Their types differ, so a subclass that swaps them gets a
     * compile error.
     */
    protected UserMedalsBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView medalImage
        , QTextView medalName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.medalImage = medalImage;
        this.medalName = medalName;
    }

    @NonNull
    public static UserMedalsBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserMedalsBase inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {

        // The cast holds only if the binding the library makes for item_user_medals extends this
        // class.
        return (UserMedalsBase)ViewDataBinding.inflateInternal(inflater, R.layout.item_user_medals, root, attachToRoot, bindingComponent);
    }
}
