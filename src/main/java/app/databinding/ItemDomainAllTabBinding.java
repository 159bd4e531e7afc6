/*
 * Exposes the two text views of the all-domains tab item layout, and creates the binding by
 * inflating that layout through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public abstract class ItemDomainAllTabBinding extends ViewDataBinding {

    @NonNull
    public final QTextView textDomainAll;
    @NonNull
    public final QTextView textFrequency;

    protected ItemDomainAllTabBinding(Object bindingComponent, View root, int localFieldCount
            , QTextView textDomainAll
            , QTextView textFrequency
    ) {
        // The subclass passes 0 here, since it observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.textDomainAll = textDomainAll;
        this.textFrequency = textFrequency;
    }

    @NonNull
    public static ItemDomainAllTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default component, so both overloads inflate the same
        // layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDomainAllTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root. Otherwise root only
        // supplies layout parameters.
        return (ItemDomainAllTabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_domain_all_tab, root, attachToRoot, component);
    }
}
