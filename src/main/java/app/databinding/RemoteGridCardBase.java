/*
 * Exposes the placeholder view and the rounded web view of the item_remote_grid_card_html layout,
 * and inflates that layout. inflate supplies the default binding component. inflateWithComponent
 * passes it, with the layout resource, to the library's internal inflater and then casts the
 * result to this type.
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
import com.veldaren.app.ui.views.RoundedCornersWebView;

public abstract class RemoteGridCardBase extends ViewDataBinding {

    /**
     * Typed only as View, so any view with the placeholder id is accepted.
     */
    public final View gridCardPlaceholder;

    public final RoundedCornersWebView webViewGridCard;

    protected RemoteGridCardBase(Object bindingComponent, View root, int localFieldCount
        , View gridCardPlaceholder
        , RoundedCornersWebView webViewGridCard
    ) {
        super(bindingComponent, root, localFieldCount);
        this.gridCardPlaceholder = gridCardPlaceholder;
        this.webViewGridCard = webViewGridCard;
    }

    @NonNull
    public static RemoteGridCardBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RemoteGridCardBase inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {

        // bindingComponent may be null and is handed on unchanged. The cast holds only if the
        // layout's binding extends this class.
        return (RemoteGridCardBase)ViewDataBinding.inflateInternal(inflater, R.layout.item_remote_grid_card_html, root, attachToRoot, bindingComponent);
    }
}
