/*
 * Abstract binding that exposes the apps-list RecyclerView and provides factories that inflate
 * R.layout.item_guide_screen_apps_list with data binding. inflate supplies the default binding
 * component, and inflateWithComponent does the work through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;

public abstract class GuideScreenAppsListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvAppsList;

    protected GuideScreenAppsListBinding(Object bindingComponent, View root, int localFieldCount,
                                         @Nullable RecyclerView rvAppsList) {
        super(bindingComponent, root, localFieldCount);
        this.rvAppsList = rvAppsList;
    }

    @NonNull
    public static GuideScreenAppsListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as default, which is null unless one was
        // set.
        return inflateWithComponent(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GuideScreenAppsListBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The concrete binding class returned is the one the data binding mapper has for this
        // layout. With attachToRoot false, the caller must add the root view to a parent itself.
        return ViewDataBinding.inflateInternal(
                inflater, R.layout.item_guide_screen_apps_list, root, attachToRoot, bindingComponent);
    }
}
