/*
 * Exposes a placeholder view and a RoundedCornersWebView from the remote carousel HTML item
 * layout, and inflates that layout into a binding through the data binding library.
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

public abstract class ItemRemoteCarouselHtmlBinding extends ViewDataBinding {

    @NonNull
    public final View carouselCardPlaceholder;
    @NonNull
    public final RoundedCornersWebView webViewCarouselCard;

    protected ItemRemoteCarouselHtmlBinding(Object bindingComponent, View root, int localFieldCount
            , View carouselCardPlaceholder
            , RoundedCornersWebView webViewCarouselCard
    ) {
        // The subclass passes 0 fields to observe, and the two views from mapBindings slots 1 and
        // 2.
        super(bindingComponent, root, localFieldCount);
        this.carouselCardPlaceholder = carouselCardPlaceholder;
        this.webViewCarouselCard = webViewCarouselCard;
    }

    @NonNull
    public static ItemRemoteCarouselHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Callers without a component use this overload; the four-argument overload is marked
        // deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRemoteCarouselHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding of the inflated layout cast to this type. attachToRoot decides
        // whether the view is added to root.
        return (ItemRemoteCarouselHtmlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_remote_carousel_html, root, attachToRoot, component);
    }
}
