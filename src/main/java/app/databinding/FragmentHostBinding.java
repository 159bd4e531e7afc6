/*
 * Abstract base binding for a layout holding a FragmentContainerView; the constructor hands the
 * component, root and field count to ViewDataBinding and keeps no reference to the container.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentHostBinding extends ViewDataBinding {
    protected FragmentHostBinding(Object bindingComponent, View root, int localFieldCount, @NonNull FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
    }
}
